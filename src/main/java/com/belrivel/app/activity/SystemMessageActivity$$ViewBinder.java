/*
 * Looks up the title bar and the list by id in source and casts them into target's titleView and
 * recyclerview fields; unbind clears both. A missing id makes bind fail with the quoted
 * description.
 */
package com.belrivel.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belrivel.app.R;

public class SystemMessageActivity$$ViewBinder<T extends SystemMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
  }

  @Override public void unbind(T target) {
    target.titleView = null;
    target.recyclerview = null;
  }
}
