/*
 * Runs an update download as a service that is both started and bound. Start starts it, binds once
 * to hand the instance to the callback, then unbinds. updata copies the URL into an apk file on a
 * worker thread and reposts the progress notification only when the whole percent changes. Back on
 * the main thread, it either clears the notification and opens the installer or shows a failure
 * notice, and stops the service after either outcome. Progress, failure and cancel share one
 * notification ID, so each post replaces the last one.
 */
package com.fenrilio.helper.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.fenrilio.helper.util.UtilSDCard;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新下载服务: downloads an apk with its progress in a notification, then opens the installer.
 * It is started as well as bound, so it keeps running after the activities are closed.
 */
public class UpdataService extends Service {
	private static final int NOTIFY_ID = 0x7F10;
	private static final String CHANNEL = "updata";

	public interface CallBack {
		void onCallBack(UpdataService updataService);
	}

	public class UpdataBinder extends Binder {
		public UpdataService getService() {
			return UpdataService.this;
		}
	}

	/**
	 * Starts the service and hands it to the callback on the main thread once it is connected.
	 */
	public static void Start(Context context, final CallBack callBack) {
		// The application context outlives the caller's activity, so the binding and the started
		// service are not tied to it.
		final Context app = context.getApplicationContext();
		Intent intent = new Intent(app, UpdataService.class);
		app.startService(intent);
		app.bindService(intent, new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				// Unbinding at once does not end the service, because startService above keeps it
				// running until stopSelf is called.
				app.unbindService(this);
				callBack.onCallBack(((UpdataBinder) service).getService());
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}
		}, Context.BIND_AUTO_CREATE);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new UpdataBinder();
	}

	/**
	 * 下载更新: url to <sd card>/name.apk on a background thread; the service stops when done.
	 */
	public void updata(final String url, final String name) {
		final NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Notification channels exist only from API 26 on; the builder in notification uses the
		// same CHANNEL id on those versions.
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL, name, NotificationManager.IMPORTANCE_LOW));
		}
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				File file = new File(UtilSDCard.getSDCardPath() + name + ".apk");
				boolean done = false;
				HttpURLConnection connection = null;
				try {
					connection = (HttpURLConnection) new URL(url).openConnection();
					// This is -1 when the server sends no length; the progress then shows as
					// indeterminate and p stays 0.
					long total = connection.getContentLength();
					// Makes the parent folder first, so the FileOutputStream below can create the
					// file.
					file.getParentFile().mkdirs();
					try (InputStream in = connection.getInputStream();
							OutputStream out = new FileOutputStream(file)) {
						byte[] buffer = new byte[8192];
						long count = 0;
						int percent = -1;
						int n;
						while ((n = in.read(buffer)) != -1) {
							out.write(buffer, 0, n);
							count += n;
							// Example: 3,000,000 of 12,000,000 bytes gives 3,000,000 * 100 /
							// 12,000,000 = 25. The long multiplication keeps count * 100 from
							// overflowing an int on large files.
							int p = total > 0 ? (int) (count * 100 / total) : 0;
							if (p != percent) {
								percent = p;
								manager.notify(NOTIFY_ID, notification(name, "正在下载 " + p + "%", p, total <= 0));
							}
						}
					}
					// Set only after the loop ends and both streams close without throwing, so a
					// partly written file counts as a failure.
					done = true;
				} catch (Exception e) {
					Log.w("UpdataService", url, e);
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
				}
				final boolean success = done;
				final File apk = file;
				// Notification and installer calls run on the main thread through this handler,
				// after the worker has finished with the file.
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (success) {
							manager.cancel(NOTIFY_ID);
							install(apk);
						} else {
							manager.notify(NOTIFY_ID, notification(name, "下载失败", 0, false));
						}
						// Reached on success and on failure alike, ending the started state that
						// Start began.
						stopSelf();
					}
				});
			}
		}).start();
	}

	private Notification notification(String title, String text, int progress, boolean indeterminate) {
		Notification.Builder builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(this, CHANNEL)
				: new Notification.Builder(this);
		return builder.setSmallIcon(android.R.drawable.stat_sys_download).setContentTitle(title)
				.setContentText(text).setProgress(100, progress, indeterminate).build();
	}

	private void install(File apk) {
		try {
			// From Android 7 a file URI can't leave the app, so the installer reads the apk through
			// the FileProvider.
			Uri uri = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk)
					: Uri.fromFile(apk);
			startActivity(new Intent(Intent.ACTION_VIEW)
					.setDataAndType(uri, "application/vnd.android.package-archive")
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
		} catch (Exception e) {
			Log.w("UpdataService", "install", e);
		}
	}
}
