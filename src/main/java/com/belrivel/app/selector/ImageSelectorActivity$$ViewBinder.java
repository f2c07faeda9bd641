/*
 * ButterKnife binder that looks up five views by id in the activity's layout and stores them in
 * its fields; findRequiredView fails when an id is missing. Clicks on the next button go through a
 * debouncing listener to the activity's onClick. unbind clears the same fields.
 */
package com.belrivel.app.selector;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrivel.app.R;
import com.belrivel.app.view.TitleView;

public class ImageSelectorActivity$$ViewBinder<T extends ImageSelectorActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.select_title, "field 'selectTitle'");
    target.selectTitle = finder.castView(view, R.id.select_title, "field 'selectTitle'");
    view = finder.findRequiredView(source, R.id.text_next, "field 'textNext' and method 'onClick'");
    target.textNext = finder.castView(view, R.id.text_next, "field 'textNext'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has finished
    // being handled, so repeated fast taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
    target.recycler_view = finder.castView(view, R.id.recycler_view, "field 'recycler_view'");
    view = finder.findRequiredView(source, R.id.rl1, "field 'rl1'");
    target.rl1 = finder.castView(view, R.id.rl1, "field 'rl1'");
    view = finder.findRequiredView(source, R.id.image_select_num, "field 'image_select_num'");
    target.image_select_num = finder.castView(view, R.id.image_select_num, "field 'image_select_num'");
  }

  /**
   * Clears every view field that bind set, so the activity no longer holds its views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.selectTitle = null;
    target.textNext = null;
    target.recycler_view = null;
    target.rl1 = null;
    target.image_select_num = null;
  }
}
