package com.belrivel.app.domain;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 本地图片; items scanned from the media store carry only a path, so getBitmap decodes a
 * reduced copy from the path on first use.
 */
public class ImageViewItem {
	private static final int MAX_SIDE = 800;

	private String path;
	private boolean ischeck;
	private Bitmap bitmap;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public boolean isIscheck() {
		return ischeck;
	}

	public void setIscheck(boolean ischeck) {
		this.ischeck = ischeck;
	}

	public Bitmap getBitmap() {
		if (bitmap == null && path != null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			int sample = 1;
			while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
				sample *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sample;
			bitmap = BitmapFactory.decodeFile(path, options);
		}
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
