/*
 * Stand-in for the animation package of the IRecyclerView bundle (com.aspsine.irecyclerview), which
 * no registry serves: a row slides in from the right edge of its window.
 */
package com.aspsine.irecyclerview.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class SlideInRightAnimation implements BaseAnimation {

    @Override
    public Animator[] getAnimators(View view) {
        return new Animator[]{ObjectAnimator.ofFloat(view, "translationX", view.getRootView().getWidth(), 0)};
    }
}
