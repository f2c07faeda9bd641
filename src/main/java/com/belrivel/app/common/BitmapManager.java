package com.belrivel.app.common;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 异步加载网络图片: shows the default bitmap until the picture at the URL has loaded, and keeps
 * it when the load fails.
 */
public class BitmapManager {
	private final Bitmap defaultBmp;

	public BitmapManager(Bitmap defaultBmp) {
		this.defaultBmp = defaultBmp;
	}

	public void loadBitmap(String url, ImageView imageView) {
		BitmapDrawable placeholder = new BitmapDrawable(imageView.getResources(), defaultBmp);
		Glide.with(imageView.getContext()).load(url).placeholder(placeholder).error(placeholder).into(imageView);
	}
}
