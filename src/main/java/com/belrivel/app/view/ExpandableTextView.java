/*
 * Text view that shows at most four lines with a trailing ellipsis and switches to full length on
 * each tap; the expanded flag records which state is set.
 */
package com.belrivel.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 可展开的文字: 默认最多显示 COLLAPSED_LINES 行, 末尾省略; 点击展开全文, 再点收起.
 */
public class ExpandableTextView extends TextView implements View.OnClickListener {

    private static final int COLLAPSED_LINES = 4;
    private boolean expanded = false;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(COLLAPSED_LINES);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        expanded = !expanded;
        // Integer.MAX_VALUE lifts the line limit; collapsing restores four lines, and the end
        // ellipsis applies again.
        setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }
}
