/*
 * When bind runs, finds the container, avatar and username views under the source and assigns them
 * to the matching holder fields. findRequiredView fails with the quoted field description if an id
 * is missing. unbind sets all three fields back to null.
 */
package com.belrivel.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.belrivel.app.R;

public class BlackListAdapter$ViewHolder$$ViewBinder<T extends BlackListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = finder.castView(view, R.id.username, "field 'username'");
  }

  @Override public void unbind(T target) {
    target.container = null;
    target.avatar = null;
    target.username = null;
  }
}
