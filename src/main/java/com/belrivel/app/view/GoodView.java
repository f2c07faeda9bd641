/*
 * Floating label for a like or favourite: a non-focusable, non-touchable popup holding one
 * TextView. show places it right above an anchor, then moves it up and fades it out before it
 * dismisses itself. setTextInfo may be called between shows to change the text. A show while one
 * is still running closes the old one first and starts over.
 */
package com.belrivel.app.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 点赞/收藏时在图标上方飘起的文字, 如 "点赞  +1": 上升 DISTANCE 并淡出, 动画结束后消失.
 */
public class GoodView extends PopupWindow implements IGoodView {

    private TextView textView;

    public GoodView(Context context) {
        super(context);
        textView = new TextView(context);
        // Bottom gravity puts the text at the bottom of the taller window, where the rise begins;
        // turning off font padding keeps the measured height tight.
        textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        textView.setIncludeFontPadding(false);
        setContentView(textView);
        setTextInfo(TEXT, TEXT_COLOR, TEXT_SIZE);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Neither focusable nor touchable, so taps pass through to the screen below and keyboard
        // focus stays where it was.
        setFocusable(false);
        setTouchable(false);
    }

    /**
     * 文字, 颜色, 字号 (sp)
     */
    public void setTextInfo(String text, int textColor, int textSize) {
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setTextSize(textSize);
    }

    /**
     * Shows the text centred just above anchor and starts the rise; the window closes at the end.
     */
    public void show(View anchor) {
        if (isShowing()) {
            dismiss();
        }
        // Measured with no size limit to get the text's natural width and height.
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = textView.getMeasuredWidth();
        // The window is tall enough for the whole rise, with the text starting at its bottom.
        int height = textView.getMeasuredHeight() + TO_Y_DELTA;
        setWidth(width);
        setHeight(height);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Centres the window over the anchor and puts its bottom on the anchor's top: an anchor at
        // x 100 that is 60 wide, with text 80 wide, gives x 90.
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + anchor.getWidth() / 2 - width / 2, location[1] - height);

        AnimationSet animation = new AnimationSet(true);
        animation.addAnimation(new TranslateAnimation(0, 0, FROM_Y_DELTA, -TO_Y_DELTA));
        animation.addAnimation(new AlphaAnimation(FROM_ALPHA, TO_ALPHA));
        animation.setDuration(DURATION);
        // Keeps the last risen, faded frame on screen until the posted dismiss runs.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posted, since a window can't be removed while it is drawing.
                textView.post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        textView.startAnimation(animation);
    }
}
