/*
 * Connects PrivateSetttingActivity to its layout by id. bind fills nine target fields. For the
 * rows everyone, only_self and only_frient it also installs a click listener that forwards the
 * tapped view to target.onClick, so all three rows share one handler that tells them apart by id.
 * unbind nulls every field.
 */
package com.belrivel.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.belrivel.app.R;
import com.belrivel.app.view.TitleView;

public class PrivateSetttingActivity$$ViewBinder<T extends PrivateSetttingActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.everyone_img, "field 'everyoneImg'");
    target.everyoneImg = finder.castView(view, R.id.everyone_img, "field 'everyoneImg'");
    // The description names both the field and the method, so a missing row is reported for both
    // uses.
    view = finder.findRequiredView(source, R.id.everyone, "field 'everyone' and method 'onClick'");
    target.everyone = finder.castView(view, R.id.everyone, "field 'everyone'");
    // view here is still the uncast row that was found. The debouncing listener suppresses rapid
    // repeat clicks before they reach onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // p0 is the clicked row, whose id onClick switches on.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.only_self_img, "field 'onlySelfImg'");
    target.onlySelfImg = finder.castView(view, R.id.only_self_img, "field 'onlySelfImg'");
    view = finder.findRequiredView(source, R.id.only_self, "field 'onlySelf' and method 'onClick'");
    target.onlySelf = finder.castView(view, R.id.only_self, "field 'onlySelf'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.only_frient_img, "field 'onlyFrientImg'");
    target.onlyFrientImg = finder.castView(view, R.id.only_frient_img, "field 'onlyFrientImg'");
    view = finder.findRequiredView(source, R.id.only_frient, "field 'onlyFrient' and method 'onClick'");
    target.onlyFrient = finder.castView(view, R.id.only_frient, "field 'onlyFrient'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The two text fields get no listener; the activity only reads their text.
    view = finder.findRequiredView(source, R.id.phone_num, "field 'phoneNum'");
    target.phoneNum = finder.castView(view, R.id.phone_num, "field 'phoneNum'");
    view = finder.findRequiredView(source, R.id.email_num, "field 'emailNum'");
    target.emailNum = finder.castView(view, R.id.email_num, "field 'emailNum'");
  }

  /**
   * Only the field references are cleared. The row listeners stay attached and still refer to
   * target.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.everyoneImg = null;
    target.everyone = null;
    target.onlySelfImg = null;
    target.onlySelf = null;
    target.onlyFrientImg = null;
    target.onlyFrient = null;
    target.phoneNum = null;
    target.emailNum = null;
  }
}
