/*
 * Binds the five view fields of a PopCategoryParentAdapter.ViewHolder to the views of one category
 * row, and clears them again. bind looks up each resource id in source through the finder, casting
 * where the field has a narrower type. unbind sets every field back to null.
 */
package com.belrivel.app.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrivel.app.R;

public class PopCategoryParentAdapter$ViewHolder$$ViewBinder<T extends com.belrivel.app.adapter.PopCategoryParentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    // bottomLine, rightLine and topLine are plain View fields, so they are stored without a cast.
    target.bottomLine = view;
    view = finder.findRequiredView(source, R.id.right_line, "field 'rightLine'");
    target.rightLine = view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.top_line, "field 'topLine'");
    target.topLine = view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
  }

  /**
   * Clears exactly the fields set in bind.
   */
  @Override public void unbind(T target) {
    target.bottomLine = null;
    target.rightLine = null;
    target.content = null;
    target.topLine = null;
    target.container = null;
  }
}
