/*
 * Stand-in for the animation package of the IRecyclerView bundle (com.aspsine.irecyclerview), which
 * no registry serves: a row grows from half size to full size.
 */
package com.aspsine.irecyclerview.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class ScaleInAnimation implements BaseAnimation {
    private static final float SCALE_FROM = .5f;

    @Override
    public Animator[] getAnimators(View view) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", SCALE_FROM, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", SCALE_FROM, 1f);
        return new Animator[]{scaleX, scaleY};
    }
}
