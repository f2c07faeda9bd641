/*
 * Binds the five views that ApplyReviewDetailActivity marks with @Bind, looking each one up by id
 * in the source and casting it into the matching field of the target. Clicks on the agree and
 * refuse views are sent to the target's single onClick method. unbind sets the same five fields
 * back to null, so the activity stops holding the views after unbinding.
 */
package com.belrivel.app.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.irecyclerview.IRecyclerView;
import com.belrivel.app.R;
import com.belrivel.app.view.TitleView;

public class ApplyReviewDetailActivity$$ViewBinder<T extends ApplyReviewDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is not in the source, so a
    // layout that lacks any of these views breaks binding at once.
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = finder.castView(view, R.id.irc, "field 'irc'");
    view = finder.findRequiredView(source, R.id.agree, "field 'agree' and method 'onClick'");
    target.agree = finder.castView(view, R.id.agree, "field 'agree'");
    // A debouncing listener lets rapid repeated taps on agree or refuse reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.refuse, "field 'refuse' and method 'onClick'");
    target.refuse = finder.castView(view, R.id.refuse, "field 'refuse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.operate_container, "field 'operate_container'");
    target.operate_container = finder.castView(view, R.id.operate_container, "field 'operate_container'");
  }

  @Override public void unbind(T target) {
    // Clears exactly the fields that bind set, in the same order.
    target.titleView = null;
    target.irc = null;
    target.agree = null;
    target.refuse = null;
    target.operate_container = null;
  }
}
