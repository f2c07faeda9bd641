/*
 * Loads a local image file into an ImageView through Glide, cropped from the center to fill it.
 */
package com.belrivel.app.selector;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * 选图页面加载本地图片 (Glide, 裁剪填满格子)
 */
public class LoadImage implements ImageLoader {

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(new File(path)).centerCrop().into(imageView);
    }
}
