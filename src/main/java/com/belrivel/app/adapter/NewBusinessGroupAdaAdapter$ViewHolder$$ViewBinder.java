/*
 * Looks up the five required child views of a NewBusinessGroupAdaAdapter link row by resource id
 * and stores them, cast to each field's type, in the matching ViewHolder fields. This runs when
 * ViewHolder.initView calls ButterKnife.bind. unbind sets those fields back to null.
 */
package com.belrivel.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.belrivel.app.R;

public class NewBusinessGroupAdaAdapter$ViewHolder$$ViewBinder<T extends NewBusinessGroupAdaAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with an error naming 'urlTitle' if the row view has no child with this id.
    view = finder.findRequiredView(source, R.id.url_title, "field 'urlTitle'");
    target.urlTitle = finder.castView(view, R.id.url_title, "field 'urlTitle'");
    view = finder.findRequiredView(source, R.id.chose_title, "field 'choseTitle'");
    target.choseTitle = finder.castView(view, R.id.chose_title, "field 'choseTitle'");
    view = finder.findRequiredView(source, R.id.url, "field 'url'");
    target.url = finder.castView(view, R.id.url, "field 'url'");
    view = finder.findRequiredView(source, R.id.chose_link, "field 'choseLink'");
    target.choseLink = finder.castView(view, R.id.chose_link, "field 'choseLink'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
  }

  /**
   * Clears the same five fields that bind filled.
   */
  @Override public void unbind(T target) {
    target.urlTitle = null;
    target.choseTitle = null;
    target.url = null;
    target.choseLink = null;
    target.delete = null;
  }
}
