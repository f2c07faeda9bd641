/*
 * Binds the phone-change screen's views onto the target activity's fields and wires its clicks.
 * bind finds each required view in the source by id and casts it into the matching field. The two
 * code buttons and the submit button also get a listener that forwards to target.onClick, which
 * tells them apart by view id. unbind nulls the same eight fields, so the activity stops holding
 * the views.
 */
package com.belrivel.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrivel.app.R;

public class ExchangeBoundPhoneActivity$$ViewBinder<T extends ExchangeBoundPhoneActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string is used in ButterKnife's error message when a required id is missing
   * from the layout, so a renamed id fails here rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone_num, "field 'phone_num'");
    target.phone_num = finder.castView(view, R.id.phone_num, "field 'phone_num'");
    view = finder.findRequiredView(source, R.id.author_code_edit, "field 'authorCodeEdit'");
    target.authorCodeEdit = finder.castView(view, R.id.author_code_edit, "field 'authorCodeEdit'");
    view = finder.findRequiredView(source, R.id.author_code, "field 'authorCode' and method 'onClick'");
    target.authorCode = finder.castView(view, R.id.author_code, "field 'authorCode'");
    // ButterKnife's DebouncingOnClickListener drops repeat clicks in quick succession, so a double
    // tap on a code button does not send two SMS requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.new_phone_num, "field 'newPhoneNum'");
    target.newPhoneNum = finder.castView(view, R.id.new_phone_num, "field 'newPhoneNum'");
    view = finder.findRequiredView(source, R.id.new_author_code_edit, "field 'newAuthorCodeEdit'");
    target.newAuthorCodeEdit = finder.castView(view, R.id.new_author_code_edit, "field 'newAuthorCodeEdit'");
    view = finder.findRequiredView(source, R.id.new_author_code, "field 'newAuthorCode' and method 'onClick'");
    target.newAuthorCode = finder.castView(view, R.id.new_author_code, "field 'newAuthorCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.phone_num = null;
    target.authorCodeEdit = null;
    target.authorCode = null;
    target.newPhoneNum = null;
    target.newAuthorCodeEdit = null;
    target.newAuthorCode = null;
    target.submit = null;
    target.titleView = null;
  }
}
