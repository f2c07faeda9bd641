/*
 * Wires GroupMemberActivity's layout to its fields. Four views are found and cast into the target:
 * the title, the search input, the member list and the search container. Only the search container
 * gets a debounced click listener, and it calls target.onViewClicked. unbind nulls all four
 * fields.
 */
package com.belrivel.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.irecyclerview.IRecyclerView;
import com.belrivel.app.R;
import com.belrivel.app.view.TitleView;

public class GroupMemberActivity$$ViewBinder<T extends GroupMemberActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.search_content, "field 'searchContent'");
    target.searchContent = finder.castView(view, R.id.search_content, "field 'searchContent'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    // The search container is both stored as a field and made clickable. The listener calls the
    // no-argument onViewClicked, so the clicked view is not passed on.
    view = finder.findRequiredView(source, R.id.search_container, "field 'searchContainer' and method 'onViewClicked'");
    target.searchContainer = finder.castView(view, R.id.search_container, "field 'searchContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind assigned, so the activity holds no view references after it is
    // unbound.
    target.titleView = null;
    target.searchContent = null;
    target.recyclerview = null;
    target.searchContainer = null;
  }
}
