/*
 * Connects ConnectUsActivity's fields to the views in its layout and wires its clicks. bind looks
 * each id up in source through the Finder, casts the view to the field's type and stores it.
 * findRequiredView fails at bind time if an id is missing, so a field is not left silently null.
 * The four row containers (hot_line, server_qq, qq_group, email) also get a debounced listener
 * that forwards to target.onClick. unbind sets each bound field back to null.
 */
package com.belrivel.app.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrivel.app.R;
import com.belrivel.app.view.TitleView;

public class ConnectUsActivity$$ViewBinder<T extends ConnectUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted label appears only in the error the Finder raises when the view is missing or has
    // the wrong type.
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.hot_line_text, "field 'hotLineText'");
    target.hotLineText = finder.castView(view, R.id.hot_line_text, "field 'hotLineText'");
    // The label names both the field and the method because this row is both stored and clickable.
    view = finder.findRequiredView(source, R.id.hot_line, "field 'hotLine' and method 'onClick'");
    target.hotLine = finder.castView(view, R.id.hot_line, "field 'hotLine'");
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four rows call the same target.onClick, which tells them apart by view id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.server_qq_text, "field 'serverQqText'");
    target.serverQqText = finder.castView(view, R.id.server_qq_text, "field 'serverQqText'");
    view = finder.findRequiredView(source, R.id.server_qq, "field 'serverQq' and method 'onClick'");
    target.serverQq = finder.castView(view, R.id.server_qq, "field 'serverQq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.qq_group_text, "field 'qqGroupText'");
    target.qqGroupText = finder.castView(view, R.id.qq_group_text, "field 'qqGroupText'");
    view = finder.findRequiredView(source, R.id.qq_group, "field 'qqGroup' and method 'onClick'");
    target.qqGroup = finder.castView(view, R.id.qq_group, "field 'qqGroup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.email_text, "field 'emailText'");
    target.emailText = finder.castView(view, R.id.email_text, "field 'emailText'");
    view = finder.findRequiredView(source, R.id.email, "field 'email' and method 'onClick'");
    target.email = finder.castView(view, R.id.email, "field 'email'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the listeners set in bind stay attached to the views.
    target.titleView = null;
    target.hotLineText = null;
    target.hotLine = null;
    target.serverQqText = null;
    target.serverQq = null;
    target.qqGroupText = null;
    target.qqGroup = null;
    target.emailText = null;
    target.email = null;
  }
}
