/*
 * ButterKnife binder that finds the required hot_city view in the source, casts it and stores it
 * in the holder's hotCity field; unbind clears that field again.
 */
package com.belrivel.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrivel.app.R;

public class DestinationHeadAdapter$ViewHolder$$ViewBinder<T extends DestinationHeadAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hot_city, "field 'hotCity'");
    target.hotCity = finder.castView(view, R.id.hot_city, "field 'hotCity'");
  }

  @Override public void unbind(T target) {
    target.hotCity = null;
  }
}
