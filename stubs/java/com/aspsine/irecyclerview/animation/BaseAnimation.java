/*
 * Stand-in for the animation package of the IRecyclerView bundle (com.aspsine.irecyclerview), which
 * no registry serves: the animators an adapter plays on a new row's view.
 */
package com.aspsine.irecyclerview.animation;

import android.animation.Animator;
import android.view.View;

public interface BaseAnimation {
    Animator[] getAnimators(View view);
}
