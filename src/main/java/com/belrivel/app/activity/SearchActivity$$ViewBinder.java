/*
 * Wires the search screen's views to its fields. bind looks up each view by id in source, casts it
 * to the field's type and stores it on target. For the back, search-type, clear-history and search
 * controls it also installs a click listener that forwards to target.onClick. unbind nulls every
 * field that bind set, so bind must run before the fields are read.
 */
package com.belrivel.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrivel.app.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout lacks this id, so every
    // id here must exist in the bound layout. The same view object is then cast into the field and
    // given the listener.
    view = finder.findRequiredView(source, R.id.back_linear, "field 'backLinear' and method 'onClick'");
    target.backLinear = finder.castView(view, R.id.back_linear, "field 'backLinear'");
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap calls onClick once. doClick passes on the tapped view, whose id
    // onClick switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a listener are only looked up and cast. search_type_text, searchTypeArrow,
    // search_edit, hot_grid, historyList and hotsearch_title get no click handling here.
    view = finder.findRequiredView(source, R.id.search_type_text, "field 'search_type_text'");
    target.search_type_text = finder.castView(view, R.id.search_type_text, "field 'search_type_text'");
    view = finder.findRequiredView(source, R.id.search_type_arrow, "field 'searchTypeArrow'");
    target.searchTypeArrow = finder.castView(view, R.id.search_type_arrow, "field 'searchTypeArrow'");
    view = finder.findRequiredView(source, R.id.chose_search_type, "field 'chose_search_type' and method 'onClick'");
    target.chose_search_type = finder.castView(view, R.id.chose_search_type, "field 'chose_search_type'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_edit, "field 'search_edit'");
    target.search_edit = finder.castView(view, R.id.search_edit, "field 'search_edit'");
    view = finder.findRequiredView(source, R.id.hot_grid, "field 'hot_grid'");
    target.hot_grid = finder.castView(view, R.id.hot_grid, "field 'hot_grid'");
    view = finder.findRequiredView(source, R.id.history_list, "field 'historyList'");
    target.historyList = finder.castView(view, R.id.history_list, "field 'historyList'");
    view = finder.findRequiredView(source, R.id.clear_history, "field 'clearHistory' and method 'onClick'");
    target.clearHistory = finder.castView(view, R.id.clear_history, "field 'clearHistory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hotsearch_title, "field 'hotsearch_title'");
    target.hotsearch_title = finder.castView(view, R.id.hotsearch_title, "field 'hotsearch_title'");
    view = finder.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every reference bind stored so the views can go with the layout; the click listeners
   * remain set on the views themselves.
   */
  @Override public void unbind(T target) {
    target.backLinear = null;
    target.search_type_text = null;
    target.searchTypeArrow = null;
    target.chose_search_type = null;
    target.search_edit = null;
    target.hot_grid = null;
    target.historyList = null;
    target.clearHistory = null;
    target.hotsearch_title = null;
    target.search = null;
  }
}
