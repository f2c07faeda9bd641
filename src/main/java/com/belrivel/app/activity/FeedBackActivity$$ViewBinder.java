/*
 * Binds the feedback screen's title bar and text box by id onto the activity's fields, and unbind
 * nulls both. No click listener is set here; the title's right item is wired in the activity
 * itself.
 */
package com.belrivel.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belrivel.app.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.feedback_content, "field 'feedbackContent'");
    target.feedbackContent = finder.castView(view, R.id.feedback_content, "field 'feedbackContent'");
  }

  @Override public void unbind(T target) {
    target.titleView = null;
    target.feedbackContent = null;
  }
}
