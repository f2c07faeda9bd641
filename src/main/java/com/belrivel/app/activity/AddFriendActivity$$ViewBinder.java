/*
 * Fills AddFriendActivity's search box, title and search-text fields from the layout by id. No
 * click listener is attached here, because the activity wires its own in initView. unbind nulls
 * the three fields.
 */
package com.belrivel.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrivel.app.R;
import com.belrivel.app.view.TitleView;

public class AddFriendActivity$$ViewBinder<T extends AddFriendActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_edit, "field 'searchEdit'");
    target.searchEdit = finder.castView(view, R.id.search_edit, "field 'searchEdit'");
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.search_text, "field 'search_text'");
    target.search_text = finder.castView(view, R.id.search_text, "field 'search_text'");
  }

  /**
   * Releases the three view references taken in bind.
   */
  @Override public void unbind(T target) {
    target.searchEdit = null;
    target.titleView = null;
    target.search_text = null;
  }
}
