/*
 * Connects ApplyFriendActivity's title bar and message field to their layout views with required
 * lookups and typed casts, and nulls both in unbind. No click listeners are attached here, because
 * the activity handles the title bar's clicks itself.
 */
package com.belrivel.app.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.belrivel.app.R;
import com.belrivel.app.view.TitleView;

public class ApplyFriendActivity$$ViewBinder<T extends com.belrivel.app.activity.ApplyFriendActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.sent_message, "field 'sentMessage'");
    target.sentMessage = finder.castView(view, R.id.sent_message, "field 'sentMessage'");
  }

  @Override public void unbind(T target) {
    target.titleView = null;
    target.sentMessage = null;
  }
}
