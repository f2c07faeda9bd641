/*
 * Wires HelpCenterActivity's layout to its fields. The title view and the RecyclerView are found
 * by id and cast into the target, with no click handlers, and unbind nulls both.
 */
package com.belrivel.app.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.belrivel.app.R;
import com.belrivel.app.view.TitleView;

public class HelpCenterActivity$$ViewBinder<T extends HelpCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing, so both views must exist in the help center
    // layout.
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
  }

  @Override
  public void unbind(T target) {
    // Both bound fields are released so the activity holds no view references after unbind.
    target.titleView = null;
    target.recyclerview = null;
  }
}
