/*
 * Binds the title view and two rows of the account security screen by id into AccuntSafeActivity's
 * fields. Clicks on both rows go through debounced listeners to the activity's onClick. A missing
 * view makes findRequiredView fail with the description given. unbind nulls all three fields.
 */
package com.belrivel.app.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrivel.app.R;
import com.belrivel.app.view.TitleView;

public class AccuntSafeActivity$$ViewBinder<T extends AccuntSafeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.change_password, "field 'changePassword' and method 'onClick'");
    target.changePassword = finder.castView(view, R.id.change_password, "field 'changePassword'");
    // This listener belongs to the change-password row found just above. The view local is then
    // reused for the bound-phone row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bound_phone, "field 'boundPhone' and method 'onClick'");
    target.boundPhone = finder.castView(view, R.id.bound_phone, "field 'boundPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the view references set in bind.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.changePassword = null;
    target.boundPhone = null;
  }
}
