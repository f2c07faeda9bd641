/*
 * Binds the avatar, username, last message and creation time views of a message row to a
 * LastMessageAdapter.ViewHolder, and clears them in unbind. bind finds each id under source,
 * failing with the quoted field name if the layout lacks it, and casts the view to the field's
 * type.
 */
package com.belrivel.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrivel.app.R;

public class LastMessageAdapter$ViewHolder$$ViewBinder<T extends LastMessageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = finder.castView(view, R.id.username, "field 'username'");
    view = finder.findRequiredView(source, R.id.last_message, "field 'lastMessage'");
    target.lastMessage = finder.castView(view, R.id.last_message, "field 'lastMessage'");
    view = finder.findRequiredView(source, R.id.creat_time, "field 'creatTime'");
    target.creatTime = finder.castView(view, R.id.creat_time, "field 'creatTime'");
  }

  /**
   * Sets back to null the four fields bind filled in.
   */
  @Override public void unbind(T target) {
    target.avatar = null;
    target.username = null;
    target.lastMessage = null;
    target.creatTime = null;
  }
}
