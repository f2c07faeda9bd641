/*
 * Contract for a pull-to-zoom view: it exposes its header, zoom and root views, reports its state
 * flags and applies styled attributes.
 */
package com.belrivel.app.common;

import android.content.res.TypedArray;
import android.view.View;

public interface IPullToZoom<T extends View> {

    View getHeaderView();

    View getZoomView();

    T getPullRootView();

    boolean isHideHeader();

    boolean isParallax();

    boolean isPullToZoomEnabled();

    void handleStyledAttributes(TypedArray typedArray);

    boolean isZooming();

}
