/*
 * Saves images from web URLs into the public DCIM folder. Start starts and binds the service,
 * unbinds at once and hands the instance to the caller. updata then runs each download on a new
 * thread and posts the result back to the main thread. There a success is passed to the media
 * scanner and a failure shows a toast. The running counter goes up when a download begins and down
 * after its result is handled; at zero the service stops itself.
 */
package com.belrivel.app.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaScannerConnection;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片下载服务: 把网络图片保存到相册目录 (DCIM). Start binds it and hands it to the callback;
 * each download runs on its own thread, and the service stops when none is left.
 */
public class DownLoadService extends Service {

    /**
     * Returned on every bind so Start can cast it and reach this instance directly.
     */
    private final IBinder binder = new LocalBinder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Downloads begun but not yet handled; each change is made under this object's lock.
     */
    private int running = 0;

    /**
     * Starts the service and calls back on the main thread once it is bound. The binding is
     * released right after the callback; the service keeps running while it downloads.
     */
    public static void Start(Context context, final CallBack callBack) {
        final Context app = context.getApplicationContext();
        Intent intent = new Intent(app, DownLoadService.class);
        // Being started is what keeps the service alive after the unbind in onServiceConnected;
        // without it the unbind could destroy it.
        app.startService(intent);
        app.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                DownLoadService downLoadService = ((LocalBinder) service).getService();
                // The binding is dropped before the callback, so only the caller keeps the
                // reference.
                app.unbindService(this);
                callBack.onCallBack(downLoadService);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
    }

    /**
     * 下载 url 保存为 DCIM/name+suffix, 完成后通知媒体库
     */
    public void updata(final String url, String name, String suffix) {
        // For example, name "a" and suffix ".jpg" give DCIM/a.jpg. A file already there with that
        // name is overwritten.
        final File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), name + suffix);
        synchronized (this) {
            // The count rises before the thread starts, so the finishOne for this download can
            // never run ahead of its increment.
            running++;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = download(url, file);
                // finishOne runs on the main thread whether or not the download worked, so every
                // increment is matched by one decrement.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            MediaScannerConnection.scanFile(DownLoadService.this, new String[]{file.getPath()}, null, null);
                        } else {
                            Toast.makeText(DownLoadService.this, "保存失败", Toast.LENGTH_SHORT).show();
                        }
                        finishOne();
                    }
                });
            }
        }).start();
    }

    private boolean download(String url, File file) {
        HttpURLConnection connection = null;
        try {
            file.getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200 returns false before any file is created.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int length;
                while ((length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }
            } finally {
                out.close();
                in.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // A half-written file is not kept.
            file.delete();
            return false;
        } finally {
            if (connection != null) {
                // Runs on every exit, including the early return for a bad status.
                connection.disconnect();
            }
        }
    }

    private synchronized void finishOne() {
        running--;
        // Only when the last running download has been handled does the service stop itself.
        if (running == 0) {
            stopSelf();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class LocalBinder extends Binder {
        /**
         * Package-private; Start, in this class, is its caller.
         */
        DownLoadService getService() {
            return DownLoadService.this;
        }
    }

    public interface CallBack {
        void onCallBack(DownLoadService service);
    }
}
