/*
 * Binds the cover image, the selection icon and the selection area of a gallery row to a
 * MyGalleryAdapter.ViewHolder, throwing through the finder's required lookup when one is missing.
 * unbind clears the same three fields.
 */
package com.belrivel.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrivel.app.R;

public class MyGalleryAdapter$ViewHolder$$ViewBinder<T extends MyGalleryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cover, "field 'cover'");
    target.cover = finder.castView(view, R.id.cover, "field 'cover'");
    view = finder.findRequiredView(source, R.id.select_img, "field 'selectImg'");
    target.selectImg = finder.castView(view, R.id.select_img, "field 'selectImg'");
    view = finder.findRequiredView(source, R.id.select, "field 'select'");
    target.select = finder.castView(view, R.id.select, "field 'select'");
  }

  @Override
  public void unbind(T target) {
    // These must mirror the fields set in bind, or a view stays referenced after unbinding.
    target.cover = null;
    target.selectImg = null;
    target.select = null;
  }
}
