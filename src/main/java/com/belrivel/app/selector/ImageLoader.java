/*
 * Callback that the grid uses to draw an image path into an ImageView; callers supply it through
 * ImageConfig.
 */
package com.belrivel.app.selector;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * 加载图片地址
 */
public interface ImageLoader extends Serializable {

    void displayImage(Context mContext, String path, ImageView imageView);
}
