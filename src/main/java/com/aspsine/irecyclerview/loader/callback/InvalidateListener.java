/*
 * Callback interface whose single method asks the listener to redraw.
 */
package com.aspsine.irecyclerview.loader.callback;

public interface InvalidateListener {
    /**
     * 重绘
     */
    void reDraw();
}
