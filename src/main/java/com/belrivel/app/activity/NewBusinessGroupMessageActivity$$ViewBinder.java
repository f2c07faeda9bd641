/*
 * Binds the title bar and the refreshable list of NewBusinessGroupMessageActivity by id, failing
 * on a missing id; unbind clears both fields.
 */
package com.belrivel.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belrivel.app.R;

public class NewBusinessGroupMessageActivity$$ViewBinder<T extends NewBusinessGroupMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    // irc is cast to the IRecyclerView type declared on the target.
    view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = finder.castView(view, R.id.irc, "field 'irc'");
  }

  @Override
  public void unbind(T target) {
    target.titleView = null;
    target.irc = null;
  }
}
