/*
 * When bind runs, looks up the avatar, username, registration time, remark content and VIP badge
 * views under the source and assigns them to the holder's fields. Each lookup is required and
 * fails with the quoted field name if its id is absent. unbind nulls all five fields so the holder
 * no longer references the row's views.
 */
package com.belrivel.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.belrivel.app.R;

public class BusinessDetailAdapter$ViewHolder$$ViewBinder<T extends BusinessDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = finder.castView(view, R.id.username, "field 'username'");
    view = finder.findRequiredView(source, R.id.regist_time, "field 'registTime'");
    target.registTime = finder.castView(view, R.id.regist_time, "field 'registTime'");
    view = finder.findRequiredView(source, R.id.reamark_content, "field 'reamarkContent'");
    target.reamarkContent = finder.castView(view, R.id.reamark_content, "field 'reamarkContent'");
    view = finder.findRequiredView(source, R.id.is_vip, "field 'is_vip'");
    target.is_vip = finder.castView(view, R.id.is_vip, "field 'is_vip'");
  }

  @Override public void unbind(T target) {
    target.avatar = null;
    target.username = null;
    target.registTime = null;
    target.reamarkContent = null;
    target.is_vip = null;
  }
}
