/*
 * Binds the views of the group-info activity into its fields and routes their clicks to its
 * onClick. bind looks up each required view by resource id, casts it to the field's declared type
 * and stores it on the target. For the member-list row, the six avatar slots and the clear-history
 * text, it also installs a debouncing click listener that forwards to target.onClick. unbind
 * clears the same ten fields. bind must run after the layout is set, since every lookup reads from
 * the inflated hierarchy.
 */
package com.belrivel.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrivel.app.R;
import com.belrivel.app.view.ExpandableTextView;
import com.belrivel.app.view.TitleView;

// Generated code from Butter Knife. Do not modify!
public class TalkTogetherInfoActivity$$ViewBinder<T extends TalkTogetherInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description only feeds the error Butter Knife raises when the id is missing from
    // the layout or the view has a different type, so a required field is never left null after
    // bind.
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.<TitleView>castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.notice_content, "field 'noticeContent'");
    target.noticeContent = finder.<ExpandableTextView>castView(view, R.id.notice_content, "field 'noticeContent'");
    view = finder.findRequiredView(source, R.id.more_member, "field 'moreMember' and method 'onClick'");
    target.moreMember = finder.<RelativeLayout>castView(view, R.id.more_member, "field 'moreMember'");
    // The listener goes on the found view itself, so onClick receives that view and can switch on
    // its id. The debouncing base class ignores further clicks until the main thread re-enables
    // them, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Slots 1 to 5 keep this listener only until group data loads, because initMemberInfo replaces
    // it with the member-page listener. Slot 6 keeps it throughout.
    view = finder.findRequiredView(source, R.id.show_memeber1, "field 'show_memeber1' and method 'onClick'");
    target.show_memeber1 = finder.<ImageView>castView(view, R.id.show_memeber1, "field 'show_memeber1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.show_memeber2, "field 'show_memeber2' and method 'onClick'");
    target.show_memeber2 = finder.<ImageView>castView(view, R.id.show_memeber2, "field 'show_memeber2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.show_memeber3, "field 'show_memeber3' and method 'onClick'");
    target.show_memeber3 = finder.<ImageView>castView(view, R.id.show_memeber3, "field 'show_memeber3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.show_memeber4, "field 'show_memeber4' and method 'onClick'");
    target.show_memeber4 = finder.<ImageView>castView(view, R.id.show_memeber4, "field 'show_memeber4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.show_memeber5, "field 'show_memeber5' and method 'onClick'");
    target.show_memeber5 = finder.<ImageView>castView(view, R.id.show_memeber5, "field 'show_memeber5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.show_memeber6, "field 'show_memeber6' and method 'onClick'");
    target.show_memeber6 = finder.<ImageView>castView(view, R.id.show_memeber6, "field 'show_memeber6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.clear_talk_record, "field 'clearTalkRecord' and method 'onClick'");
    target.clearTalkRecord = finder.<TextView>castView(view, R.id.clear_talk_record, "field 'clearTalkRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners installed in bind remain on the views.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.noticeContent = null;
    target.moreMember = null;
    target.show_memeber1 = null;
    target.show_memeber2 = null;
    target.show_memeber3 = null;
    target.show_memeber4 = null;
    target.show_memeber5 = null;
    target.show_memeber6 = null;
    target.clearTalkRecord = null;
  }
}
