/*
 * Fills the text and container fields of an order-list row holder from a source view by resource
 * id, casting each to its declared type. unbind nulls both fields again, so the views are usable
 * only between bind and unbind.
 */
package com.belrivel.app.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrivel.app.R;

public class OrderListrAdapter$ViewHolder$$ViewBinder<T extends OrderListrAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = (TextView) finder.castView(view, R.id.content, "field 'content'");
        view = (View) finder.findRequiredView(source, R.id.container, "field 'container'");
        target.container = (RelativeLayout) finder.castView(view, R.id.container, "field 'container'");
    }

    @Override
    public void unbind(T target) {
        target.content = null;
        target.container = null;
    }
}
