package com.belrivel.app.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrivel.app.R;
import com.belrivel.app.view.DragPointView;

public class NavigationActivity$$ViewBinder<T extends NavigationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.homepage_fragment, "field 'linearHomepageFragment' and method 'onClickListener'");
        target.linearHomepageFragment = finder.castView(view, R.id.homepage_fragment, "field 'linearHomepageFragment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClickListener(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.message_fragment, "field 'linearMessageFragment' and method 'onClickListener'");
        target.linearMessageFragment = finder.castView(view, R.id.message_fragment, "field 'linearMessageFragment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClickListener(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.bussiness_fragment, "field 'linearBussinessFragment' and method 'onClickListener'");
        target.linearBussinessFragment = finder.castView(view, R.id.bussiness_fragment, "field 'linearBussinessFragment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClickListener(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.my_fragment, "field 'linearMyFragment' and method 'onClickListener'");
        target.linearMyFragment = finder.castView(view, R.id.my_fragment, "field 'linearMyFragment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClickListener(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.seal_num, "field 'mUnreadNumView'");
        target.mUnreadNumView = finder.castView(view, R.id.seal_num, "field 'mUnreadNumView'");
    }

    @Override
    public void unbind(T target) {
        target.linearHomepageFragment = null;
        target.linearMessageFragment = null;
        target.linearBussinessFragment = null;
        target.linearMyFragment = null;
        target.mUnreadNumView = null;
    }
}
