/*
 * Stand-in for trinea android-common (cn.trinea.android.common), which no registry serves
 * (4.2.15 does not resolve): an image cache on the SD card. get() answers a cached file at once and
 * otherwise downloads the URL (HttpURLConnection, so the JVM's http.proxyHost setting applies) into
 * the cache folder on a worker pool; the callbacks run on the main looper. The cache holds at most
 * maxSize files and drops the one the remove type puts first; the index is kept in
 * SharedPreferences by saveDataToDb/initData.
 */
package cn.trinea.android.common.service.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.trinea.android.common.entity.CacheObject;
import cn.trinea.android.common.entity.FailedReason;
import cn.trinea.android.common.service.CacheFullRemoveType;
import cn.trinea.android.common.service.FileNameRule;

public class ImageSDCardCache {

    public interface OnImageSDCallbackListener extends Serializable {
        void onPreGet(String imageUrl, View view);

        void onGetNotInCache(String imageUrl, View view);

        void onGetSuccess(String imageUrl, String imagePath, View view, boolean isInCache);

        void onGetFailed(String imageUrl, String imagePath, View view, FailedReason failedReason);
    }

    private static final String PREFS = "ImageSDCardCache_";

    private final int maxSize;
    private final int threadPoolSize;
    private final Map<String, CacheObject<String>> cache = new HashMap<>();
    private final Map<String, List<View>> waiting = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ExecutorService executor;
    private Context context;
    private String cacheFolder;
    private OnImageSDCallbackListener listener;
    private CacheFullRemoveType<String> removeType = new RemoveTypeLastUsedTimeFirst<>();
    private FileNameRule fileNameRule = new FileNameRuleImageUrl();
    private int httpReadTimeOut = -1;
    private boolean openWaitingQueue = true;
    private long validTime = -1;

    public ImageSDCardCache(int maxSize) {
        this(maxSize, 4);
    }

