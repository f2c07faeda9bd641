/*
 * Binds the search result screen's back area, search box, search button and list by id into
 * AddFriendResultActivity. The back area and search button get debounced listeners that call the
 * activity's onClick. The edit box and the RecyclerView get no listener. unbind sets all four
 * fields to null.
 */
package com.belrivel.app.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrivel.app.R;

public class AddFriendResultActivity$$ViewBinder<T extends AddFriendResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_linear, "field 'backLinear' and method 'onClick'");
    target.backLinear = finder.castView(view, R.id.back_linear, "field 'backLinear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_edit, "field 'searchEdit'");
    target.searchEdit = finder.castView(view, R.id.search_edit, "field 'searchEdit'");
    // The search button shares onClick with the back area, and the view id separates the two
    // inside that method.
    view = finder.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
  }

  /**
   * Clears every field bound above.
   */
  @Override public void unbind(T target) {
    target.backLinear = null;
    target.searchEdit = null;
    target.search = null;
    target.recyclerview = null;
  }
}
