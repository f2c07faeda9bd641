/*
 * Fills the three view fields of a business-group message row holder from a source view and clears
 * them again. bind looks up each id as a required view and casts it to its field's type. unbind
 * nulls the same three fields, so the holder's views are usable only between the two calls.
 */
package com.belrivel.app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrivel.app.R;

public class NewBusinessGroupMessageAdapter$ViewHolder$$ViewBinder<T extends NewBusinessGroupMessageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The quoted field name is the description reported if this id is absent from the source
        // view.
        view = (View) finder.findRequiredView(source, R.id.business_grounp_name, "field 'businessGrounpName'");
        target.businessGrounpName = finder.castView(view, R.id.business_grounp_name, "field 'businessGrounpName'");
        view = (View) finder.findRequiredView(source, R.id.business_grounp_content, "field 'businessGrounpContent'");
        target.businessGrounpContent = finder.castView(view, R.id.business_grounp_content, "field 'businessGrounpContent'");
        view = (View) finder.findRequiredView(source, R.id.container, "field 'container'");
        target.container = finder.castView(view, R.id.container, "field 'container'");
    }

    @Override
    public void unbind(T target) {
        target.businessGrounpName = null;
        target.businessGrounpContent = null;
        target.container = null;
    }
}