    public ImageSDCardCache(int maxSize, int threadPoolSize) {
        this.maxSize = maxSize;
        this.threadPoolSize = Math.max(1, threadPoolSize);
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setCacheFolder(String cacheFolder) {
        this.cacheFolder = cacheFolder;
    }

    public void setOnImageSDCallbackListener(OnImageSDCallbackListener listener) {
        this.listener = listener;
    }

    public void setCacheFullRemoveType(CacheFullRemoveType<String> removeType) {
        this.removeType = removeType;
    }

    public void setFileNameRule(FileNameRule fileNameRule) {
        this.fileNameRule = fileNameRule;
    }

    /** Milliseconds; -1 leaves the JDK default. */
    public void setHttpReadTimeOut(int httpReadTimeOut) {
        this.httpReadTimeOut = httpReadTimeOut;
    }

    /** With the queue open, views asking for a URL that is already downloading share that download. */
    public void setOpenWaitingQueue(boolean openWaitingQueue) {
        this.openWaitingQueue = openWaitingQueue;
    }

    /** Milliseconds a file stays valid after it entered the cache; -1: forever. */
    public void setValidTime(long validTime) {
        this.validTime = validTime;
    }

    public void get(final String imageUrl, final View view) {
        if (listener != null) {
            listener.onPreGet(imageUrl, view);
        }
        final String path = cachedPath(imageUrl);
        if (path != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onGetSuccess(imageUrl, path, view, true);
                    }
                }
            });
            return;
        }
        if (listener != null) {
            listener.onGetNotInCache(imageUrl, view);
        }
        final List<View> own;
        synchronized (waiting) {
            if (openWaitingQueue) {
                List<View> views = waiting.get(imageUrl);
                if (views != null) {
                    views.add(view);
                    return;
                }
                views = new ArrayList<>();
                views.add(view);
                waiting.put(imageUrl, views);
                own = null;
            } else {
                own = new ArrayList<>();
                own.add(view);
            }
        }
        executor().execute(new Runnable() {
            @Override
            public void run() {
                download(imageUrl, own);
            }
        });
    }

    public void remove(String imageUrl) {
        CacheObject<String> entry;
        synchronized (cache) {
            entry = cache.remove(imageUrl);
        }
        if (entry != null) {
            new File(entry.getData()).delete();
        }
    }

    /** Drops every entry and its file. */
    public void clear() {
        List<CacheObject<String>> entries;
        synchronized (cache) {
            entries = new ArrayList<>(cache.values());
            cache.clear();
        }
        for (CacheObject<String> entry : entries) {
            new File(entry.getData()).delete();
        }
    }

    /** Loads the index saved under tag; entries whose file is gone are skipped. */
    public void initData(Context context, String tag) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS + tag, Context.MODE_PRIVATE);
        synchronized (cache) {
            for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
                String[] v = String.valueOf(e.getValue()).split("\t");
                if (v.length == 4 && new File(v[0]).isFile()) {
                    try {
                        cache.put(e.getKey(), new CacheObject<>(v[0], Long.parseLong(v[1]), Long.parseLong(v[2]), Long.parseLong(v[3])));
                    } catch (NumberFormatException ignored) {
                        // a broken line is left out
                    }
                }
            }
        }
    }

    /** Saves the index under tag, replacing what was saved there. */
    public void saveDataToDb(Context context, String tag) {
        // The index is stored in SharedPreferences as one tab-joined line per URL. The library
        // instead writes it to an SQLite database through its DAO classes, and its saveDataToDb
        // returns a boolean where this one returns nothing.
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS + tag, Context.MODE_PRIVATE).edit().clear();
        synchronized (cache) {
            for (Map.Entry<String, CacheObject<String>> e : cache.entrySet()) {
                CacheObject<String> o = e.getValue();
                editor.putString(e.getKey(), o.getData() + "\t" + o.getEnterTime() + "\t" + o.getLastUsedTime() + "\t" + o.getUsedCount());
            }
        }
        editor.apply();
    }

    private String cachedPath(String imageUrl) {
        synchronized (cache) {
            CacheObject<String> entry = cache.get(imageUrl);
            if (entry == null) {
                return null;
            }
            boolean expired = validTime >= 0 && System.currentTimeMillis() - entry.getEnterTime() > validTime;
            if (expired || !new File(entry.getData()).isFile()) {
                cache.remove(imageUrl);
                new File(entry.getData()).delete();
                return null;
            }
            entry.use();
            return entry.getData();
        }
    }

    /** own: the views of this download alone (queue closed); null: those waiting for the URL. */
    private void download(final String imageUrl, List<View> own) {
        String path = null;
        FailedReason reason = null;
        HttpURLConnection connection = null;
        try {
            File folder = folder();
            folder.mkdirs();
            File file = new File(folder, fileNameRule.getFileName(imageUrl));
            connection = (HttpURLConnection) new URL(imageUrl).openConnection();
            if (httpReadTimeOut > 0) {
                connection.setConnectTimeout(httpReadTimeOut);
                connection.setReadTimeout(httpReadTimeOut);
            }
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " for " + imageUrl);
            }
            File part = new File(folder, file.getName() + ".part");
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
            if (!part.renameTo(file)) {
                part.delete();
                throw new IOException("cannot write " + file);
            }
            path = file.getAbsolutePath();
            put(imageUrl, path);
        } catch (IOException | RuntimeException e) {
            reason = new FailedReason(e instanceof IOException ? FailedReason.FailedType.ERROR_IO
                    : FailedReason.FailedType.ERROR_UNKNOWN, e);
        } catch (OutOfMemoryError e) {
            reason = new FailedReason(FailedReason.FailedType.ERROR_OUT_OF_MEMORY, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        final List<View> views;
        if (own != null) {
            views = own;
        } else {
            synchronized (waiting) {
                views = waiting.remove(imageUrl);
            }
        }
        final String imagePath = path;
        final FailedReason failedReason = reason;
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null || views == null) {
                    return;
                }
                for (View view : views) {
                    if (failedReason == null) {
                        listener.onGetSuccess(imageUrl, imagePath, view, false);
                    } else {
                        listener.onGetFailed(imageUrl, imagePath, view, failedReason);
                    }
                }
            }
        });
    }

    private void put(String imageUrl, String path) {
        long now = System.currentTimeMillis();
        List<String> dropped = new ArrayList<>();
        synchronized (cache) {
            cache.put(imageUrl, new CacheObject<>(path, now, now, 1));
            while (cache.size() > maxSize && maxSize > 0) {
                String oldest = null;
                for (Map.Entry<String, CacheObject<String>> e : cache.entrySet()) {
                    if (!e.getKey().equals(imageUrl)
                            && (oldest == null || removeType.compare(e.getValue(), cache.get(oldest)) < 0)) {
                        oldest = e.getKey();
                    }
                }
                if (oldest == null) {
                    break;
                }
                dropped.add(cache.remove(oldest).getData());
            }
        }
        for (String file : dropped) {
            new File(file).delete();
        }
    }

    private File folder() {
        if (cacheFolder != null) {
            return new File(cacheFolder);
        }
        File base = context != null ? context.getCacheDir() : Environment.getExternalStorageDirectory();
        return new File(base, "ImageSDCardCache");
    }

    private synchronized ExecutorService executor() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(threadPoolSize, r -> {
                Thread t = new Thread(r, "ImageSDCardCache");
                t.setDaemon(true);
                return t;
            });
        }
        return executor;
    }

    private void post(Runnable runnable) {
        handler.post(runnable);
    }
}
