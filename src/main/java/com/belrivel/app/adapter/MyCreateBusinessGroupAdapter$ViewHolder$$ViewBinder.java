/*
 * Connects a MyCreateBusinessGroupAdapter.ViewHolder to the views of one inflated row and later
 * lets go of them. bind looks up each id in the source view, casts it to its field's widget type
 * and stores it, and unbind nulls every field it set. Each lookup carries a description of its
 * field, which the finder uses in its error message when an id is missing or has the wrong type.
 */
package com.belrivel.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrivel.app.R;

public class MyCreateBusinessGroupAdapter$ViewHolder$$ViewBinder<T extends MyCreateBusinessGroupAdapter.ViewHolder> implements ButterKnife.ViewBinder<T>
{

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source)
  {
    // The single view variable is reused for every lookup. findRequiredView fails at once if an id
    // is missing from the row layout, so a layout change that drops one of these ids breaks
    // binding for every row.
    View view;
    view = (View) finder.findRequiredView(source, R.id.cover, "field 'cover'");
    target.cover = (SimpleDraweeView) finder.castView(view, R.id.cover, "field 'cover'");
    view = (View) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
    view = (View) finder.findRequiredView(source, R.id.is_over, "field 'isOver'");
    target.isOver = (ImageView) finder.castView(view, R.id.is_over, "field 'isOver'");
    view = (View) finder.findRequiredView(source, R.id.apply_joinin, "field 'applyJoinin'");
    target.applyJoinin = (TextView) finder.castView(view, R.id.apply_joinin, "field 'applyJoinin'");
    view = (View) finder.findRequiredView(source, R.id.creat_time, "field 'creatTime'");
    target.creatTime = (TextView) finder.castView(view, R.id.creat_time, "field 'creatTime'");
    view = (View) finder.findRequiredView(source, R.id.operate, "field 'operate'");
    target.operate = (TextView) finder.castView(view, R.id.operate, "field 'operate'");
    view = (View) finder.findRequiredView(source, R.id.opera_img, "field 'operaImg'");
    target.operaImg = (ImageView) finder.castView(view, R.id.opera_img, "field 'operaImg'");
    view = (View) finder.findRequiredView(source, R.id.star_num, "field 'starNum'");
    target.starNum = (TextView) finder.castView(view, R.id.star_num, "field 'starNum'");
    view = (View) finder.findRequiredView(source, R.id.collect_star, "field 'collectStar'");
    target.collectStar = (ImageView) finder.castView(view, R.id.collect_star, "field 'collectStar'");
    view = (View) finder.findRequiredView(source, R.id.vertical_line, "field 'verticalLine'");
    // verticalLine is declared as a plain View, so it is stored without a cast.
    target.verticalLine = view;
    view = (View) finder.findRequiredView(source, R.id.praise_num, "field 'praiseNum'");
    target.praiseNum = (TextView) finder.castView(view, R.id.praise_num, "field 'praiseNum'");
    view = (View) finder.findRequiredView(source, R.id.praise_img, "field 'praiseImg'");
    target.praiseImg = (ImageView) finder.castView(view, R.id.praise_img, "field 'praiseImg'");
    view = (View) finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = (LinearLayout) finder.castView(view, R.id.container, "field 'container'");
  }

  @Override
  public void unbind(T target)
  {
    // Nulls the same thirteen fields that bind assigned, so the holder stops holding the row's
    // widgets. Any field added to bind needs a matching line here.
    target.cover = null;
    target.title = null;
    target.isOver = null;
    target.applyJoinin = null;
    target.creatTime = null;
    target.operate = null;
    target.operaImg = null;
    target.starNum = null;
    target.collectStar = null;
    target.verticalLine = null;
    target.praiseNum = null;
    target.praiseImg = null;
    target.container = null;
  }
}
