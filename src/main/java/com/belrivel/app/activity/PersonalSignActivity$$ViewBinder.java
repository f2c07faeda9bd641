/*
 * Connects PersonalSignActivity to its layout: bind looks up the title bar and the text field by
 * id in source and casts them into the target's fields, and unbind clears both fields again.
 */
package com.belrivel.app.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.belrivel.app.R;
import com.belrivel.app.view.TitleView;

public class PersonalSignActivity$$ViewBinder<T extends PersonalSignActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout has no view with this
    // id.
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
  }

  @Override public void unbind(T target) {
    target.titleView = null;
    target.content = null;
  }
}
