/*
 * Connects ReportReviewDetailActivity's title bar, creation time, report text, four feedback
 * images, feedback text and feedback time to its layout. bind finds each required view by id in
 * source and stores it, cast, in the target field of the same role. unbind sets all nine fields
 * back to null so the activity drops its view references.
 */
package com.belrivel.app.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrivel.app.R;
import com.belrivel.app.view.TitleView;

public class ReportReviewDetailActivity$$ViewBinder<T extends ReportReviewDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a field label used only in the error reported when that id is absent from
   * the layout. Lookups run in order, so the first missing id stops binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'title_view'");
    target.title_view = finder.castView(view, R.id.title_view, "field 'title_view'");
    view = finder.findRequiredView(source, R.id.creat_time, "field 'creatTime'");
    target.creatTime = finder.castView(view, R.id.creat_time, "field 'creatTime'");
    view = finder.findRequiredView(source, R.id.report_content, "field 'reportContent'");
    target.reportContent = finder.castView(view, R.id.report_content, "field 'reportContent'");
    view = finder.findRequiredView(source, R.id.feedback_img1, "field 'feedback_img1'");
    target.feedback_img1 = finder.castView(view, R.id.feedback_img1, "field 'feedback_img1'");
    view = finder.findRequiredView(source, R.id.feedback_img2, "field 'feedback_img2'");
    target.feedback_img2 = finder.castView(view, R.id.feedback_img2, "field 'feedback_img2'");
    view = finder.findRequiredView(source, R.id.feedback_img3, "field 'feedback_img3'");
    target.feedback_img3 = finder.castView(view, R.id.feedback_img3, "field 'feedback_img3'");
    view = finder.findRequiredView(source, R.id.feedback_img4, "field 'feedback_img4'");
    target.feedback_img4 = finder.castView(view, R.id.feedback_img4, "field 'feedback_img4'");
    view = finder.findRequiredView(source, R.id.feedback_text, "field 'feedback_text'");
    target.feedback_text = finder.castView(view, R.id.feedback_text, "field 'feedback_text'");
    view = finder.findRequiredView(source, R.id.feedback_time, "field 'feedback_time'");
    target.feedback_time = finder.castView(view, R.id.feedback_time, "field 'feedback_time'");
  }

  /**
   * Clears the same nine fields bind set; anything reading them afterwards sees null.
   */
  @Override public void unbind(T target) {
    target.title_view = null;
    target.creatTime = null;
    target.reportContent = null;
    target.feedback_img1 = null;
    target.feedback_img2 = null;
    target.feedback_img3 = null;
    target.feedback_img4 = null;
    target.feedback_text = null;
    target.feedback_time = null;
  }
}
