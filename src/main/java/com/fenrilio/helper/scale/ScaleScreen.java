package com.fenrilio.helper.scale;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸 in pixels, read once when the helper is made.
 */
public class ScaleScreen {
	public int SCREEN_WIDTH;
	public int SCREEN_HIGHT;

	public ScaleScreen(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		SCREEN_WIDTH = dm.widthPixels;
		SCREEN_HIGHT = dm.heightPixels;
	}
}
