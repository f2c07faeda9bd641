/*
 * Connects DestinationActivity's fields to the views in its layout: the grouped city list, the
 * hot-city image, the letter side bar, the back row, the search field, the search bar, the result
 * list and the container around the grouped list. Each lookup goes through findRequiredView, so a
 * missing id fails when bind runs. hotcity_img and back_linear also get debounced listeners that
 * route to target.onClick, which switches on the view id. unbind nulls each bound field.
 */
package com.belrivel.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrivel.app.R;
import com.belrivel.app.view.SideBar;

public class DestinationActivity$$ViewBinder<T extends DestinationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.city_list_view, "field 'cityListView'");
    target.cityListView = finder.castView(view, R.id.city_list_view, "field 'cityListView'");
    // Bound as a field and also made clickable, which is why the label names both.
    view = finder.findRequiredView(source, R.id.hotcity_img, "field 'hotcityImg' and method 'onClick'");
    target.hotcityImg = finder.castView(view, R.id.hotcity_img, "field 'hotcityImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No listener is set here; DestinationActivity attaches its own letter-touch listener to the
    // side bar.
    view = finder.findRequiredView(source, R.id.city_side_bar, "field 'citySideBar'");
    target.citySideBar = finder.castView(view, R.id.city_side_bar, "field 'citySideBar'");
    view = finder.findRequiredView(source, R.id.back_linear, "field 'backLinear' and method 'onClick'");
    target.backLinear = finder.castView(view, R.id.back_linear, "field 'backLinear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_edit, "field 'search_edit'");
    // The field names here must match the target's fields exactly, underscores included.
    target.search_edit = finder.castView(view, R.id.search_edit, "field 'search_edit'");
    view = finder.findRequiredView(source, R.id.search_bar, "field 'searchBar'");
    target.searchBar = finder.castView(view, R.id.search_bar, "field 'searchBar'");
    view = finder.findRequiredView(source, R.id.search_result_list, "field 'search_result_list'");
    target.search_result_list = finder.castView(view, R.id.search_result_list, "field 'search_result_list'");
    view = finder.findRequiredView(source, R.id.sortlist_container, "field 'sortlist_container'");
    // sortlist_container is toggled against search_result_list when a search starts or is cleared.
    target.sortlist_container = finder.castView(view, R.id.sortlist_container, "field 'sortlist_container'");
  }

  @Override
  public void unbind(T target) {
    // Clears only the references; the click listeners stay on their views.
    target.cityListView = null;
    target.hotcityImg = null;
    target.citySideBar = null;
    target.backLinear = null;
    target.search_edit = null;
    target.searchBar = null;
    target.search_result_list = null;
    target.sortlist_container = null;
  }
}
