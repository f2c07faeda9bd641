package com.belrivel.app.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 图片处理
 */
public class Bimp {
	/** comp keeps pictures within this size. */
	private static final int MAX_WIDTH = 480, MAX_HEIGHT = 800;

	/**
	 * 读取本地图片; null when the file is missing or not a picture.
	 */
	public static Bitmap getLoacalBitmap(String path) {
		if (path == null || !new File(path).exists()) {
			return null;
		}
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * 圆角图片: the image scaled to x by y with corners of radius outerRadiusRat. Null for a null
	 * image.
	 */
	public static Bitmap createFramedPhoto(int x, int y, Bitmap image, int outerRadiusRat) {
		if (image == null) {
			return null;
		}
		Bitmap output = Bitmap.createBitmap(x, y, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		RectF bounds = new RectF(0, 0, x, y);
		canvas.drawRoundRect(bounds, outerRadiusRat, outerRadiusRat, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(image, new Rect(0, 0, image.getWidth(), image.getHeight()), bounds, paint);
		return output;
	}

	/**
	 * 压缩图片: re-encodes as JPEG and decodes at the sample size that keeps it within 480 x 800.
	 */
	public static Bitmap comp(Bitmap image) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, out);
		byte[] data = out.toByteArray();
		int sample = 1;
		while (image.getWidth() / sample > MAX_WIDTH || image.getHeight() / sample > MAX_HEIGHT) {
			sample *= 2;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}
}
