/*
 * Binds the web page activity's title bar and WebView into its fields by resource id and clears
 * both in unbind. Each lookup fails if the view is absent from the inflated layout, so bind must
 * run after setContentView.
 */
package com.belrivel.app.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.belrivel.app.R;
import com.belrivel.app.view.TitleView;

// Generated code from Butter Knife. Do not modify!
public class WEBActivity$$ViewBinder<T extends WEBActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.<TitleView>castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.<WebView>castView(view, R.id.webview, "field 'webview'");
  }

  /**
   * Only the two field references are released; the WebView itself is left untouched.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.webview = null;
  }
}
