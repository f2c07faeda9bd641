/*
 * Connects EditIntroActivity's title bar, intro editor and the container around it via
 * ButterKnife. bind resolves each id against the source and assigns the cast view to the target
 * field, and unbind nulls the three fields again.
 */
package com.belrivel.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.belrivel.app.R;
import com.belrivel.app.view.TitleView;

public class EditIntroActivity$$ViewBinder<T extends EditIntroActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup: a layout without this id is reported with the quoted field description.
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.edit_intro, "field 'editIntro'");
    target.editIntro = finder.castView(view, R.id.edit_intro, "field 'editIntro'");
    view = finder.findRequiredView(source, R.id.intro_container, "field 'introContainer'");
    target.introContainer = finder.castView(view, R.id.intro_container, "field 'introContainer'");
  }

  /**
   * Only clears references; it expects bind to have filled them first.
   */
  @Override
  public void unbind(T target) {
    target.titleView = null;
    target.editIntro = null;
    target.introContainer = null;
  }
}
