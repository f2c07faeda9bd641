/*
 * An image view that flips a checked flag on each click, shows one of two image resources supplied
 * by the subclass, and then tells an optional listener the new state.
 */
package com.fenrilio.helper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 是否选中的View
 */
public abstract class CheckView extends ImageView {


    private OnCheckChangeListener onCheckChangeListener;
    private boolean isCheck = false;

    public CheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_XY);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image changes before the listener runs, so the listener sees the updated
                // state; calling setCheck directly never notifies it.
                setCheck(!isCheck);
                if (onCheckChangeListener != null) {
                    onCheckChangeListener.onCheckChange(v, isCheck);
                }
            }
        });
        // Shows the unchecked image at creation; getCheckNo runs inside this constructor, before
        // subclass fields are set.
        setCheck(isCheck);
    }


    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
        setImageResource(isCheck ? getCheckYes() : getCheckNo());
    }


    public boolean isCheck() {
        return isCheck;
    }


    public void setOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
        this.onCheckChangeListener = onCheckChangeListener;
    }

    public interface OnCheckChangeListener {
        void onCheckChange(View view, boolean isCheck);
    }

    protected abstract int getCheckYes();

    protected abstract int getCheckNo();

}
