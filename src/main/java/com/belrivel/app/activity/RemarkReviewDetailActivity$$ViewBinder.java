/*
 * Binds the reply-detail screen's nine views to a RemarkReviewDetailActivity, and forwards clicks
 * on the two avatars and two user names to its onClick, which picks the user by view id. Every
 * lookup is required, so a missing id or a wrong view type raises an exception that names the
 * field. unbind clears the same nine fields.
 */
package com.belrivel.app.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrivel.app.R;
import com.belrivel.app.view.TitleView;

public class RemarkReviewDetailActivity$$ViewBinder<T extends RemarkReviewDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The title view is bound without a click handler; the activity sets its text once the detail
    // has loaded.
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onClick'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    // The listener is debounced, so quick repeated taps on an avatar are dropped instead of each
    // reaching onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.username, "field 'username' and method 'onClick'");
    target.username = finder.castView(view, R.id.username, "field 'username'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reamark_content, "field 'reamarkContent'");
    target.reamarkContent = finder.castView(view, R.id.reamark_content, "field 'reamarkContent'");
    view = finder.findRequiredView(source, R.id.remark_data, "field 'remarkData'");
    target.remarkData = finder.castView(view, R.id.remark_data, "field 'remarkData'");
    // The second set of views mirrors the first and holds the new_comment shown below the comment
    // that was replied to.
    view = finder.findRequiredView(source, R.id.avatar2, "field 'avatar2' and method 'onClick'");
    target.avatar2 = finder.castView(view, R.id.avatar2, "field 'avatar2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.username2, "field 'username2' and method 'onClick'");
    target.username2 = finder.castView(view, R.id.username2, "field 'username2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reamark_content2, "field 'reamarkContent2'");
    target.reamarkContent2 = finder.castView(view, R.id.reamark_content2, "field 'reamarkContent2'");
    view = finder.findRequiredView(source, R.id.remark_data2, "field 'remarkData2'");
    target.remarkData2 = finder.castView(view, R.id.remark_data2, "field 'remarkData2'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields lets the views be released after unbinding.
    target.titleView = null;
    target.avatar = null;
    target.username = null;
    target.reamarkContent = null;
    target.remarkData = null;
    target.avatar2 = null;
    target.username2 = null;
    target.reamarkContent2 = null;
    target.remarkData2 = null;
  }
}
