/*
 * ButterKnife binder for BusinessGroupFragment: bind assigns its eight view fields from the
 * fragment's view and hooks the two filter bars to the fragment's onClick, and unbind sets all
 * eight back to null.
 */
package com.belrivel.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.irecyclerview.IRecyclerView;
import com.belrivel.app.R;
import com.belrivel.app.view.TitleView;

public class BusinessGroupFragment$$ViewBinder<T extends com.belrivel.app.fragment.BusinessGroupFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so fragment_business_group must contain all eight ids or binding
    // fails; castView converts each view to the field's declared type, such as TitleView or
    // IRecyclerView.
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.category_text, "field 'categoryText'");
    target.categoryText = finder.castView(view, R.id.category_text, "field 'categoryText'");
    view = finder.findRequiredView(source, R.id.category_arrow, "field 'categoryArrow'");
    target.categoryArrow = finder.castView(view, R.id.category_arrow, "field 'categoryArrow'");
    view = finder.findRequiredView(source, R.id.category_linear, "field 'category_linear' and method 'onClick'");
    target.category_linear = finder.castView(view, R.id.category_linear, "field 'category_linear'");
    // Only category_linear and order_linear get listeners. Both forward debounced clicks to
    // target.onClick, which picks the category or order popup by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_text, "field 'orderText'");
    target.orderText = finder.castView(view, R.id.order_text, "field 'orderText'");
    view = finder.findRequiredView(source, R.id.order_arrow, "field 'orderArrow'");
    target.orderArrow = finder.castView(view, R.id.order_arrow, "field 'orderArrow'");
    view = finder.findRequiredView(source, R.id.order_linear, "field 'order_linear' and method 'onClick'");
    target.order_linear = finder.castView(view, R.id.order_linear, "field 'order_linear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
  }

  @Override
  public void unbind(T target) {
    // After this the fragment's view fields are null, so fragment code that touches them must run
    // only between bind and unbind.
    target.titleView = null;
    target.categoryText = null;
    target.categoryArrow = null;
    target.category_linear = null;
    target.orderText = null;
    target.orderArrow = null;
    target.order_linear = null;
    target.recyclerview = null;
  }
}
