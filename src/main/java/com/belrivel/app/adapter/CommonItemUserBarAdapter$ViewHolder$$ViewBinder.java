/*
 * Fills the four view fields of CommonItemUserBarAdapter.ViewHolder from an inflated user-bar
 * layout and nulls them on unbind. Each lookup fails, naming the quoted field, when its id is
 * missing. castView converts each view to its field's type, so the container view must be a
 * RelativeLayout.
 */
package com.belrivel.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrivel.app.R;

public class CommonItemUserBarAdapter$ViewHolder$$ViewBinder<T extends CommonItemUserBarAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = finder.castView(view, R.id.username, "field 'username'");
    view = finder.findRequiredView(source, R.id.is_vip, "field 'is_vip'");
    target.is_vip = finder.castView(view, R.id.is_vip, "field 'is_vip'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
  }

  @Override public void unbind(T target) {
    target.avatar = null;
    target.username = null;
    target.is_vip = null;
    target.container = null;
  }
}
