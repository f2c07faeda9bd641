package com.belrivel.applib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 上传前的图片处理: small copies of pictures and their Base64 text.
 */
public class PictureUtil {
	private static final int SMALL_WIDTH = 480, SMALL_HEIGHT = 800;

	/**
	 * 按480x800采样读取图片; null when the file cannot be decoded.
	 */
	public static Bitmap getSmallBitmap(String filePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		int sample = 1;
		while (options.outWidth / sample > SMALL_WIDTH || options.outHeight / sample > SMALL_HEIGHT) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(filePath, options);
	}

	/**
	 * 相册目录 for the app's pictures, created when missing.
	 */
	public static File getAlbumDir() {
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "YeWuQuan");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * 头像上传: Base64 of the small copy as JPEG at quality 40; "" when the file cannot be read.
	 */
	public static String bitmapToString(String filePath) {
		return toBase64(filePath, 40);
	}

	/**
	 * 图片上传: Base64 of the small copy as JPEG at quality 60; "" when the file cannot be read.
	 */
	public static String bitmapToString2(String filePath) {
		return toBase64(filePath, 60);
	}

	private static String toBase64(String filePath, int quality) {
		Bitmap bitmap = getSmallBitmap(filePath);
		if (bitmap == null) {
			return "";
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
	}

	/**
	 * 删除临时文件
	 */
	public static void deleteTempFile(String path) {
		if (path == null) {
			return;
		}
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
	}
}
