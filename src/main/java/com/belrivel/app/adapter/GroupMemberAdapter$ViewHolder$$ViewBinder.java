/*
 * ButterKnife binder for the group member row. bind looks up seven required views by id, casts
 * each one and assigns it to the matching holder field; findRequiredView fails if a layout lacks
 * one of those ids. unbind sets all seven fields back to null, so the holder no longer keeps the
 * views. The ids are the same ones the holder's @Bind annotations name.
 */
package com.belrivel.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrivel.app.R;

public class GroupMemberAdapter$ViewHolder$$ViewBinder<T extends GroupMemberAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = finder.castView(view, R.id.username, "field 'username'");
    view = finder.findRequiredView(source, R.id.location, "field 'location'");
    target.location = finder.castView(view, R.id.location, "field 'location'");
    view = finder.findRequiredView(source, R.id.set_temp_name, "field 'setTempName'");
    target.setTempName = finder.castView(view, R.id.set_temp_name, "field 'setTempName'");
    view = finder.findRequiredView(source, R.id.check_img, "field 'checkImg'");
    target.checkImg = finder.castView(view, R.id.check_img, "field 'checkImg'");
    view = finder.findRequiredView(source, R.id.is_vip, "field 'is_vip'");
    target.is_vip = finder.castView(view, R.id.is_vip, "field 'is_vip'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
  }

  @Override public void unbind(T target) {
    target.avatar = null;
    target.username = null;
    target.location = null;
    target.setTempName = null;
    target.checkImg = null;
    target.is_vip = null;
    target.container = null;
  }
}
