/*
 * Binds the title bar and the pull-to-refresh list of a RemarkReviewListActivity as required views
 * and clears both on unbind; no click handlers are wired here.
 */
package com.belrivel.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.belrivel.app.R;
import com.belrivel.app.view.TitleView;

public class RemarkReviewListActivity$$ViewBinder<T extends RemarkReviewListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
  }

  @Override public void unbind(T target) {
    target.titleView = null;
    target.recyclerview = null;
  }
}
