/*
 * Looks up the title bar and the web view by id in source and casts them into target's titleView
 * and webview fields; unbind clears both. A missing id makes bind fail with the quoted
 * description.
 */
package com.belrivel.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belrivel.app.R;

public class SystemMessageDetailActivity$$ViewBinder<T extends SystemMessageDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
  }

  @Override public void unbind(T target) {
    target.titleView = null;
    target.webview = null;
  }
}
