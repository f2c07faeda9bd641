/*
 * Looks up each view of the About Us screen by id, casts it to the activity's field type, and
 * stores it in that field. Six rows are also wired to the activity's single onClick method. If a
 * view is missing, findRequiredView raises an error that quotes the description string passed with
 * it. unbind clears every field set here.
 */
package com.belrivel.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrivel.app.R;
import com.belrivel.app.view.TitleView;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for views, so this must run after the activity's layout is set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.logo_img, "field 'logoImg'");
    target.logoImg = finder.castView(view, R.id.logo_img, "field 'logoImg'");
    view = finder.findRequiredView(source, R.id.version_code, "field 'versionCode'");
    target.versionCode = finder.castView(view, R.id.version_code, "field 'versionCode'");
    view = finder.findRequiredView(source, R.id.check_version, "field 'check_version' and method 'onClick'");
    target.check_version = finder.castView(view, R.id.check_version, "field 'check_version'");
    // The debouncing listener filters rapid repeated clicks before doClick forwards the view to
    // onClick, where the view id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view local is reused, so each listener is attached to the view found just above it.
    view = finder.findRequiredView(source, R.id.introduce_funcation, "field 'introduceFuncation' and method 'onClick'");
    target.introduceFuncation = finder.castView(view, R.id.introduce_funcation, "field 'introduceFuncation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.feedback, "field 'feedback' and method 'onClick'");
    target.feedback = finder.castView(view, R.id.feedback, "field 'feedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.help_center, "field 'helpCenter' and method 'onClick'");
    target.helpCenter = finder.castView(view, R.id.help_center, "field 'helpCenter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.license, "field 'license' and method 'onClick'");
    target.license = finder.castView(view, R.id.license, "field 'license'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is the last of the six rows, and it is wired like the other five.
    view = finder.findRequiredView(source, R.id.connect_us, "field 'connectUs' and method 'onClick'");
    target.connectUs = finder.castView(view, R.id.connect_us, "field 'connectUs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls all nine bound fields so the activity no longer holds references to the views.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.logoImg = null;
    target.versionCode = null;
    target.check_version = null;
    target.introduceFuncation = null;
    target.feedback = null;
    target.helpCenter = null;
    target.license = null;
    target.connectUs = null;
  }
}
