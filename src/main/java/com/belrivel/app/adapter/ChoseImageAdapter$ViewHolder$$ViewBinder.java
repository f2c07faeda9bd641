/*
 * When bind runs, finds the thumbnail, delete icon, cover label and row container views under the
 * source and assigns them to the holder. Each view is required; a missing id fails with the quoted
 * field description. unbind sets the four fields back to null.
 */
package com.belrivel.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.belrivel.app.R;

public class ChoseImageAdapter$ViewHolder$$ViewBinder<T extends ChoseImageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chose_photo_iamge, "field 'chosePhotoIamge'");
    target.chosePhotoIamge = finder.castView(view, R.id.chose_photo_iamge, "field 'chosePhotoIamge'");
    view = finder.findRequiredView(source, R.id.delete1, "field 'delete1'");
    target.delete1 = finder.castView(view, R.id.delete1, "field 'delete1'");
    view = finder.findRequiredView(source, R.id.cover, "field 'cover'");
    target.cover = finder.castView(view, R.id.cover, "field 'cover'");
    view = finder.findRequiredView(source, R.id.chose_img, "field 'choseImg'");
    target.choseImg = finder.castView(view, R.id.chose_img, "field 'choseImg'");
  }

  @Override public void unbind(T target) {
    target.chosePhotoIamge = null;
    target.delete1 = null;
    target.cover = null;
    target.choseImg = null;
  }
}
