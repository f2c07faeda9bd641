/*
 * Loads images into views through an SD-card image cache. After init, get tags the view with the
 * URL and asks the cache for the file. The callback shows a placeholder while the image is
 * missing, then decodes the cached file downsampled by a power of two to fit the screen bounds,
 * sets it on the view, and fades it in when it was freshly downloaded. The retry counter and the
 * placeholder resource are instance state shared by every view this object loads.
 */
package com.belrivel.app.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.Display;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import cn.trinea.android.common.entity.FailedReason;
import cn.trinea.android.common.service.impl.FileNameRuleImageUrl;
import cn.trinea.android.common.service.impl.ImageSDCardCache;
import cn.trinea.android.common.service.impl.RemoveTypeLastUsedTimeFirst;

import com.belrivel.app.R;

import java.io.File;

/**
 * 图片异步加载及sd卡缓存
 */
public class UtilAsyncBitmap {
    /**
     * A default bound, replaced by the display size when initDisplayPixels is called. It is
     * static, so the new value applies to every instance.
     */
    private static int IMAGE_MAX_WIDTH = 480;
    private static int IMAGE_MAX_HEIGHT = 800;
    private int res = R.drawable.empty_photo;
    /**
     * One counter for all views. It is reset to 0 only after the third consecutive decode failure.
     */
    private int getcs = 0;
    private getImagePath getImgPath;
    /**
     * Passed to the ImageSDCardCache constructor as its capacity.
     */
    private static final int CACHE_SIZE = 1024 * 10;


    private static final String TAG_CACHE = "yewuquan";
    /**
     * Computed once, when the class is loaded.
     */
    private static final String DEFAULT_CACHE_FOLDER = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + TAG_CACHE;




    private ImageSDCardCache IMAGE_SD_CACHE = new ImageSDCardCache(CACHE_SIZE);

    /**
     * Must run before get, because it installs imageCallBack. Without it, nothing is ever set on
     * the views.
     */
    public void init(Context context) {
        IMAGE_SD_CACHE.initData(context, TAG_CACHE);
        IMAGE_SD_CACHE.setContext(context);
        IMAGE_SD_CACHE.setOnImageSDCallbackListener(imageCallBack);// 图片异步获取回调接口
        //下面设置的是在sdcard缓存满的时候，删除最久没有用过的那个图片文件
        IMAGE_SD_CACHE.setCacheFullRemoveType(new RemoveTypeLastUsedTimeFirst<>());
        //根据图片url生成文件名
        IMAGE_SD_CACHE.setFileNameRule(new FileNameRuleImageUrl());
        //网络读取超时时间,单位ms
        IMAGE_SD_CACHE.setHttpReadTimeOut(20 * 1000);
        //开启请求队列
        //该属性可以进行优化处理，即 当同一个URL请求同个资源浪费时间，而开启该属性后可以共享第一次解析到sd卡的文件到第二个及第 N次请求
        IMAGE_SD_CACHE.setOpenWaitingQueue(true);
        //设置图片无限期存在于本地，根据缓存算法进行删除
        IMAGE_SD_CACHE.setValidTime(-1);
    }

    /**
     * 获取屏幕尺寸
     *
     * @param activity
     */
    public void initDisplayPixels(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        IMAGE_MAX_WIDTH = display.getWidth();
        IMAGE_MAX_HEIGHT = display.getHeight();
    }
    /**
     * 获取图片
     *
     * @param imageUrl 图片uil连接
     */
    public void get(String imageUrl, View view) {
        // The tag marks the URL the view currently wants, so a late reply for an earlier URL can
        // be recognised and ignored.
        view.setTag(imageUrl);
        IMAGE_SD_CACHE.get(imageUrl, view);
    }

    /**
     * 设置图片异步获取失败时用的加载图片默认R
     *
     * @param res R
     */
    public void set(int res) {
        this.res = res;
    }

    private ImageSDCardCache.OnImageSDCallbackListener imageCallBack = new ImageSDCardCache.OnImageSDCallbackListener() {

        private static final long serialVersionUID = 1L;

        @Override
        public void onPreGet(String imageUrl, View view) {
            //图片正在获取中
        }

        @Override
        public void onGetNotInCache(String imageUrl, View view) {
            //图片不在缓存中
            if (view != null && view instanceof ImageView) {
                ((ImageView) view).setImageResource(res);
            }
        }

        @Override
        public void onGetSuccess(String imageUrl, String imagePath, View view, boolean isInCache) {
            // 下面的代码是转化bitmap的过程
            if (view.getTag().equals(imageUrl)) {
                BitmapFactory.Options option = new BitmapFactory.Options();
                // Scale is found from the image bounds first, so the full decode never allocates
                // more than the bounded size.
                option.inSampleSize = getImageScale(imagePath);
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath, option);
                if (view != null && bitmap != null) {
                    // The cast assumes the view is an ImageView. onGetNotInCache checks this, but
                    // this path does not.
                    ImageView imageView = (ImageView) view;
                    imageView.setImageBitmap(bitmap);
                    if (getImgPath != null) {
                        getImgPath.getImagepath(imagePath);
                    }
                    // The one-second fade runs only for images just downloaded, not for ones
                    // already cached.
                    if (!isInCache) {
                        imageView.startAnimation(getInAlphaAnimation(1000));
                    }
                } else {
                    // 解码失败时最多重试3次
                    if (getcs < 3) {
                        getcs++;
                        get(imageUrl, view);
                    } else {
                        getcs = 0;
                    }

                }
            }
        }

        @Override
        public void onGetFailed(String imageUrl, String imagePath, View view, FailedReason failedReason) {
            //获取失败
        }
    };

    /**
     * 清理内存，释放内存
     */
    public void clear() {
        IMAGE_SD_CACHE.clear();
    }

    /**
     * 将sd卡缓存数据保存到数据库,建议在程序切换到后台时调用，因为保存数据到数据库要花费一定时间
     *
     * @param context
     */
    public void saveDataToDb(Context context) {
        IMAGE_SD_CACHE.saveDataToDb(context, TAG_CACHE);
    }

    /**
     * 目录不存在时创建
     *
     * @param filePath
     */
    private void createFilePath(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * 根据指定压缩尺寸获取适当的图片缩放比例
     *
     * @param imagePath
     * @return
     */
    private int getImageScale(String imagePath) {
        // Doubles scale until both sides divided by it are strictly below the bounds. For
        // 1920x1080 with bounds 480x800, scales 1, 2 and 4 fail on width (480 is not < 480), so
        // the result is 8, giving 240x135.
        int scale = 1;
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, option);
        while (true) {
            if (option.outWidth / scale < IMAGE_MAX_WIDTH && option.outHeight / scale < IMAGE_MAX_HEIGHT) {
                break;
            }
            scale *= 2;
        }
        return scale;
    }

    /**
     * 得到一个透明动画
     *
     * @param duration 进行时间
     * @return
     */
    private AlphaAnimation getInAlphaAnimation(long duration) {
        // Fades from fully transparent to fully opaque.
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(duration);
        return animation;
    }

    /**
     * Optional listener that receives the local file path each time an image is shown.
     */
    public interface getImagePath {
        void getImagepath(String imagepath);
    }

    public void setOnGetImagePath(getImagePath getImgPath) {
        this.getImgPath = getImgPath;
    }
}
