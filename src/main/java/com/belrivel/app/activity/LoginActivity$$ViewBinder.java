/*
 * Binds LoginActivity's views from the layout into the activity's fields, wires up click handling,
 * and clears those fields again on unbind. bind looks up each view by id, casts it to the field's
 * declared type and stores it. Six views (close, author_code_login, forget_password, button1,
 * button2 and the isshow_contianer container) get a debounced listener that forwards every click
 * to the one target.onClick, which then branches on the view id.
 */
package com.belrivel.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrivel.app.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the quoted field or method when the id is missing
   * from the layout, so every listed id must exist in the inflated layout. The description strings
   * only feed that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.close, "field 'close' and method 'onClick'");
    target.close = finder.castView(view, R.id.close, "field 'close'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, so fast taps on these views are
    // less likely to run onClick more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.logo_img, "field 'logoImg'");
    target.logoImg = finder.castView(view, R.id.logo_img, "field 'logoImg'");
    view = finder.findRequiredView(source, R.id.phone_num, "field 'phoneNum'");
    target.phoneNum = finder.castView(view, R.id.phone_num, "field 'phoneNum'");
    view = finder.findRequiredView(source, R.id.author_code_login, "field 'author_code_login' and method 'onClick'");
    target.author_code_login = finder.castView(view, R.id.author_code_login, "field 'author_code_login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.forget_password, "field 'forgetPassword' and method 'onClick'");
    target.forgetPassword = finder.castView(view, R.id.forget_password, "field 'forgetPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.button1, "field 'button1' and method 'onClick'");
    target.button1 = finder.castView(view, R.id.button1, "field 'button1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button2, "field 'button2' and method 'onClick'");
    target.button2 = finder.castView(view, R.id.button2, "field 'button2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.de_img_backgroud, "field 'de_img_backgroud'");
    target.de_img_backgroud = finder.castView(view, R.id.de_img_backgroud, "field 'de_img_backgroud'");
    view = finder.findRequiredView(source, R.id.isshow_password, "field 'isshowPassword'");
    target.isshowPassword = finder.castView(view, R.id.isshow_password, "field 'isshowPassword'");
    view = finder.findRequiredView(source, R.id.progress_container, "field 'progress_container'");
    target.progress_container = finder.castView(view, R.id.progress_container, "field 'progress_container'");
    // The container is bound only for its click and has no field, so unbind has nothing to clear
    // for it. Taps on it reach onClick's isshow_contianer case, which toggles password visibility.
    view = finder.findRequiredView(source, R.id.isshow_contianer, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are reset here; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.close = null;
    target.logoImg = null;
    target.phoneNum = null;
    target.author_code_login = null;
    target.forgetPassword = null;
    target.password = null;
    target.button1 = null;
    target.button2 = null;
    target.de_img_backgroud = null;
    target.isshowPassword = null;
    target.progress_container = null;
  }
}
