/*
 * Connects HomepageFragment's bound fields and its click handler to views in the inflated layout.
 * bind looks up each required id in source, casts it into the matching target field, and gives
 * four ids debouncing listeners that all forward to target.onClick. unbind clears the five view
 * fields. The fragment must call bind before it touches those fields; it does so through
 * ButterKnife.bind in onCreateView.
 */
package com.belrivel.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.irecyclerview.IRecyclerView;
import com.belrivel.app.R;

public class HomepageFragment$$ViewBinder<T extends HomepageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.location_arrow, "field 'locationArrow'");
    target.locationArrow = finder.castView(view, R.id.location_arrow, "field 'locationArrow'");
    // search_linear and message each get both a field and a click listener, so their description
    // names both uses.
    view = finder.findRequiredView(source, R.id.search_linear, "field 'searchLinear' and method 'onClick'");
    target.searchLinear = finder.castView(view, R.id.search_linear, "field 'searchLinear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.message, "field 'message' and method 'onClick'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.default_search_title, "field 'default_search_title'");
    target.default_search_title = finder.castView(view, R.id.default_search_title, "field 'default_search_title'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    // location and message_container get only a listener and no field, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.location, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.message_container, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled here; the click listeners set in bind are not removed.
    target.locationArrow = null;
    target.searchLinear = null;
    target.message = null;
    target.default_search_title = null;
    target.recyclerview = null;
  }
}
