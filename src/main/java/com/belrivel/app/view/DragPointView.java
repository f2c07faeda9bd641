/*
 * Red round badge that follows the finger and, on release, either disappears and reports onDragOut
 * or springs back to where it sat. The drag moves only the view's translation, measured against
 * the raw screen point of the touch-down. The parent's interception is blocked from the touch-down
 * until release.
 */
package com.belrivel.app.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

/**
 * 未读消息红点. Dragged farther than DRAG_OUT_DP and let go, it hides and reports onDragOut;
 * otherwise it springs back.
 */
public class DragPointView extends TextView {

    /**
     * 拖出多远算清除, 单位 dp
     */
    private static final int DRAG_OUT_DP = 60;

    /**
     * Raw screen coordinates are used because the view itself moves under the finger, and its
     * local coordinates would shift with it.
     */
    private float downX, downY;
    private OnDragListencer dragListencer;

    public DragPointView(Context context) {
        this(context, null);
    }

    public DragPointView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragPointView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        // A radius larger than half the view's size rounds the ends fully, giving a circle or pill
        // for any size below 2000 px.
        background.setCornerRadius(1000);
        setBackground(background);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }

    public void setDragListencer(OnDragListencer dragListencer) {
        this.dragListencer = dragListencer;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                // Keeps the parent from taking the drag as its own scroll.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Claims the gesture, so the later move and up events come here.
                return true;
            case MotionEvent.ACTION_MOVE:
                setTranslationX(event.getRawX() - downX);
                setTranslationY(event.getRawY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // Threshold in pixels: 60 dp at density 3 is 180 px. A release at dx 120, dy 150
                // gives 36900 against 32400, so the badge counts as dragged out. Comparing squares
                // avoids a square root.
                float limit = DRAG_OUT_DP * getResources().getDisplayMetrics().density;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && dx * dx + dy * dy > limit * limit) {
                    // Translation is cleared before hiding, so the badge is back in place if it is
                    // shown again.
                    setTranslationX(0);
                    setTranslationY(0);
                    setVisibility(GONE);
                    if (dragListencer != null) {
                        dragListencer.onDragOut();
                    }
                } else {
                    // A cancel always lands here and springs back, even after a long drag.
                    animate().translationX(0).translationY(0).setInterpolator(new OvershootInterpolator()).setDuration(200).start();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnDragListencer {
        void onDragOut();
    }
}
