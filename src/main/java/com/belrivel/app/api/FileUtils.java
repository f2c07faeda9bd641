/*
 * Builds paths under two folders on external storage and offers an existence check, directory
 * creation and recursive deletion.
 */
package com.belrivel.app.api;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 裁剪图片的临时目录. SDPATH is where the system crop writes (file:///sdcard/formats/).
 */
public class FileUtils {
	public static String SDPATH = Environment.getExternalStorageDirectory() + "/formats/";
	public static String SDPATH1 = Environment.getExternalStorageDirectory() + "/formats_temp/";

	public static boolean isFileExist(String fileName) {
		return new File(SDPATH + fileName).exists();
	}

	/**
	 * 创建目录 under SDPATH; fails when it can't be made.
	 */
	public static File createSDDir(String dirName) throws IOException {
		File dir = new File(SDPATH + dirName);
		// Succeeds when the directory already exists; mkdirs also creates missing parents.
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}
		return dir;
	}

	/**
	 * 删除目录及其中的文件
	 */
	public static void deleteDir(String path) {
		File dir = new File(path);
		// listFiles is null when the path is not a directory or can't be read, so a plain file is
		// simply removed by the final delete.
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					deleteDir(file.getPath());
				} else {
					file.delete();
				}
			}
		}
		dir.delete();
	}
}
