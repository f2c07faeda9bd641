/*
 * Application subclass that sets up process-wide services at startup and exposes them through
 * static fields. onCreate starts crash reporting and the Weibo SDK in every process, but starts
 * push and RongIM only in the main process. It then gives the Http helper a progress dialog and
 * empties the image folder. After that it creates preferences and the database, resets the stored
 * city, and starts Fresco with 10 MB memory and disk caches. The static fields stay null until
 * onCreate has run, and callers such as currentRegionId depend on that order.
 */
package com.belrivel.app;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.support.multidex.MultiDex;

import com.aspsine.irecyclerview.loader.CustomProgressDialog;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.listener.RequestListener;
import com.belrivel.app.activity.NavigationActivity;
import com.belrivel.app.database.BaseDatabase;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.tencent.bugly.crashreport.CrashReport;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.fenrilio.helper.app.AppApplication;
import com.fenrilio.helper.app.AppInit;
import com.fenrilio.helper.http.Http;
import com.fenrilio.helper.util.UtilSDCard;

import io.rong.imkit.RongIM;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@AppInit(name = "yewuquan", initialize = false, log = true, scale = 1, width = 720)

public class BaseApplication extends AppContext {
    public static Context appContext;
    public static BasePreferences basePreferences;
    public static BaseDatabase baseDB;
    public static BaseApplication baseApplication;
    /**
     * The path is built once, at class load, from the SD card path, and onCreate empties this
     * folder on every launch.
     */
    public static final String picPath = UtilSDCard.getSDCardPath() + "YeWuQuan/IMG_CACHE";
    private final static String DISK_CACHE_NAME = "bitmaps";
    public static boolean isOpenModel = true;

    private static final String APP_ID = "YOUR_MIPUSH_APP_ID";
    private static final String APP_KEY = "YOUR_MIPUSH_APP_KEY";


