/*
 * Binds the chat activity's title-bar views to its fields and sends their clicks to its onClick.
 * bind looks up seven views by resource id and casts each into the matching field. It gives the
 * three clickable views (the left container and both right images) a DebouncingOnClickListener
 * that calls target.onClick. unbind nulls the same seven fields, so the activity no longer holds
 * its views.
 */
package com.belrivel.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrivel.app.R;
import com.belrivel.app.view.ExpandableTextView;

public class TalkTogetherActivity$$ViewBinder<T extends com.belrivel.app.activity.TalkTogetherActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws instead of returning null when the id is missing from the
        // inflated layout, so every field is non-null once bind returns. The description string is
        // used only in that error message.
        view = finder.findRequiredView(source, R.id.common_left_container, "field 'common_left_container' and method 'onClick'");
        target.common_left_container = finder.castView(view, R.id.common_left_container, "field 'common_left_container'");
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so a double tap cannot run finish or startActivity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.common_left_image, "field 'commonLeftImage'");
        target.commonLeftImage = finder.castView(view, R.id.common_left_image, "field 'commonLeftImage'");
        view = finder.findRequiredView(source, R.id.common_title, "field 'commonTitle'");
        target.commonTitle = finder.castView(view, R.id.common_title, "field 'commonTitle'");
        view = finder.findRequiredView(source, R.id.common_right_image1, "field 'common_right_image1' and method 'onClick'");
        target.common_right_image1 = finder.castView(view, R.id.common_right_image1, "field 'common_right_image1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.common_right_image2, "field 'commonRightImage2' and method 'onClick'");
        target.commonRightImage2 = finder.castView(view, R.id.common_right_image2, "field 'commonRightImage2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.title_bgc, "field 'titleBgc'");
        target.titleBgc = finder.castView(view, R.id.title_bgc, "field 'titleBgc'");
        view = finder.findRequiredView(source, R.id.broadcast_info, "field 'broadcast_info'");
        target.broadcast_info = finder.castView(view, R.id.broadcast_info, "field 'broadcast_info'");
    }

    @Override
    public void unbind(T target) {
        target.common_left_container = null;
        target.commonLeftImage = null;
        target.commonTitle = null;
        target.common_right_image1 = null;
        target.commonRightImage2 = null;
        target.titleBgc = null;
        target.broadcast_info = null;
    }
}
