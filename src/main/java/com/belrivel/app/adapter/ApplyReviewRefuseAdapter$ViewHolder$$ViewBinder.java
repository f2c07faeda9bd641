/*
 * When bind runs, finds the view with id refuse_item under the given source and stores it in the
 * holder's refuseItem field. unbind clears that field so the holder stops referencing the row
 * view.
 */
package com.belrivel.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.belrivel.app.R;

public class ApplyReviewRefuseAdapter$ViewHolder$$ViewBinder<T extends ApplyReviewRefuseAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refuse_item, "field 'refuseItem'");
    target.refuseItem = finder.castView(view, R.id.refuse_item, "field 'refuseItem'");
  }

  @Override public void unbind(T target) {
    target.refuseItem = null;
  }
}
