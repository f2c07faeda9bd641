/*
 * Binds the ten view fields of a PersonalHomepageAdapter.ViewHolder to the views of one row
 * layout, and clears them again. bind looks up each resource id in source through the finder and
 * casts the result to the field's declared type. The quoted field text is passed along so a failed
 * lookup or cast names the field. unbind sets every one of the same fields back to null so the
 * holder stops referencing the row's views.
 */
package com.belrivel.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrivel.app.R;

public class PersonalHomepageAdapter$ViewHolder$$ViewBinder<T extends com.belrivel.app.adapter.PersonalHomepageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout lacking any of these ids stops binding at that field
   * instead of leaving it null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cover, "field 'cover'");
    target.cover = finder.castView(view, R.id.cover, "field 'cover'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.create_time, "field 'createTime'");
    target.createTime = finder.castView(view, R.id.create_time, "field 'createTime'");
    view = finder.findRequiredView(source, R.id.join_num, "field 'joinNum'");
    target.joinNum = finder.castView(view, R.id.join_num, "field 'joinNum'");
    view = finder.findRequiredView(source, R.id.remark_num, "field 'remarkNum'");
    target.remarkNum = finder.castView(view, R.id.remark_num, "field 'remarkNum'");
    view = finder.findRequiredView(source, R.id.remark_img, "field 'remarkImg'");
    target.remarkImg = finder.castView(view, R.id.remark_img, "field 'remarkImg'");
    view = finder.findRequiredView(source, R.id.vertical_line, "field 'verticalLine'");
    // verticalLine is declared as a plain View, so the found view is stored without a cast.
    target.verticalLine = view;
    view = finder.findRequiredView(source, R.id.praise_num, "field 'praiseNum'");
    target.praiseNum = finder.castView(view, R.id.praise_num, "field 'praiseNum'");
    view = finder.findRequiredView(source, R.id.praise_img, "field 'praiseImg'");
    target.praiseImg = finder.castView(view, R.id.praise_img, "field 'praiseImg'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
  }

  /**
   * Clears exactly the fields set in bind.
   */
  @Override public void unbind(T target) {
    target.cover = null;
    target.title = null;
    target.createTime = null;
    target.joinNum = null;
    target.remarkNum = null;
    target.remarkImg = null;
    target.verticalLine = null;
    target.praiseNum = null;
    target.praiseImg = null;
    target.container = null;
  }
}
