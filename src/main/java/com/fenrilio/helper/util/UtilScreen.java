/*
 * Answers the screen size from the display metrics of the context's resources, read fresh on each
 * call.
 */
package com.fenrilio.helper.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class UtilScreen {

	/**
	 * 屏幕尺寸 in pixels: {width, height}.
	 */
	public static int[] screenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new int[] {dm.widthPixels, dm.heightPixels};
	}
}
