/*
 * Binds EditSexActivity's title bar, plus a check icon and a clickable row for each of the two
 * options, using ButterKnife. Each row gets its own debounced listener that forwards the clicked
 * view to the activity's onClick, which tells the rows apart by id. unbind nulls all five fields
 * but does not remove the listeners.
 */
package com.belrivel.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrivel.app.R;
import com.belrivel.app.view.TitleView;

public class EditSexActivity$$ViewBinder<T extends EditSexActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.man_checked, "field 'manChecked'");
    target.manChecked = finder.castView(view, R.id.man_checked, "field 'manChecked'");
    view = finder.findRequiredView(source, R.id.man_container, "field 'manContainer' and method 'onClick'");
    target.manContainer = finder.castView(view, R.id.man_container, "field 'manContainer'");
    // The clicked row itself is passed on, so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The check icons are plain fields with no click handling; only the containers respond to
    // taps.
    view = finder.findRequiredView(source, R.id.woman_checked, "field 'womanChecked'");
    target.womanChecked = finder.castView(view, R.id.woman_checked, "field 'womanChecked'");
    view = finder.findRequiredView(source, R.id.woman_container, "field 'womanContainer' and method 'onClick'");
    target.womanContainer = finder.castView(view, R.id.woman_container, "field 'womanContainer'");
    // A second debounced listener is attached to the woman row, and onClick receives that row as
    // p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.titleView = null;
    target.manChecked = null;
    target.manContainer = null;
    target.womanChecked = null;
    target.womanContainer = null;
  }
}
