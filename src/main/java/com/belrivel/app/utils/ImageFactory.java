package com.belrivel.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前压缩图片: 按比例缩小到限定尺寸内, 存为 JPEG 到输出目录
 */
public class ImageFactory {

    /**
     * JPEG 压缩质量
     */
    private static final int QUALITY = 80;

    public ImageFactory(String outputDir) {
        new File(outputDir).mkdirs();
    }

    /**
     * Writes srcPath scaled down to fit maxWidth x maxHeight (never scaled up) as a JPEG to outPath.
     * A source that can't be read or decoded, or an outPath that can't be written, gives
     * FileNotFoundException.
     */
    public void ratioAndGenThumb(String srcPath, String outPath, float maxWidth, float maxHeight, boolean deleteSrc) throws FileNotFoundException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new FileNotFoundException(srcPath);
        }
        float ratio = Math.min(1f, Math.min(maxWidth / options.outWidth, maxHeight / options.outHeight));
        int width = Math.max(1, Math.round(options.outWidth * ratio));
        int height = Math.max(1, Math.round(options.outHeight * ratio));

        // Decode at the largest power-of-two step that still keeps the target size, then scale
        // the rest of the way.
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            throw new FileNotFoundException(srcPath);
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }

        File out = new File(outPath);
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        FileOutputStream fos = new FileOutputStream(out);
        boolean written = false;
        try {
            written = scaled.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos);
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
                written = false;
            }
            scaled.recycle();
        }
        if (!written) {
            out.delete();
            throw new FileNotFoundException(outPath);
        }
        if (deleteSrc) {
            new File(srcPath).delete();
        }
    }

    /**
     * 删除目录下的所有文件 (压缩后的临时文件), 目录本身保留
     */
    public void delAllFile(String dir) {
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }
}
