/*
 * Hand-drawn on/off switch: a pill-shaped track and a round knob whose left offset mCurrentLeft
 * ranges from 0 to mMaxLeft. initView reads size, padding, colours and start state from XML
 * attributes, and onMeasure reports that fixed size. Dragging moves the knob; on release a short
 * movement toggles the state and a longer drag snaps to the nearer end, then the listener is told
 * the new state. setStatus changes only the fields, so a redraw must follow it.
 */
package com.belrivel.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belrivel.app.R;

public class ToggleButton extends View {
    final String SPACENAME = "http://schemas.android.com/apk/com.lc.ike.TroggleButton";

    private Paint paint;
    private int backgroundColor;
    private int buttonColor;

    private int mWidth = 0, mMaxLeft = 0, mHeight = 0, padding = 0;
    private boolean is_opened = false;
    private int mCurrentLeft = 0;
    private int moveX = 0;

    private int startX = 0;

    OnStateChange onStateChange;
    private int defaultColor = 0;

    public ToggleButton(Context context) {
        super(context);
        initView(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Built without attributes, every size stays 0, so the view measures 0 by 0 and draws
        // nothing visible.
        if (attrs != null) {

            // Attributes are read by index into R.styleable.TroggleButton; when one is absent, the
            // defaults 82 by 40 px and a padding of 2 px are used as raw pixels.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TroggleButton);


            //默认宽度
            mWidth = (int) typedArray.getDimension(5, 82);
            //默认高度
            mHeight = (int) typedArray.getDimension(4, 40);

            //默认内边距
            padding = (int) typedArray.getDimension(2, 2);

            //默认状态
            is_opened = typedArray.getBoolean(3, false);


            // Track colour for the part left of the knob; the default is a green.
            backgroundColor = typedArray.getColor(0, Color.parseColor("#4cd964"));

            //按钮颜色
            buttonColor = typedArray.getColor(1, Color.parseColor("#ffffff"));
            // The typed array is released here, so all reads from it must come before this call.
            typedArray.recycle();

            // Grey for the part of the track right of the knob; mMaxLeft is then width minus
            // height, so the defaults give 82 - 40 = 42 px of knob travel.
            defaultColor = Color.parseColor("#999999");

            //最大左侧位移
            mMaxLeft = mWidth - mHeight;

            //设置状态
            setStatus(is_opened);
        }
    }


    /**
     * Moves the knob to the matching end without invalidating; onTouchEvent redraws afterwards,
     * and other callers need updata.
     */
    public void setStatus(boolean status) {
        if (status) {
            mCurrentLeft = mMaxLeft;
            is_opened = true;
        } else {
            mCurrentLeft = 0;
            is_opened = false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored; the view is always the attribute size.
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
        }

        //绘制背景
        drawBackground(canvas, paint);

        //绘制按钮

        paint.setColor(buttonColor);
        // The knob is centred half a height right of mCurrentLeft and is the padding smaller than
        // the track's caps: with height 40 and padding 2, centre y 20 and radius 18.
        canvas.drawCircle(mCurrentLeft + mHeight / 2, mHeight / 2, mHeight / 2 - padding, paint);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts a fresh movement count.
                startX = (int) event.getX();
                moveX = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // startX is reset after each step, so the knob moves by the step alone, while
                // moveX adds absolute steps and counts back-and-forth motion too.
                mCurrentLeft += (int) (event.getX() - startX);

                //移动距离
                moveX += Math.abs((int) (event.getX() - startX));

                //重新赋值
                startX = (int) event.getX();
                break;
            case MotionEvent.ACTION_UP:
                //如果移动距离小于5，我们就把它看作点击事件
                if (moveX < 5) {
                    // Under 5 px of total movement counts as a tap and flips the state.
                    if (is_opened) {
                        setStatus(false);
                    } else {
                        setStatus(true);
                    }
                } else {
                    // A drag snaps to the nearer end: with 42 px of travel, an offset of 25 is at
                    // least 21 and turns the switch on.
                    if (mCurrentLeft >= mMaxLeft / 2) {
                        setStatus(true);
                    } else {
                        setStatus(false);
                    }
                }
                // The listener is called on every release, including when the state did not
                // change.
                if (onStateChange != null)
                    onStateChange.onStateChange(this, is_opened);
                break;
        }
        // The clamp runs after every event, so a drag past either end leaves the knob at 0 or
        // mMaxLeft.
        if (mCurrentLeft < 0) {
            mCurrentLeft = 0;
        }
        if (mCurrentLeft > mMaxLeft) {
            mCurrentLeft = mMaxLeft;
        }
        invalidate();
        // Always consumed, so the view receives the whole gesture.
        return true;
    }

    private void drawBackground(Canvas canvas, Paint paint) {
        // Past the left end, the track is green from the left cap to the knob centre and grey from
        // there to the right cap.
        if (mCurrentLeft > 0) {

            paint.setColor(backgroundColor);
            //首尾圆
            canvas.drawCircle(mHeight / 2, mHeight / 2, mHeight / 2, paint);
            canvas.drawRect(mHeight / 2, 0, mCurrentLeft + mHeight / 2, mHeight, paint);


            paint.setColor(defaultColor);

            canvas.drawRect(mHeight / 2 + mCurrentLeft, 0, mWidth - mCurrentLeft, mHeight, paint);
            canvas.drawCircle(mWidth - mHeight / 2, mHeight / 2, mHeight / 2, paint);
        } else {

            // Here mCurrentLeft is 0 after clamping, so the whole track is grey.
            paint.setColor(defaultColor);
            //首尾圆
            canvas.drawCircle(mHeight / 2, mHeight / 2, mHeight / 2, paint);
            canvas.drawRect(mHeight / 2 + mCurrentLeft, 0, mWidth - mHeight / 2 - mCurrentLeft, mHeight, paint);


            canvas.drawCircle(mWidth - mHeight / 2, mHeight / 2, mHeight / 2, paint);
        }
    }

    /**
     * 设置点击事件
     */
    public void setOnStateChange(OnStateChange onStateChange) {
        this.onStateChange = onStateChange;
    }

    public interface OnStateChange {
        void onStateChange(View v, boolean status);
    }

    /**
     * 刷新
     */
    public void updata() {
        // Only requests a redraw, which applies a state set through setStatus.
        invalidate();
    }
}
