/*
 * Connects the review screen's two tab labels, tab background, back area and refreshable list to
 * the activity's fields. Taps on both tab labels go to the activity's single onClick. Every lookup
 * is required, so a layout missing one of these ids, or holding a view of another type there,
 * fails at bind time with the field's name. unbind nulls all five fields.
 */
package com.belrivel.app.activity;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrivel.app.R;

public class ApplyReviewActivity$$ViewBinder<T extends ApplyReviewActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        android.view.View view;
        view = (android.view.View)finder.findRequiredView(source, R.id.message_text, "field 'messageText' and method 'onClick'");
        target.messageText = (android.widget.TextView) finder.castView(view,R.id.message_text, "field 'messageText'");
        // The debouncing listener drops a second tap that arrives before the first has been
        // handled on the main thread, so a fast double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View arg0) {
                target.onClick(arg0);
            }
        });
        view = (android.view.View)finder.findRequiredView(source, R.id.connect_text, "field 'connectText' and method 'onClick'");
        target.connectText = (android.widget.TextView) finder.castView(view,R.id.connect_text, "field 'connectText'");
        // Same dispatch as above: the view id checked inside onClick, not the listener, decides
        // which tab is chosen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View arg0) {
                target.onClick(arg0);
            }
        });
        view = (android.view.View)finder.findRequiredView(source, R.id.chose_container, "field 'choseContainer'");
        target.choseContainer = (android.widget.LinearLayout) finder.castView(view,R.id.chose_container, "field 'choseContainer'");
        view = (android.view.View)finder.findRequiredView(source, R.id.left_container, "field 'left_container'");
        target.left_container = (android.widget.RelativeLayout) finder.castView(view,R.id.left_container, "field 'left_container'");
        view = (android.view.View)finder.findRequiredView(source, R.id.irc, "field 'irc'");
        target.irc = (com.aspsine.irecyclerview.IRecyclerView) finder.castView(view,R.id.irc, "field 'irc'");
    }

    @Override
    public void unbind(T target) {
        target.messageText = null;
        target.connectText = null;
        target.choseContainer = null;
        target.left_container = null;
        target.irc = null;

    }

}
