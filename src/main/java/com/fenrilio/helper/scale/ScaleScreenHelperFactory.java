package com.fenrilio.helper.scale;

import android.content.Context;

/**
 * Holds the app's one ScaleScreenHelper, made by AppApplication.onCreate from @AppInit.
 */
public class ScaleScreenHelperFactory {
	private static ScaleScreenHelper helper;

	/**
	 * Replaces the helper with one for this context, design width and scale factor.
	 */
	public static void create(Context context, int width, float scale) {
		helper = new ScaleScreenHelper(context, width, scale, scale);
	}

	public static ScaleScreenHelper getInstance() {
		return helper;
	}
}
