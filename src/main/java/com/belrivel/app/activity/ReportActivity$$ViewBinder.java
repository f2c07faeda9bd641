/*
 * Connects ReportActivity's title bar, report text box and photo grid to its layout. bind looks up
 * each view by id in source and stores the cast view in the matching field, and unbind clears
 * those fields.
 */
package com.belrivel.app.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.belrivel.app.R;
import com.belrivel.app.view.TitleView;
import com.fenrilio.helper.view.AppAdaptGrid;

public class ReportActivity$$ViewBinder<T extends ReportActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted field names only label the error ButterKnife raises when a required view is
   * missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.report_content, "field 'report_content'");
    target.report_content = finder.castView(view, R.id.report_content, "field 'report_content'");
    view = finder.findRequiredView(source, R.id.photo_grid, "field 'photo_grid'");
    target.photo_grid = finder.castView(view, R.id.photo_grid, "field 'photo_grid'");
  }

  @Override public void unbind(T target) {
    target.titleView = null;
    target.report_content = null;
    target.photo_grid = null;
  }
}
