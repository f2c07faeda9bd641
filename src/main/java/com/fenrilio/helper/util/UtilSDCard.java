package com.fenrilio.helper.util;

import android.os.Environment;

import java.io.File;

public class UtilSDCard {

	/**
	 * 外部存储根目录, ending with a separator so callers append a folder name directly. Needs no
	 * Context, so it may run in a static initialiser.
	 */
	public static String getSDCardPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
	}
}
