package com.belrivel.app.utils;

import android.content.Context;

import com.belrivel.app.view.TitleView;

/**
 * 标题栏构建: 先设置各项, create 时一起写到 TitleView 上. 没有设置的项保持布局里的样子.
 */
public class TitleBuilder {

    TitleView titleView;
    String title;
    String leftText;
    String rightText;
    int rightDrawable;
    TitleView.OnTitleItemClickListener onTitleItemClickListener;

    /**
     * The context is the screen that shows the bar; everything is set on titleView.
     */
    public TitleBuilder(Context context, TitleView titleView) {
        this.titleView = titleView;
    }

    public TitleBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public TitleBuilder setLeftText(String leftText) {
        this.leftText = leftText;
        return this;
    }

    public TitleBuilder setRightText(String rightText) {
        this.rightText = rightText;
        return this;
    }

    /**
     * 右侧图标的资源 id, 0 表示不设置
     */
    public TitleBuilder setRightDrawable(int rightDrawable) {
        this.rightDrawable = rightDrawable;
        return this;
    }

    public TitleBuilder setOnTitleItemClickListener(TitleView.OnTitleItemClickListener onTitleItemClickListener) {
        this.onTitleItemClickListener = onTitleItemClickListener;
        return this;
    }

    /**
     * TitleView ignores null texts, so unset texts leave the bar as it was.
     */
    public TitleView create() {
        titleView.setTitle(title);
        titleView.setLeftText(leftText);
        titleView.setRightText(rightText);
        if (rightDrawable != 0) {
            titleView.setRightIcon(rightDrawable);
        }
        if (onTitleItemClickListener != null) {
            titleView.setOnTitleItemClickListener(onTitleItemClickListener);
        }
        return titleView;
    }
}
