/*
 * Connects AllCategoryActivity's twelve bound view fields to views in the inflated layout, and
 * releases them again. bind looks up each id with findRequiredView, which fails if the view is
 * absent, and then uses castView to give it the field's type before storing it on the target.
 * unbind sets the same twelve fields back to null, so the activity stops holding those views. The
 * activity calls ButterKnife.bind only after setContentView, so every id can be found.
 */
package com.belrivel.app.activity;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrivel.app.R;
import com.belrivel.app.view.TitleView;
import com.fenrilio.helper.view.AppAdaptGrid;

public class AllCategoryActivity$$ViewBinder<T extends com.belrivel.app.activity.AllCategoryActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description string naming the target field, which ends up in the error
   * raised when the id is missing or the view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.retail_grid, "field 'retailGrid'");
    target.retailGrid = finder.castView(view, R.id.retail_grid, "field 'retailGrid'");
    view = finder.findRequiredView(source, R.id.business_grid, "field 'businessGrid'");
    target.businessGrid = finder.castView(view, R.id.business_grid, "field 'businessGrid'");
    view = finder.findRequiredView(source, R.id.sever_grid, "field 'severGrid'");
    target.severGrid = finder.castView(view, R.id.sever_grid, "field 'severGrid'");
    view = finder.findRequiredView(source, R.id.house_grid, "field 'houseGrid'");
    target.houseGrid = finder.castView(view, R.id.house_grid, "field 'houseGrid'");
    // The field keeps its underscore name touzi_grid, and the description string uses that same
    // name, unlike the camel-case names of the other grids.
    view = finder.findRequiredView(source, R.id.touzi_grid, "field 'touzi_grid'");
    target.touzi_grid = finder.castView(view, R.id.touzi_grid, "field 'touzi_grid'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.retail_title, "field 'retailTitle'");
    target.retailTitle = finder.castView(view, R.id.retail_title, "field 'retailTitle'");
    view = finder.findRequiredView(source, R.id.business_title, "field 'businessTitle'");
    target.businessTitle = finder.castView(view, R.id.business_title, "field 'businessTitle'");
    view = finder.findRequiredView(source, R.id.sever_title, "field 'severTitle'");
    target.severTitle = finder.castView(view, R.id.sever_title, "field 'severTitle'");
    view = finder.findRequiredView(source, R.id.house_title, "field 'houseTitle'");
    target.houseTitle = finder.castView(view, R.id.house_title, "field 'houseTitle'");
    view = finder.findRequiredView(source, R.id.touzi_title, "field 'touziTitle'");
    target.touziTitle = finder.castView(view, R.id.touzi_title, "field 'touziTitle'");
  }

  /**
   * Clears every field that bind set, in the same order, and leaves the views themselves
   * untouched.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.retailGrid = null;
    target.businessGrid = null;
    target.severGrid = null;
    target.houseGrid = null;
    target.touzi_grid = null;
    target.scrollView = null;
    target.retailTitle = null;
    target.businessTitle = null;
    target.severTitle = null;
    target.houseTitle = null;
    target.touziTitle = null;
  }
}
