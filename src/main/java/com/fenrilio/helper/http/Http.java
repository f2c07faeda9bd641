package com.fenrilio.helper.http;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.http.note.HttpServer;
import com.fenrilio.helper.util.UtilMD5;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 网络请求设置 shared by every AsyGet/AsyPost: the loading-dialog hooks, the reply cache, the log
 * switch, and the connection itself.
 * The system property "app.server" (a base URL such as http://127.0.0.1:8765) replaces the scheme
 * and host of every request URL; path and query are kept.
 */
public class Http {
	public static final String TAG = "Http";
	/**
	 * type passed to the callbacks for a reply read from the cache because the network failed.
	 */
	public static final int TYPE_CACHE = 1;

	private static Http http;

	private OnStartEndCreateDialog<Object> onStartEndCreateDialog;
	private File cacheDir;
	private long cacheSize;
	private boolean log;
	private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, TAG);
			thread.setDaemon(true);
			return thread;
		}
	});

	public static synchronized Http getInstance() {
		if (http == null) {
			http = new Http();
		}
		return http;
	}

	/**
	 * Makes, shows and dismisses the loading dialog of a request run with execute(context, true).
	 */
	public interface OnStartEndCreateDialog<T> {
		void show(T dialog);

		void dismiss(T dialog);

		T onCreate(Context context);
	}

	@SuppressWarnings("unchecked")
	public <T> void setOnStartEndCreateDialog(OnStartEndCreateDialog<T> onStartEndCreateDialog) {
		this.onStartEndCreateDialog = (OnStartEndCreateDialog<Object>) onStartEndCreateDialog;
	}

	/**
	 * GET replies are kept in dir (made when first needed) up to maxSize bytes, and read back only
	 * when the network fails.
	 */
	public void setCache(Context context, String dir, int maxSize) {
		cacheDir = new File(dir);
		cacheSize = maxSize;
	}

	public void setLog(boolean log) {
		this.log = log;
	}

	void execute(Runnable runnable) {
		executor.execute(runnable);
	}

	void log(String message) {
		if (log) {
			Log.d(TAG, message);
		}
	}

	/**
	 * @HttpServer of the class or a superclass joined with one slash to its @HttpInlet, then
	 * pointed at app.server when that is set.
	 */
	String url(Class<?> cls) {
		HttpServer server = find(cls, HttpServer.class);
		HttpInlet inlet = find(cls, HttpInlet.class);
		String url = inlet == null ? "" : inlet.value();
		if (server != null) {
			String base = server.value();
			while (base.endsWith("/")) {
				base = base.substring(0, base.length() - 1);
			}
			while (url.startsWith("/")) {
				url = url.substring(1);
			}
			url = base + "/" + url;
		}
		String override = System.getProperty("app.server");
		int scheme = url.indexOf("://");
		if (override != null && override.length() > 0 && scheme > 0) {
			int path = url.indexOf('/', scheme + 3);
			while (override.endsWith("/")) {
				override = override.substring(0, override.length() - 1);
			}
			url = override + (path < 0 ? "" : url.substring(path));
		}
		return url;
	}

	private static <A extends Annotation> A find(Class<?> cls, Class<A> type) {
		for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
			A a = c.getAnnotation(type);
			if (a != null) {
				return a;
			}
		}
		return null;
	}

	/**
	 * name=value pairs joined with '&', UTF-8 URL-encoded.
	 */
	static String encode(Map<String, String> params) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
		}
		return sb.toString();
	}

	/**
	 * The URL with the parameters added as its query.
	 */
	static String query(String url, String params) {
		return params.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + params;
	}

	/**
	 * Sends a GET (form null) or a POST with the form as its body, and returns the reply body
	 * whatever the HTTP status, since the app's own codes travel inside the JSON. GET replies are
	 * cached.
	 */
	String connect(String url, String form) throws IOException {
		log((form == null ? "GET " : "POST ") + url + (form == null ? "" : " " + form));
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			if (form != null) {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = connection.getOutputStream();
				out.write(form.getBytes("UTF-8"));
				out.close();
			}
			int code = connection.getResponseCode();
			InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
			String body = in == null ? "" : read(in);
			log(code + " " + body);
			if (form == null && code < 300) {
				putCache(url, body);
			}
			return body;
		} finally {
			connection.disconnect();
		}
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}

	private synchronized void putCache(String url, String body) {
		if (cacheDir == null || body.length() > cacheSize) {
			return;
		}
		try {
			cacheDir.mkdirs();
			FileOutputStream out = new FileOutputStream(new File(cacheDir, UtilMD5.getMessageDigest(url.getBytes("UTF-8"))));
			try {
				out.write(body.getBytes("UTF-8"));
			} finally {
				out.close();
			}
			// Oldest replies go first once the folder is past its size.
			File[] files = cacheDir.listFiles();
			long total = 0;
			for (File f : files) {
				total += f.isFile() ? f.length() : 0;
			}
			Arrays.sort(files, new Comparator<File>() {
				@Override
				public int compare(File a, File b) {
					return Long.compare(a.lastModified(), b.lastModified());
				}
			});
			for (int i = 0; i < files.length && total > cacheSize; i++) {
				if (files[i].isFile()) {
					total -= files[i].length();
					files[i].delete();
				}
			}
		} catch (IOException e) {
			Log.w(TAG, "cache", e);
		}
	}

	/**
	 * The cached reply of a GET URL, or null.
	 */
	synchronized String getCache(String url) {
		if (cacheDir == null) {
			return null;
		}
		try {
			File file = new File(cacheDir, UtilMD5.getMessageDigest(url.getBytes("UTF-8")));
			return file.isFile() ? read(new FileInputStream(file)) : null;
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Makes and shows a loading dialog through the hooks; null without hooks, context or a live
	 * activity.
	 */
	Object showDialog(Context context) {
		if (onStartEndCreateDialog == null || context == null
				|| (context instanceof Activity && ((Activity) context).isFinishing())) {
			return null;
		}
		try {
			Object dialog = onStartEndCreateDialog.onCreate(context);
			onStartEndCreateDialog.show(dialog);
			return dialog;
		} catch (Exception e) {
			Log.w(TAG, "dialog", e);
			return null;
		}
	}

	void dismissDialog(Object dialog) {
		if (dialog == null || onStartEndCreateDialog == null) {
			return;
		}
		try {
			onStartEndCreateDialog.dismiss(dialog);
		} catch (Exception e) {
			Log.w(TAG, "dialog", e);
		}
	}
}
