/*
 * Binds the notification-settings screen's nine views to the activity's fields by id. Clicks on
 * the title view and on the three toggle images are all routed to the activity's single onClick,
 * which switches on the view id. The two text labels and two containers get fields only, with no
 * listener. unbind nulls all nine fields.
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

public class NewMessageSetActivity$$ViewBinder<T extends NewMessageSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing view produces an error
    // message that mentions both.
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView' and method 'onClick'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    // ButterKnife's debouncing listener ignores a second click that arrives before the posted
    // reset from the first one has run. This guards against double taps on the toggles.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text1, "field 'text1'");
    target.text1 = finder.castView(view, R.id.text1, "field 'text1'");
    // message_img, voice_img and shake_img each get the same forwarding listener. The activity
    // tells them apart by view id.
    view = finder.findRequiredView(source, R.id.message_img, "field 'message_img' and method 'onClick'");
    target.message_img = finder.castView(view, R.id.message_img, "field 'message_img'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text2, "field 'text2'");
    target.text2 = finder.castView(view, R.id.text2, "field 'text2'");
    view = finder.findRequiredView(source, R.id.voice_img, "field 'voice_img' and method 'onClick'");
    target.voice_img = finder.castView(view, R.id.voice_img, "field 'voice_img'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text3, "field 'text3'");
    target.text3 = finder.castView(view, R.id.text3, "field 'text3'");
    view = finder.findRequiredView(source, R.id.shake_img, "field 'shake_img' and method 'onClick'");
    target.shake_img = finder.castView(view, R.id.shake_img, "field 'shake_img'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The containers are bound for layout access only; their clicks are not forwarded.
    view = finder.findRequiredView(source, R.id.voice_container, "field 'voice_container'");
    target.voice_container = finder.castView(view, R.id.voice_container, "field 'voice_container'");
    view = finder.findRequiredView(source, R.id.shake_container, "field 'shake_container'");
    target.shake_container = finder.castView(view, R.id.shake_container, "field 'shake_container'");
  }

  /**
   * Clearing every field here releases the views when the activity unbinds.
   */
  @Override
  public void unbind(T target) {
    target.titleView = null;
    target.text1 = null;
    target.message_img = null;
    target.text2 = null;
    target.voice_img = null;
    target.text3 = null;
    target.shake_img = null;
    target.voice_container = null;
    target.shake_container = null;
  }
}
