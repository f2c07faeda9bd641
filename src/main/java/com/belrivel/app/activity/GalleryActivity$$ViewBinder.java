/*
 * Binds the gallery screen's title, pager and two action texts onto the activity. Clicks on delete
 * and set-cover go through debouncing listeners to target.onClick, which tells them apart by view
 * id. unbind nulls all four fields.
 */
package com.belrivel.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrivel.app.R;

public class GalleryActivity$$ViewBinder<T extends GalleryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.delete_img, "field 'deleteImg' and method 'onClick'");
    target.deleteImg = finder.castView(view, R.id.delete_img, "field 'deleteImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.set_cover, "field 'setCover' and method 'onClick'");
    target.setCover = finder.castView(view, R.id.set_cover, "field 'setCover'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only fields are cleared; the listeners on the two action views remain.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.viewpager = null;
    target.deleteImg = null;
    target.setCover = null;
  }
}
