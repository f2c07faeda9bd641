/*
 * Connects AllRemarkActivity's five view fields to the layout and wires the submit button to the
 * activity's onClick. Every id is looked up with findRequiredView and typed with castView. The
 * submit view is both stored and given a DebouncingOnClickListener, which filters out rapid
 * repeated taps before calling target.onClick. unbind nulls the five fields.
 */
package com.belrivel.app.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrivel.app.R;
import com.belrivel.app.view.TitleView;

public class AllRemarkActivity$$ViewBinder<T extends com.belrivel.app.activity.AllRemarkActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.submit_edit, "field 'submitEdit'");
    target.submitEdit = finder.castView(view, R.id.submit_edit, "field 'submitEdit'");
    // This one view serves as a field and as a click target, so its description string names both
    // the field and the method.
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = finder.castView(view, R.id.irc, "field 'irc'");
    view = finder.findRequiredView(source, R.id.edit_container, "field 'editContainer'");
    target.editContainer = finder.castView(view, R.id.edit_container, "field 'editContainer'");
  }

  /**
   * Only the fields are cleared here. The click listener set in bind stays attached to the submit
   * view.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.submitEdit = null;
    target.submit = null;
    target.irc = null;
    target.editContainer = null;
  }
}
