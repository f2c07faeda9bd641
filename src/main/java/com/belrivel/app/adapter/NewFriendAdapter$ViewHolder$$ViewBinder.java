/*
 * Fills the six view fields of a friend-request row holder by resource id: avatar image, user
 * name, accept button, status text, refusal reason and row container. bind finds each required
 * view in the source, casts it to the declared field type and stores it. unbind sets the same six
 * fields back to null, so the holder must be bound again before its views are touched.
 */
package com.belrivel.app.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrivel.app.R;

public class NewFriendAdapter$ViewHolder$$ViewBinder<T extends NewFriendAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
        // The avatar field is a SimpleDraweeView, so the row can load it from a URI.
        target.avatar = (SimpleDraweeView) finder.castView(view, R.id.avatar, "field 'avatar'");
        view = (View) finder.findRequiredView(source, R.id.username, "field 'username'");
        target.username = (TextView) finder.castView(view, R.id.username, "field 'username'");
        view = (View) finder.findRequiredView(source, R.id.accept, "field 'accept'");
        target.accept = (RelativeLayout) finder.castView(view, R.id.accept, "field 'accept'");
        view = (View) finder.findRequiredView(source, R.id.review_content, "field 'reviewContent'");
        target.reviewContent = (TextView) finder.castView(view, R.id.review_content, "field 'reviewContent'");
        view = (View) finder.findRequiredView(source, R.id.refuse_info, "field 'refuse_info'");
        target.refuse_info = (TextView) finder.castView(view, R.id.refuse_info, "field 'refuse_info'");
        view = (View) finder.findRequiredView(source, R.id.container, "field 'container'");
        target.container = (RelativeLayout) finder.castView(view, R.id.container, "field 'container'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the holder's references to the row views.
        target.avatar = null;
        target.username = null;
        target.accept = null;
        target.reviewContent = null;
        target.refuse_info = null;
        target.container = null;
    }
}
