/*
 * Binds the new-friends screen's title bar and pull-to-refresh list to views found by id, and
 * clears both fields again on unbind.
 */
package com.belrivel.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.belrivel.app.R;
import com.belrivel.app.view.TitleView;

public class NewFriendActivity$$ViewBinder<T extends NewFriendActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what ButterKnife puts in its error message if no view with this id
    // exists in the layout.
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
  }

  /**
   * Nulling the fields lets the activity drop its view references once it is torn down.
   */
  @Override
  public void unbind(T target) {
    target.titleView = null;
    target.recyclerview = null;
  }
}
