/*
 * Looks up the title bar and the list view in the inflated layout by id, casts them and assigns
 * them to the activity's fields; unbind nulls both fields so the views can be released.
 */
package com.belrivel.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.belrivel.app.R;
import com.belrivel.app.view.TitleView;

public class MyFocusBusinessCircleActivity$$ViewBinder<T extends com.belrivel.app.activity.MyFocusBusinessCircleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.title_view, "field 'title_view'");
    target.title_view = (TitleView) finder.castView(view, R.id.title_view, "field 'title_view'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = (IRecyclerView) finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
  }

  @Override
  public void unbind(T target) {
    target.title_view = null;
    target.recyclerview = null;
  }
}
