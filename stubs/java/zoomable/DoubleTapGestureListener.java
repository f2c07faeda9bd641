/*
 * Stand-in for DoubleTapGestureListener of Fresco's "zoomable" sample, which is not published as an
 * artifact: the tap listener of a ZoomableDraweeView; a double tap zooms in to 2x around the tapped
 * point, or back out to 1x when the view is zoomed.
 */
package zoomable;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class DoubleTapGestureListener extends GestureDetector.SimpleOnGestureListener {
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final ZoomableDraweeView draweeView;

    public DoubleTapGestureListener(ZoomableDraweeView zoomableDraweeView) {
        this.draweeView = zoomableDraweeView;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        draweeView.zoomTo(draweeView.isZoomed() ? 1f : DOUBLE_TAP_SCALE, e.getX(), e.getY());
        return true;
    }
}
