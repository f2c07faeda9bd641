/*
 * Stand-in for ZoomableDraweeView of Fresco's "zoomable" sample, which is not published as an
 * artifact: a Fresco drawee view (its hierarchy inflated from XML as SimpleDraweeView's is) that
 * zooms by pinch (1x to 3x) and by double tap (through DoubleTapGestureListener), and pans while
 * zoomed. While not zoomed the parent (a ViewPager) may take the touch; while zoomed only if
 * setAllowTouchInterceptionWhileZoomed(true). Taps reach the tap listener and the click listener.
 */
package zoomable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.GenericDraweeView;

public class ZoomableDraweeView extends GenericDraweeView {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 3f;

    private final Matrix transform = new Matrix();
    private final float[] values = new float[9];
    private ScaleGestureDetector scaleDetector;
    private GestureDetector panDetector;
    private GestureDetector tapDetector;
    private boolean allowTouchInterceptionWhileZoomed = true;

    public ZoomableDraweeView(Context context) {
        super(context);
        init();
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(scale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        panDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!isZoomed()) {
                    return false;
                }
                transform.postTranslate(-distanceX, -distanceY);
                limitTranslation();
                invalidate();
                return true;
            }
        });
    }

    /** Gets the taps (single, double) of this view; a DoubleTapGestureListener zooms on double tap. */
    public void setTapListener(GestureDetector.SimpleOnGestureListener tapListener) {
        tapDetector = tapListener == null ? null : new GestureDetector(getContext(), tapListener);
    }

    public void setAllowTouchInterceptionWhileZoomed(boolean allow) {
        this.allowTouchInterceptionWhileZoomed = allow;
    }

    @Override
    public void setController(DraweeController draweeController) {
        transform.reset();
        super.setController(draweeController);
    }

    boolean isZoomed() {
        return scale() > MIN_SCALE + 0.001f;
    }

    float scale() {
        transform.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Scales to the given factor (kept within 1x..3x) around the point (x, y) of the view. */
    void zoomTo(float target, float x, float y) {
        float clamped = Math.max(MIN_SCALE, Math.min(MAX_SCALE, target));
        float factor = clamped / scale();
        transform.postScale(factor, factor, x, y);
        limitTranslation();
        invalidate();
    }

    /** Keeps the zoomed content covering the view: no empty edge appears while panning. */
    private void limitTranslation() {
        transform.getValues(values);
        float s = values[Matrix.MSCALE_X];
        float minX = getWidth() - getWidth() * s;
        float minY = getHeight() - getHeight() * s;
        values[Matrix.MTRANS_X] = Math.max(minX, Math.min(0, values[Matrix.MTRANS_X]));
        values[Matrix.MTRANS_Y] = Math.max(minY, Math.min(0, values[Matrix.MTRANS_Y]));
        transform.setValues(values);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.concat(transform);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (tapDetector != null) {
            tapDetector.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        panDetector.onTouchEvent(event);
        if ((isZoomed() && !allowTouchInterceptionWhileZoomed) || scaleDetector.isInProgress()) {
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        super.onTouchEvent(event);
        return true;
    }
}
