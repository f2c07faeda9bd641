/*
 * Puts the three views of the apply-to-join screen into the activity's fields by resource id, and
 * clears those fields again on unbind. Each lookup goes through findRequiredView, so a layout
 * without any of these ids fails at bind time with the quoted field name instead of leaving a
 * field null.
 */
package com.belrivel.app.activity;

import butterknife.ButterKnife;

import com.belrivel.app.R;

public class ApplyJoinActivity$$ViewBinder<T extends ApplyJoinActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        android.view.View view;
        view = (android.view.View)finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
        target.titleView = (com.belrivel.app.view.TitleView) finder.castView(view,R.id.title_view, "field 'titleView'");
        view = (android.view.View)finder.findRequiredView(source, R.id.sent_message, "field 'sentMessage'");
        target.sentMessage = (android.widget.EditText) finder.castView(view,R.id.sent_message, "field 'sentMessage'");
        view = (android.view.View)finder.findRequiredView(source, R.id.circir_title, "field 'circirTitle'");
        target.circirTitle = (android.widget.TextView) finder.castView(view,R.id.circir_title, "field 'circirTitle'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the references lets the activity stop holding views after unbind.
        target.titleView = null;
        target.sentMessage = null;
        target.circirTitle = null;

    }

}
