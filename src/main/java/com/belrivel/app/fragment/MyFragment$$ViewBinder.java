/*
 * Connects a MyFragment to its layout. bind looks up each of twelve views by resource id, casts it
 * to the type of the matching field and stores it there. Nine of those views also get a debouncing
 * listener that forwards the click to the fragment's single onClick, which tells the rows apart by
 * view id. bind must run before the fragment touches these fields. unbind sets all twelve fields
 * back to null so the fragment no longer holds views from a destroyed hierarchy.
 */
package com.belrivel.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrivel.app.R;

public class MyFragment$$ViewBinder<T extends com.belrivel.app.fragment.MyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated root view handed to ButterKnife.bind. target is declared final so the
   * anonymous listeners below can capture it and call onClick on that same fragment instance.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not found under source, and the quoted description
    // names the field in that error. castView fails in the same way when the view does not match
    // the field's declared type.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = finder.castView(view, R.id.username, "field 'username'");
    // The description mentions both the field and onClick because this one lookup serves two
    // purposes: filling the field and wiring the click handler.
    view = finder.findRequiredView(source, R.id.userinfo_container, "field 'userinfoContainer' and method 'onClick'");
    target.userinfoContainer = finder.castView(view, R.id.userinfo_container, "field 'userinfoContainer'");
    // DebouncingOnClickListener suppresses rapid repeated clicks. It passes the clicked view
    // through doClick, so onClick can branch on p0.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.new_business_group, "field 'newBusinessGroup' and method 'onClick'");
    target.newBusinessGroup = finder.castView(view, R.id.new_business_group, "field 'newBusinessGroup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_business_group, "field 'myBusinessGroup' and method 'onClick'");
    target.myBusinessGroup = finder.castView(view, R.id.my_business_group, "field 'myBusinessGroup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myjoin_business_group, "field 'myjoinBusinessGroup' and method 'onClick'");
    target.myjoinBusinessGroup = finder.castView(view, R.id.myjoin_business_group, "field 'myjoinBusinessGroup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_attention_business_group, "field 'myAttentionBusinessGroup' and method 'onClick'");
    target.myAttentionBusinessGroup = finder.castView(view, R.id.my_attention_business_group, "field 'myAttentionBusinessGroup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vip_time_back, "field 'vip_time_back' and method 'onClick'");
    target.vip_time_back = finder.castView(view, R.id.vip_time_back, "field 'vip_time_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rightArrow is one of three fields bound here without a listener, alongside avatar and
    // username. It is only assigned, never made clickable.
    view = finder.findRequiredView(source, R.id.right_arrow, "field 'rightArrow'");
    target.rightArrow = finder.castView(view, R.id.right_arrow, "field 'rightArrow'");
    view = finder.findRequiredView(source, R.id.level_up_vip, "field 'levelUpVip' and method 'onClick'");
    target.levelUpVip = finder.castView(view, R.id.level_up_vip, "field 'levelUpVip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_setting, "field 'mySetting' and method 'onClick'");
    target.mySetting = finder.castView(view, R.id.my_setting, "field 'mySetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_gallery, "field 'my_gallery' and method 'onClick'");
    target.my_gallery = finder.castView(view, R.id.my_gallery, "field 'my_gallery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Every field that bind assigned is cleared here, including the fields without listeners. Any
   * asynchronous code that runs after unbind must therefore null-check these fields before using
   * them.
   */
  @Override public void unbind(T target) {
    target.avatar = null;
    target.username = null;
    target.userinfoContainer = null;
    target.newBusinessGroup = null;
    target.myBusinessGroup = null;
    target.myjoinBusinessGroup = null;
    target.myAttentionBusinessGroup = null;
    target.vip_time_back = null;
    target.rightArrow = null;
    target.levelUpVip = null;
    target.mySetting = null;
    target.my_gallery = null;
  }
}
