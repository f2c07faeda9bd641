/*
 * Copies the photo image, delete button and container of a report photo row out of the inflated
 * row into its ViewHolder fields, and clears them again on unbind.
 */
package com.belrivel.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belrivel.app.R;

public class ReportAdapter$ViewHolder$$ViewBinder<T extends ReportAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a row layout missing one of the three ids fails here with the
   * quoted field name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chose_photo_iamge1, "field 'chose_photo_iamge1'");
    target.chose_photo_iamge1 = finder.castView(view, R.id.chose_photo_iamge1, "field 'chose_photo_iamge1'");
    view = finder.findRequiredView(source, R.id.delete1, "field 'delete1'");
    target.delete1 = finder.castView(view, R.id.delete1, "field 'delete1'");
    view = finder.findRequiredView(source, R.id.chose_img1, "field 'choseImg1'");
    target.choseImg1 = finder.castView(view, R.id.chose_img1, "field 'choseImg1'");
  }

  /**
   * Nulls the fields so the holder no longer keeps the row's views.
   */
  @Override public void unbind(T target) {
    target.chose_photo_iamge1 = null;
    target.delete1 = null;
    target.choseImg1 = null;
  }
}
