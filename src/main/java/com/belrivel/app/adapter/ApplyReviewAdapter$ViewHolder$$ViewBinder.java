/*
 * Binds the five views of an apply-review row to ApplyReviewAdapter.ViewHolder fields and nulls
 * them on unbind. Each lookup is required and cast to the field's type, so a missing or
 * wrong-typed view fails the bind instead of leaving a null field.
 */
package com.belrivel.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.belrivel.app.R;

public class ApplyReviewAdapter$ViewHolder$$ViewBinder<T extends com.belrivel.app.adapter.ApplyReviewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.review_title, "field 'reviewTitle'");
        target.reviewTitle = finder.castView(view, R.id.review_title, "field 'reviewTitle'");
        view = finder.findRequiredView(source, R.id.review_time, "field 'reviewTime'");
        target.reviewTime = finder.castView(view, R.id.review_time, "field 'reviewTime'");
        view = finder.findRequiredView(source, R.id.review_state, "field 'reviewState'");
        target.reviewState = finder.castView(view, R.id.review_state, "field 'reviewState'");
        view = finder.findRequiredView(source, R.id.review_state1, "field 'reviewState1'");
        target.reviewState1 = finder.castView(view, R.id.review_state1, "field 'reviewState1'");
        // container is the row view that later gets the click and long-click handlers.
        view = finder.findRequiredView(source, R.id.container, "field 'container'");
        target.container = finder.castView(view, R.id.container, "field 'container'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field set in bind, and no others.
        target.reviewTitle = null;
        target.reviewTime = null;
        target.reviewState = null;
        target.reviewState1 = null;
        target.container = null;
    }
}
