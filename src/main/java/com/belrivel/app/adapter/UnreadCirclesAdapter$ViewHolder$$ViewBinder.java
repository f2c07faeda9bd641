/*
 * Binds each view field of UnreadCirclesAdapter.ViewHolder to the child with the matching id in
 * the inflated row, and clears those fields again on unbind. bind is reached through
 * ButterKnife.bind in the holder's constructor, and each lookup goes through the finder, which
 * reports the quoted field description when a required id is absent.
 */
package com.belrivel.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.belrivel.app.R;

public class UnreadCirclesAdapter$ViewHolder$$ViewBinder<T extends UnreadCirclesAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each field is filled in two steps: findRequiredView locates the child under source, then
    // castView converts it to the field's declared type, passing the id and description so an
    // error can name the field.
    View view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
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
    view = finder.findRequiredView(source, R.id.state_img, "field 'state_img'");
    target.state_img = finder.castView(view, R.id.state_img, "field 'state_img'");
    view = finder.findRequiredView(source, R.id.collect_star, "field 'collectStar'");
    target.collectStar = finder.castView(view, R.id.collect_star, "field 'collectStar'");
    // verticalLine is declared as a plain View, so the found view is assigned directly without a
    // cast.
    view = finder.findRequiredView(source, R.id.vertical_line, "field 'verticalLine'");
    target.verticalLine = view;
    view = finder.findRequiredView(source, R.id.praise_num, "field 'praiseNum'");
    target.praiseNum = finder.castView(view, R.id.praise_num, "field 'praiseNum'");
    view = finder.findRequiredView(source, R.id.praise_img, "field 'praiseImg'");
    target.praiseImg = finder.castView(view, R.id.praise_img, "field 'praiseImg'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.is_vip, "field 'is_vip'");
    target.is_vip = finder.castView(view, R.id.is_vip, "field 'is_vip'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field set in bind drops the holder's references to the row's views, so the
    // fields cleared here must stay in step with those assigned above.
    target.time = null;
    target.cover = null;
    target.title = null;
    target.joinNum = null;
    target.avatar = null;
    target.username = null;
    target.starNum = null;
    target.state_img = null;
    target.collectStar = null;
    target.verticalLine = null;
    target.praiseNum = null;
    target.praiseImg = null;
    target.container = null;
    target.is_vip = null;
  }
}
