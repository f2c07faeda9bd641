/*
 * Binds EditNickNameActivity's title bar, name editor and clear icon through ButterKnife, and
 * routes the clear icon's clicks to the activity's onClick. bind must run before those fields are
 * used. unbind sets the fields back to null but leaves the click listener on the view.
 */
package com.belrivel.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrivel.app.R;
import com.belrivel.app.view.TitleView;

public class EditNickNameActivity$$ViewBinder<T extends EditNickNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.edit_name, "field 'editName'");
    target.editName = finder.castView(view, R.id.edit_name, "field 'editName'");
    // One lookup serves both the field and the click hook, which is why the description mentions
    // the method too.
    view = finder.findRequiredView(source, R.id.clear_name, "field 'clearName' and method 'onClick'");
    target.clearName = finder.castView(view, R.id.clear_name, "field 'clearName'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap runs onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.titleView = null;
    target.editName = null;
    target.clearName = null;
  }
}
