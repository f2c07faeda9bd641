/*
 * Wires GetPasswordActivity's layout to its fields. Five views are looked up and cast into the
 * target's fields. Clicks on author_code and submit go through debouncing listeners to the single
 * target.onClick, which tells them apart by view id. unbind nulls the same five fields so the
 * activity no longer holds the views.
 */
package com.belrivel.app.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrivel.app.R;
import com.belrivel.app.view.ClearWriteEditText;
import com.belrivel.app.view.TitleView;

public class GetPasswordActivity$$ViewBinder<T extends GetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names the given field description if the id is
    // missing from the layout, so every view here must exist.
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.phone_num, "field 'phoneNum'");
    target.phoneNum = finder.castView(view, R.id.phone_num, "field 'phoneNum'");
    view = finder.findRequiredView(source, R.id.author_code_edit, "field 'author_code_edit'");
    target.author_code_edit = finder.castView(view, R.id.author_code_edit, "field 'author_code_edit'");
    view = finder.findRequiredView(source, R.id.author_code, "field 'authorCode' and method 'onClick'");
    target.authorCode = finder.castView(view, R.id.author_code, "field 'authorCode'");
    // DebouncingOnClickListener drops rapid repeat taps, which keeps a double tap from sending the
    // SMS or verify request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind set, including the two clickable views, so the target keeps no
    // references to the views.
    target.titleView = null;
    target.phoneNum = null;
    target.author_code_edit = null;
    target.authorCode = null;
    target.submit = null;
  }
}