    @Override
    public void onCreate() {
        super.onCreate();

        // Crash reporting and Weibo setup run in every process of the app, before the main-process
        // check below.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        WbSdk.install(getApplicationContext(),
                new AuthInfo(getApplicationContext(), "YOUR_WEIBO_APP_KEY",
                        "https://api.weibo.com/oauth2/default.html",
                        "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));

        baseApplication = this;

        // Push and chat SDKs are registered only when shouldInit confirms this is the main
        // process; other processes skip them.
        if (shouldInit()) {
            MiPushClient.registerPush(this, APP_ID, APP_KEY);
            RongIM.init(this);
        }

        // The Http helper receives a factory that builds one CustomProgressDialog per context,
        // plus callbacks that show and dismiss it.
        Http.getInstance().setOnStartEndCreateDialog(new Http.OnStartEndCreateDialog<CustomProgressDialog>() {

            @Override
            public void show(CustomProgressDialog dialog) {
                dialog.show();
            }

            @Override
            public void dismiss(CustomProgressDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public CustomProgressDialog onCreate(Context context) {
                return CustomProgressDialog.createDialog(context);
            }
        });

        // 初始化http缓存
        Http.getInstance().setCache(this, UtilSDCard.getSDCardPath() + "YeWuQuan", 10 * 1024 * 1024);
        // The folder is created if absent and then emptied by RecursionDeleteFile. A non-empty
        // folder is removed together with its contents, while an empty one stays in place.
        File dir = new File(picPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        RecursionDeleteFile(dir);
        // Preferences must exist before the city reset below and before any call to
        // currentRegionId.
        basePreferences = new BasePreferences(this, "yewuquan_preference");
        baseDB = new BaseDatabase(this);
        appContext = getApplicationContext();
        // The stored city name is blanked on every launch, so getCURRENT_CITYNAME returns an empty
        // string until something sets it again.
        basePreferences.setCURRENT_CITYNAME("");
        // 图片框架
        Fresco.initialize(this, initImagePipeline());
        // Fresco.initialize on the line above must run first. clearCaches then empties the
        // pipeline's memory and disk caches on each launch.
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        imagePipeline.clearCaches();// 清缓存
    }

    /**
     * 初始化ImagePipeline
     */
    private ImagePipelineConfig initImagePipeline() {
        // 配置磁盘缓存相关
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(getApplicationContext())
                .setBaseDirectoryName(DISK_CACHE_NAME)
                .setBaseDirectoryPath(DISK_CACHE_PATH())
                .setMaxCacheSize(10 * 1024 * 1024L).build();

        // Each call returns new params capped at 10 * 1024 * 1024 = 10,485,760 bytes, both for
        // cached bitmaps and for bitmaps awaiting eviction. Counts and the size of a single image
        // are left unbounded.
        Supplier<MemoryCacheParams> supplier = new Supplier<MemoryCacheParams>() {
            @Override
            public MemoryCacheParams get() {
                int MAX_MEM = 10 * 1024 * 1024;
                MemoryCacheParams bitmapCacheParams = new MemoryCacheParams(MAX_MEM, // 内存缓存中总图片的最大大小,以字节为单位。
                        Integer.MAX_VALUE, // 内存缓存中图片的最大数量。
                        MAX_MEM, // 内存缓存中准备清除但尚未被删除的总图片的最大大小,以字节为单位。
                        Integer.MAX_VALUE, // 内存缓存中准备清除的总图片的最大数量。
                        Integer.MAX_VALUE); // 内存缓存中单个图片的最大大小。
                return bitmapCacheParams;
            }
        };

        Set<RequestListener> requestListeners = new HashSet<RequestListener>();

        // Combines the 10 MB disk cache built above with the memory supplier and an empty listener
        // set. Downsampling lets large images decode at a reduced size.
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(getApplicationContext())
                .setRequestListeners(requestListeners)
                .setBitmapMemoryCacheParamsSupplier(supplier)
                .setMainDiskCacheConfig(diskCacheConfig)
                .setDownsampleEnabled(true).build();

        return config;
    }

    /**
     * Uses the external cache dir when external storage is mounted or not removable, otherwise the
     * internal cache dir. If the chosen call returns null, it falls back to the root path.
     */
    private File DISK_CACHE_PATH() {
        File file;
        boolean externalStorageAvailable = Environment
                .getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED);
        // 外部存储未挂载且可移除时使用内部缓存目录
        if (externalStorageAvailable || !Environment.isExternalStorageRemovable()) {
            file = getExternalCacheDir();
        } else {
            file = getCacheDir();
        }
        if (file != null) {
            file.getPath();
        } else {
            file = new File("/");
        }
        return file;
    }

    /**
     * Reads the static location client in NavigationActivity and returns an empty string if the
     * client, its last location or the city is null.
     */
    public static String getCityName() {
        String city = "";
        if (NavigationActivity.mLocationClient != null
                && NavigationActivity.mLocationClient.getLastKnownLocation() != null
                && NavigationActivity.mLocationClient.getLastKnownLocation().getCity() != null) {
            city = NavigationActivity.mLocationClient.getLastKnownLocation().getCity();
        }
        return city;
    }

    /**
     * Returns the stored region id, which defaults to "1". basePreferences must already have been
     * assigned in onCreate.
     */
    public static String currentRegionId() {
        return basePreferences.getCURRENT_REGION_ID();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext and before onCreate, so classes in secondary dex
        // files can load during startup.
        MultiDex.install(this);
    }

    /**
     * A file is deleted directly. A directory has each child deleted recursively and is then
     * deleted itself, but an empty or unlistable directory is returned from early and kept.
     */
    public static void RecursionDeleteFile(File file) {
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] childFile = file.listFiles();
            if (childFile == null || childFile.length == 0) {
                return;
            }
            for (File f : childFile) {
                RecursionDeleteFile(f);
            }
            file.delete();
        }
    }

    /**
     * Returns true only if some running-process entry has this pid and a process name equal to the
     * package name, which is the app's main process. Returns false otherwise.
     */
    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
}
