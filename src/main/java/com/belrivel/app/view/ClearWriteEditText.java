/*
 * Text field that shows a clear icon at its right edge while it has focus and holds text, and
 * empties itself when that icon is tapped. Focus changes and text changes both recompute the
 * icon's visibility through setClearIconVisible. The touch handler tests the icon's area only
 * while the icon is shown, because a hidden icon leaves the right drawable slot null.
 */
package com.belrivel.app.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

/**
 * 带清除按钮的输入框: 有焦点且有内容时右侧显示清除图标, 点击清空. setShakeAnimation 用于提示输入有误.
 */
public class ClearWriteEditText extends EditText implements TextWatcher {

    /**
     * Held apart from the compound drawables, which contain it only while it is visible.
     */
    private Drawable clearDrawable;

    public ClearWriteEditText(Context context) {
        this(context, null);
    }

    public ClearWriteEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearWriteEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A right drawable given in the layout is the clear icon; otherwise the platform's.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        // setCompoundDrawables draws a drawable at its own bounds, so the icon is sized here to
        // the text size; a 42 px text gives a 42x42 px icon, and unset bounds would draw nothing.
        int size = (int) getTextSize();
        clearDrawable.setBounds(0, 0, size, size);
        setClearIconVisible(false);
        addTextChangedListener(this);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setClearIconVisible(focused && length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            int right = getWidth() - getPaddingRight();
            // The icon spans its own width to the left of the right padding: with width 600, right
            // padding 20 and icon 42, x from 538 to 580 counts as a tap on it.
            if (event.getX() >= right - clearDrawable.getBounds().width() && event.getX() <= right) {
                // This goes through onTextChanged, which hides the icon because the length is now
                // 0.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    /**
     * 左右晃动提示: 1 秒内来回 5 次
     */
    public void setShakeAnimation() {
        TranslateAnimation animation = new TranslateAnimation(0, 10, 0, 0);
        // The offset follows a sine, so the view swings between -10 and +10 px and ends back at 0.
        animation.setInterpolator(new CycleInterpolator(5));
        animation.setDuration(1000);
        startAnimation(animation);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // hasFocus keeps the icon hidden when text is set while the field is unfocused.
        setClearIconVisible(hasFocus() && s.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
