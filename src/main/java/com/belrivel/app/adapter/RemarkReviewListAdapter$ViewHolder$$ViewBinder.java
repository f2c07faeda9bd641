/*
 * Copies the three views a remark-review row needs out of the inflated row into its ViewHolder
 * fields, and clears those fields again on unbind.
 */
package com.belrivel.app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrivel.app.R;

public class RemarkReviewListAdapter$ViewHolder$$ViewBinder<T extends RemarkReviewListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a row layout without review_title, review_time or container fails
   * here with the quoted field name in the error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.review_title, "field 'reviewTitle'");
    target.reviewTitle = finder.castView(view, R.id.review_title, "field 'reviewTitle'");
    view = finder.findRequiredView(source, R.id.review_time, "field 'reviewTime'");
    target.reviewTime = finder.castView(view, R.id.review_time, "field 'reviewTime'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
  }

  /**
   * Nulls the fields so the holder no longer keeps the row's views.
   */
  @Override public void unbind(T target) {
    target.reviewTitle = null;
    target.reviewTime = null;
    target.container = null;
  }
}
