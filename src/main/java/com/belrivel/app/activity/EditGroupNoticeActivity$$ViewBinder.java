/*
 * Wires EditGroupNoticeActivity's title bar and content editor through ButterKnife. bind looks up
 * each view by id in the source and stores it on the target. unbind clears both fields so the
 * activity no longer holds its views.
 */
package com.belrivel.app.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.belrivel.app.R;
import com.belrivel.app.view.TitleView;

public class EditGroupNoticeActivity$$ViewBinder<T extends EditGroupNoticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView treats the id as mandatory, and the quoted text names the field when the
    // lookup reports a problem.
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.edit_content, "field 'editContent'");
    target.editContent = finder.castView(view, R.id.edit_content, "field 'editContent'");
  }

  @Override
  public void unbind(T target) {
    target.titleView = null;
    target.editContent = null;
  }
}
