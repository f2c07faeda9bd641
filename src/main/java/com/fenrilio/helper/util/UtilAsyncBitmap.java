/*
 * Loads images from URLs into views through an SD-card image cache, showing a placeholder first
 * and then the decoded file. The constructor configures the cache and its callback only when
 * SignHelper.sign accepts this class; otherwise the cache stays unconfigured and screen and
 * drawable stay null. Each get tags the view with its URL, so the shared callback can ignore
 * results for a view that has since been given another URL. It then decodes hits downsampled to
 * fit the screen.
 */
package com.fenrilio.helper.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import cn.trinea.android.common.entity.FailedReason;
import cn.trinea.android.common.service.impl.FileNameRuleImageUrl;
import cn.trinea.android.common.service.impl.ImageSDCardCache;
import cn.trinea.android.common.service.impl.RemoveTypeLastUsedTimeFirst;

import com.fenrilio.helper.sign.Sign;
import com.fenrilio.helper.sign.SignHelper;
import com.fenrilio.helper.sign.SignValue;

import java.io.File;

@Sign(SignValue.value)
public class UtilAsyncBitmap {
	private ImageSDCardCache IMAGE_SD_CACHE = new ImageSDCardCache(5 * 1024, 10);
	private int[] screen;
	private Drawable drawable;
	private String cache;
	/**
	 * Key under which a per-view placeholder resource is stored; View.setTag(int, Object) requires
	 * an id resource here.
	 */
	private int keyId;

	/**
	 * 异步加载图片
	 * 
	 * @param context
	 * @param cache
	 *            缓存地址
	 * @param drawable
	 *            默认图片资源
	 */
	public UtilAsyncBitmap(Context context, String cache, int keyId,
			int drawable) {
		if (SignHelper.sign(context, this)) {
			this.keyId = keyId;
			screen = UtilScreen.screenSize(context);
			String cachePaht = UtilSDCard.getSDCardPath() + cache;
			// mkdirs also creates any missing parent folders of the SD-card path.
			createFilePath(cachePaht + File.separator);
			createFilePath(cachePaht + File.separator + ".nomedia");
			this.cache = cache;
			IMAGE_SD_CACHE.initData(context, cache);
			IMAGE_SD_CACHE.setContext(context);
			IMAGE_SD_CACHE.setCacheFolder(cachePaht);
			IMAGE_SD_CACHE.setOnImageSDCallbackListener(imageCallBack);
			IMAGE_SD_CACHE
					.setCacheFullRemoveType(new RemoveTypeLastUsedTimeFirst<>());
			IMAGE_SD_CACHE.setFileNameRule(new FileNameRuleImageUrl());
			IMAGE_SD_CACHE.setHttpReadTimeOut(600000);
			IMAGE_SD_CACHE.setOpenWaitingQueue(true);
			IMAGE_SD_CACHE.setValidTime(-1);
			this.drawable = context.getResources().getDrawable(drawable);
		}
	}

	/**
	 * 启动异步加载
	 * 
	 * @param path
	 * @param view
	 * @param def
	 */
	public void get(String path, View view, int def) {
		view.setTag(keyId, def);
		get(path, view);
	}

	/**
	 * 启动异步加载
	 * 
	 * @param path
	 * @param view
	 */
	public void get(String path, View view) {
		// The plain tag holds the URL that onGetSuccess compares against, so it must be set before
		// the request.
		view.setTag(path);
		// Shows the placeholder right away, before the cache answers.
		imageCallBack.onGetNotInCache("", view);
		IMAGE_SD_CACHE.get(path, view);
	}

	/**
	 * 保存设置信息到数据库
	 * 
	 * @param context
	 */
	public void saveDataToDb(Context context) {
		IMAGE_SD_CACHE.saveDataToDb(context, cache);
	}

	/**
	 * 清空所有缓存
	 */
	public void clear() {
		IMAGE_SD_CACHE.clear();
	}

	private ImageSDCardCache.OnImageSDCallbackListener imageCallBack = new ImageSDCardCache.OnImageSDCallbackListener() {
		private static final long serialVersionUID = 1L;

		@Override
		public void onPreGet(String imageUrl, View view) {
		}

		@Override
		public void onGetNotInCache(String imageUrl, View view) {
			if (view != null && view instanceof ImageView) {
				ImageView imageView = ((ImageView) view);
				// A per-view default set by get(path, view, def) wins over the shared drawable.
				Object defId = imageView.getTag(keyId);
				if (defId != null) {
					imageView.setImageResource((Integer) defId);
				} else {
					imageView.setImageDrawable(drawable);
				}
			}
		}

		@Override
		public void onGetSuccess(String imageUrl, String filePath, View view,
				boolean isInCache) {
			// Applies the bitmap only if the view still asks for this URL.
			if (view.getTag().equals(imageUrl)) {
				BitmapFactory.Options option = new BitmapFactory.Options();
				int scale = getImageScale(filePath);
				option.inSampleSize = scale;
				Bitmap bitmap = BitmapFactory.decodeFile(filePath, option);
				if (bitmap != null) {
					((ImageView) view).setImageBitmap(bitmap);
				}
			}

		}

		@Override
		public void onGetFailed(String imageUrl, String filePath, View view,
				FailedReason failedReason) {
			IMAGE_SD_CACHE.remove(imageUrl);
		}
	};

	private void createFilePath(String cachePaht) {
		File file = new File(cachePaht);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	/**
	 * 计算图片缩放多少
	 * 
	 * @param filepath
	 * @return
	 */
	private int getImageScale(String filepath) {
		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filepath, option);
		// Doubles the sample size until both divided dimensions are below screen[0] and screen[1].
		// With 1080 and 1920, a 4000x3000 file fails at 1 and 2 and stops at 4, giving 1000x750.
		// An unreadable file leaves outWidth and outHeight at -1, so the size stays 1.
		int scale = 1;
		int width = option.outWidth / scale;
		int height = option.outHeight / scale;
		while (true) {
			if (width < screen[0] && height < screen[1]) {
				break;
			}
			scale += scale;
			width = option.outWidth / scale;
			height = option.outHeight / scale;
		}
		return scale;
	}

	@SuppressWarnings("unused")
	private AlphaAnimation getInAlphaAnimation(long time) {
		AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
		alphaAnimation.setDuration(time);
		return alphaAnimation;
	}
}
