/*
 * Binds the row views of a CircleListAdapter.ViewHolder to its fields and releases them again.
 * bind looks up each of the eleven ids inside the inflated row through the ButterKnife finder,
 * casts each view to the field's declared type and stores it on the target. unbind sets the same
 * eleven fields back to null. bind must run before any holder field is read, and the description
 * string passed with each lookup names the field in the error ButterKnife raises when a required
 * id is missing from the layout.
 */
package com.belrivel.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrivel.app.R;

public class CircleListAdapter$ViewHolder$$ViewBinder<T extends CircleListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of calls finds the view by id and then casts it, so a required view missing from
    // the row fails here rather than later as a null field.
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.cover, "field 'cover'");
    target.cover = finder.castView(view, R.id.cover, "field 'cover'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.join_num, "field 'joinNum'");
    target.joinNum = finder.castView(view, R.id.join_num, "field 'joinNum'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = finder.castView(view, R.id.username, "field 'username'");
    view = finder.findRequiredView(source, R.id.star_num, "field 'starNum'");
    target.starNum = finder.castView(view, R.id.star_num, "field 'starNum'");
    view = finder.findRequiredView(source, R.id.collect_star, "field 'collectStar'");
    target.collectStar = finder.castView(view, R.id.collect_star, "field 'collectStar'");
    view = finder.findRequiredView(source, R.id.praise_num, "field 'praiseNum'");
    target.praiseNum = finder.castView(view, R.id.praise_num, "field 'praiseNum'");
    view = finder.findRequiredView(source, R.id.praise_img, "field 'praiseImg'");
    target.praiseImg = finder.castView(view, R.id.praise_img, "field 'praiseImg'");
    view = finder.findRequiredView(source, R.id.is_vip, "field 'is_vip'");
    target.is_vip = finder.castView(view, R.id.is_vip, "field 'is_vip'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field drops the holder's references to the row's views, so a released
    // holder no longer keeps them reachable.
    target.container = null;
    target.cover = null;
    target.title = null;
    target.joinNum = null;
    target.avatar = null;
    target.username = null;
    target.starNum = null;
    target.collectStar = null;
    target.praiseNum = null;
    target.praiseImg = null;
    target.is_vip = null;
  }
}
