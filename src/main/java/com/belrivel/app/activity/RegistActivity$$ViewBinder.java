/*
 * Binds the registration screen's eleven views to the matching fields of a RegistActivity, and
 * sends clicks on six of them to its onClick, which tells them apart by view id. bind must run
 * after the activity's layout is set, because every lookup searches that view tree by id. unbind
 * undoes the work by nulling the same eleven fields. Each lookup is required, so a missing id or a
 * view of the wrong type stops binding with an exception that names the field.
 */
package com.belrivel.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrivel.app.R;
import com.belrivel.app.view.ClearWriteEditText;

public class RegistActivity$$ViewBinder<T extends RegistActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error message raised when no view with this id
    // exists or its type does not match the field.
    view = finder.findRequiredView(source, R.id.close, "field 'close' and method 'onClick'");
    target.close = finder.castView(view, R.id.close, "field 'close'");
    // Clicks go through a debouncing listener, so a second tap that lands before the first has
    // been handled is dropped rather than delivered twice to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that have no click handler are only looked up and cast into their fields.
    view = finder.findRequiredView(source, R.id.logo_img, "field 'logoImg'");
    target.logoImg = finder.castView(view, R.id.logo_img, "field 'logoImg'");
    view = finder.findRequiredView(source, R.id.phone_num, "field 'phoneNum'");
    target.phoneNum = finder.castView(view, R.id.phone_num, "field 'phoneNum'");
    view = finder.findRequiredView(source, R.id.author_code_edit, "field 'author_code_edit'");
    target.author_code_edit = finder.castView(view, R.id.author_code_edit, "field 'author_code_edit'");
    view = finder.findRequiredView(source, R.id.author_code, "field 'authorCode' and method 'onClick'");
    target.authorCode = finder.castView(view, R.id.author_code, "field 'authorCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.isshow_password, "field 'isshowPassword' and method 'onClick'");
    target.isshowPassword = finder.castView(view, R.id.isshow_password, "field 'isshowPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.regist, "field 'regist' and method 'onClick'");
    target.regist = finder.castView(view, R.id.regist, "field 'regist'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chose_area, "field 'chose_area' and method 'onClick'");
    target.chose_area = finder.castView(view, R.id.chose_area, "field 'chose_area'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = finder.castView(view, R.id.login, "field 'login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.de_img_backgroud, "field 'de_img_backgroud'");
    target.de_img_backgroud = finder.castView(view, R.id.de_img_backgroud, "field 'de_img_backgroud'");
  }

  @Override public void unbind(T target) {
    // Nulling every field that bind set lets the views be released once the binding is undone, so
    // the activity must not touch these fields afterwards.
    target.close = null;
    target.logoImg = null;
    target.phoneNum = null;
    target.author_code_edit = null;
    target.authorCode = null;
    target.isshowPassword = null;
    target.password = null;
    target.regist = null;
    target.chose_area = null;
    target.login = null;
    target.de_img_backgroud = null;
  }
}
