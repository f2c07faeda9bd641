/*
 * Constants only: default text, size and colour, an 800 ms duration, and alpha and vertical
 * offsets for a fade from opaque to clear over 60 units.
 */
package com.belrivel.app.view;

import android.graphics.Color;

public interface IGoodView {
    /**
     * 显示内容
     */
    int TEXT_SIZE = 16;
    String TEXT = "";

    /**
     * 文字颜色
     */
    int TEXT_COLOR = Color.BLACK;

    /**
     * 持续时间,单位毫秒
     */
    int DURATION = 800;

    float FROM_ALPHA = 1.0f;
    float TO_ALPHA = 0.0f;
    int FROM_Y_DELTA = 0;

    /**
     * 上升到多高
     */
    int DISTANCE = 60;
    int TO_Y_DELTA = DISTANCE;
}
