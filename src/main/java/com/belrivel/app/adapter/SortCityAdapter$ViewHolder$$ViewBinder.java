/*
 * Wires the single TextView of a SortCityAdapter row: bind finds the required view by id in the
 * source and casts it into the holder's itemCityChildTitle field, and unbind sets that field back
 * to null.
 */
package com.belrivel.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrivel.app.R;

public class SortCityAdapter$ViewHolder$$ViewBinder<T extends SortCityAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_city_child_title, "field 'itemCityChildTitle'");
    target.itemCityChildTitle = finder.castView(view, R.id.item_city_child_title, "field 'itemCityChildTitle'");
  }

  @Override public void unbind(T target) {
    target.itemCityChildTitle = null;
  }
}
