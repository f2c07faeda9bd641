/*
 * Binds the eight views of a comment row's first layout to the matching fields of an
 * AllRemarkAdapter.ViewHolder, and clears them again on unbind. Each field is filled by a required
 * lookup followed by a cast to the field's type, so a layout missing any of these ids fails the
 * whole bind. The holder only asks for this binding when it is built for view type 1, so the
 * second row layout is never run through it.
 */
package com.belrivel.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.belrivel.app.R;

public class AllRemarkAdapter$ViewHolder$$ViewBinder<T extends com.belrivel.app.adapter.AllRemarkAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string only appears in the error raised when the id is not found, or
        // when the view cannot be cast to the field's type.
        view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
        target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
        view = finder.findRequiredView(source, R.id.username, "field 'username'");
        target.username = finder.castView(view, R.id.username, "field 'username'");
        view = finder.findRequiredView(source, R.id.remark_other, "field 'remarkOther'");
        target.remarkOther = finder.castView(view, R.id.remark_other, "field 'remarkOther'");
        view = finder.findRequiredView(source, R.id.remark_other_img, "field 'remarkOtherImg'");
        target.remarkOtherImg = finder.castView(view, R.id.remark_other_img, "field 'remarkOtherImg'");
        view = finder.findRequiredView(source, R.id.reamark_content, "field 'reamarkContent'");
        target.reamarkContent = finder.castView(view, R.id.reamark_content, "field 'reamarkContent'");
        view = finder.findRequiredView(source, R.id.remark_data, "field 'remarkData'");
        target.remarkData = finder.castView(view, R.id.remark_data, "field 'remarkData'");
        view = finder.findRequiredView(source, R.id.is_vip, "field 'is_vip'");
        target.is_vip = finder.castView(view, R.id.is_vip, "field 'is_vip'");
        view = finder.findRequiredView(source, R.id.contianer1, "field 'contianer1'");
        target.contianer1 = finder.castView(view, R.id.contianer1, "field 'contianer1'");
    }

    @Override
    public void unbind(T target) {
        // Nulls exactly the fields set in bind, so the holder keeps no references to the row's
        // views after unbinding.
        target.avatar = null;
        target.username = null;
        target.remarkOther = null;
        target.remarkOtherImg = null;
        target.reamarkContent = null;
        target.remarkData = null;
        target.is_vip = null;
        target.contianer1 = null;
    }
}
