/*
 * Connects a MySettingActivity to its inflated layout. bind looks up each view by resource id,
 * casts it into the matching field on the target, and gives each of the six clickable rows a
 * listener that forwards the click to target.onClick. unbind empties the same seven fields but
 * leaves the listeners attached. bind has to run after the activity's layout is set, because
 * findRequiredView fails when a view is missing.
 */
package com.belrivel.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrivel.app.R;

public class MySettingActivity$$ViewBinder<T extends com.belrivel.app.activity.MySettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The text passed with each id only names the field and method for the error raised when that
   * view is absent from the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    // Every row gets its own listener, but they all call the same target.onClick, which tells the
    // rows apart by view id.
    view = finder.findRequiredView(source, R.id.safe_account, "field 'safeAccount' and method 'onClick'");
    target.safeAccount = finder.castView(view, R.id.safe_account, "field 'safeAccount'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap does not open two screens or two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.new_message, "field 'newMessage' and method 'onClick'");
    target.newMessage = finder.castView(view, R.id.new_message, "field 'newMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.clear_cache, "field 'clearCache' and method 'onClick'");
    target.clearCache = finder.castView(view, R.id.clear_cache, "field 'clearCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.black_list, "field 'blackList' and method 'onClick'");
    target.blackList = finder.castView(view, R.id.black_list, "field 'blackList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.about_us, "field 'aboutUs' and method 'onClick'");
    target.aboutUs = finder.castView(view, R.id.about_us, "field 'aboutUs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.log_out, "field 'logOut' and method 'onClick'");
    target.logOut = finder.castView(view, R.id.log_out, "field 'logOut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.safeAccount = null;
    target.newMessage = null;
    target.clearCache = null;
    target.blackList = null;
    target.aboutUs = null;
    target.logOut = null;
  }
}
