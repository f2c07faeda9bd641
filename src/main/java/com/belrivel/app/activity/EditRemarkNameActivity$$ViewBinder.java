/*
 * Resolves the title bar and name editor of EditRemarkNameActivity through ButterKnife, casting
 * each found view to its field type. unbind clears both fields so the activity stops holding its
 * views.
 */
package com.belrivel.app.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.belrivel.app.R;
import com.belrivel.app.view.TitleView;

public class EditRemarkNameActivity$$ViewBinder<T extends EditRemarkNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    // The quoted description is what the lookup reports if edit_name is absent or of the wrong
    // type.
    view = finder.findRequiredView(source, R.id.edit_name, "field 'editName'");
    target.editName = finder.castView(view, R.id.edit_name, "field 'editName'");
  }

  @Override
  public void unbind(T target) {
    target.titleView = null;
    target.editName = null;
  }
}
