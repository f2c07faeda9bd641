package com.mivinia.eshare;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog that slides up from the bottom edge, as wide as the screen, showing the given layout.
 * The layout is set here, so findViewById works before show.
 */
public class BottomPopPanel extends Dialog {

    public BottomPopPanel(Activity activity, int layoutResId) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutResId);
        Window window = getWindow();
        // A transparent background drops the dialog frame, so the layout reaches both edges.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The platform's slide-up-from-bottom animation, as the soft keyboard uses.
        window.setWindowAnimations(android.R.style.Animation_InputMethod);
    }
}
