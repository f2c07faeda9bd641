/*
 * Draws a vertical strip of the letters A to Z and reports which letter a finger is on. onDraw
 * splits the view height into equal rows once, paints the letters into a cached bitmap and blits
 * that bitmap on every later draw. onTouchEvent maps the touch Y back to a row with the same row
 * height and calls the listener on down and move, and onActionUp on release, cancel or outside.
 * itemHeight is set on the first draw, and the touch mapping relies on it.
 */
package com.belrivel.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belrivel.app.R;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

public class SideBar extends View {
    private String[] strings =
            {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"
            };

    /**
     * -1 means the row height has not been computed yet; onDraw replaces it on its first run.
     */
    private float itemHeight = -1;
    private Paint paint;
    private Bitmap letterBitmap;
    private OnLetterTouchListener letterTouchListener;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //获取每个item的高度
        if (itemHeight == -1) {
            // Both operands are ints, so the height is truncated before it is stored: a 530 px
            // view gives 530 / 26 = 20, leaving 10 px unused at the bottom.
            itemHeight = getHeight() / strings.length;
        }
        // A null paint marks the first draw, so the bitmap is built once at the measured size and
        // is not rebuilt if the view is later resized.
        if (paint == null) {
            paint = new Paint();
            paint.setTextSize(ScaleScreenHelperFactory.getInstance().getSize(19));     //字体
            paint.setColor(getResources().getColor(R.color.subjectColor)); //颜色
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            Canvas mCanvas = new Canvas();
            letterBitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            mCanvas.setBitmap(letterBitmap);
            float widthCenter = getMeasuredWidth() / 2f;
            for (int i = 0; i < strings.length; i++) {
                // X centres each letter in the width; Y is the baseline at the bottom of row i, so
                // with 20 px rows "C" (i = 2) sits on y = 60.
                mCanvas.drawText(strings[i], widthCenter - paint.measureText(strings[i]) / 2, itemHeight * i + itemHeight, paint);
            }
        }
        //绘制上面显示的字母列表
        if (letterBitmap != null) {
            canvas.drawBitmap(letterBitmap, 0, 0, paint);
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        boolean eventFlag = false;
        if (letterTouchListener != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    // Same row height as drawing: y = 45 with 20 px rows gives 2, "C"; the bounds
                    // check drops touches above or below the letters.
                    int position = (int) (event.getY() / itemHeight);
                    if (position >= 0 && position < strings.length) {
                        letterTouchListener.onLetterTouch(strings[position], position);
                    }
                    // The event is consumed even when the row is out of range, so move events keep
                    // arriving while the finger slides back onto the strip.
                    eventFlag = true;
                    break;
                case MotionEvent.ACTION_OUTSIDE:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    letterTouchListener.onActionUp();
                    eventFlag = true;
                    break;
                default:
                    break;
            }
        }
        // Without a listener this returns false, so the view consumes no gestures.
        return eventFlag;
    }

    public void setOnLetterTouchListener(OnLetterTouchListener listener) {
        this.letterTouchListener = listener;
    }

    public interface OnLetterTouchListener {
        void onLetterTouch(String letter, int indexOfStr);

        void onActionUp();
    }
}
