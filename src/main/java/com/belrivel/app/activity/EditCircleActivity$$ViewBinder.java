/*
 * Binds each view field of an EditCircleActivity to the view found under its resource id in the
 * given source, and routes taps on four of those views to the activity's onClick. bind has to run
 * before the activity uses any of these fields. unbind nulls every field that bind set. Each
 * lookup is required, and the quoted text names the field (and method, where there is one) that
 * uses the id.
 */
package com.belrivel.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrivel.app.R;

/**
 * Generic over the target type, so the same binder serves EditCircleActivity and any subclass of
 * it.
 */
public class EditCircleActivity$$ViewBinder<T extends com.belrivel.app.activity.EditCircleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused for every lookup, so each listener is attached to the view fetched
    // on the lines just before it; keep the find, cast, listener order together per id.
    View view;
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.new_group_content, "field 'newGroupContent'");
    target.newGroupContent = finder.castView(view, R.id.new_group_content, "field 'newGroupContent'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.right_arrow_img1, "field 'rightArrowImg1'");
    target.rightArrowImg1 = finder.castView(view, R.id.right_arrow_img1, "field 'rightArrowImg1'");
    // The description names both the field and the click method because this one view serves both:
    // it is cast into the field and then given the listener.
    view = finder.findRequiredView(source, R.id.chose_category, "field 'choseCategory' and method 'onClick'");
    target.choseCategory = finder.castView(view, R.id.chose_category, "field 'choseCategory'");
    // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession before
    // calling doClick; all four listeners forward to the same target.onClick, which tells the
    // views apart by id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.right_arrow_img2, "field 'rightArrowImg2'");
    target.rightArrowImg2 = finder.castView(view, R.id.right_arrow_img2, "field 'rightArrowImg2'");
    view = finder.findRequiredView(source, R.id.chose_area, "field 'choseArea' and method 'onClick'");
    target.choseArea = finder.castView(view, R.id.chose_area, "field 'choseArea'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.chose_link, "field 'choseLink' and method 'onClick'");
    target.choseLink = finder.castView(view, R.id.chose_link, "field 'choseLink'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.chosed_category, "field 'chosedCategory'");
    target.chosedCategory = finder.castView(view, R.id.chosed_category, "field 'chosedCategory'");
    view = finder.findRequiredView(source, R.id.chosed_area, "field 'chosedArea'");
    target.chosedArea = finder.castView(view, R.id.chosed_area, "field 'chosedArea'");
    view = finder.findRequiredView(source, R.id.url, "field 'url'");
    target.url = finder.castView(view, R.id.url, "field 'url'");
    view = finder.findRequiredView(source, R.id.url_title, "field 'urlTitle'");
    target.urlTitle = finder.castView(view, R.id.url_title, "field 'urlTitle'");
    // The quoted names match the activity's underscore field names exactly, so the messages name
    // the real fields.
    view = finder.findRequiredView(source, R.id.chose_title, "field 'chose_title'");
    target.chose_title = finder.castView(view, R.id.chose_title, "field 'chose_title'");
    view = finder.findRequiredView(source, R.id.url_list, "field 'url_list'");
    target.url_list = finder.castView(view, R.id.url_list, "field 'url_list'");
    view = finder.findRequiredView(source, R.id.add_url_linear, "field 'add_url_linear' and method 'onClick'");
    target.add_url_linear = finder.castView(view, R.id.add_url_linear, "field 'add_url_linear'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears every field that bind assigned; after this the activity must not touch these fields
   * until bind runs again.
   */
  @Override
  public void unbind(T target) {
    target.scrollView = null;
    target.titleView = null;
    target.newGroupContent = null;
    target.recyclerview = null;
    target.rightArrowImg1 = null;
    target.choseCategory = null;
    target.rightArrowImg2 = null;
    target.choseArea = null;
    target.choseLink = null;
    target.title = null;
    target.chosedCategory = null;
    target.chosedArea = null;
    target.url = null;
    target.urlTitle = null;
    target.chose_title = null;
    target.url_list = null;
    target.add_url_linear = null;
  }
}
