package com.fenrilio.helper.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What AsyGet and AsyPost share. The public instance fields of the request class are its
 * parameters (name = field name, null fields left out), read when execute is called, so the same
 * object may be changed and sent again while an earlier call is still running.
 */
abstract class AsyRequest<T> {
	/**
	 * Text handed to the callbacks: the reply's "message" unless the parser sets another.
	 */
	protected String TOAST;
	private AsyCallBack<T> callBack;

	AsyRequest(AsyCallBack<T> callBack) {
		this.callBack = callBack;
	}

	abstract boolean isPost();

	protected abstract T parser(JSONObject json) throws Exception;

	/**
	 * Runs the request with the loading dialog.
	 */
	public void execute(Context context) {
		execute(context, true);
	}

	/**
	 * @param showDialog 是否显示加载框 (through the hooks set on Http)
	 */
	public void execute(final Context context, final boolean showDialog) {
		final Http http = Http.getInstance();
		final Handler handler = new Handler(Looper.getMainLooper());
		final String url = http.url(getClass());
		final Map<String, String> params = params();
		final Object[] dialog = new Object[1];
		onMain(handler, new Runnable() {
			@Override
			public void run() {
				try {
					if (callBack != null) {
						callBack.onStart(0);
					}
				} catch (Exception e) {
					Log.e(Http.TAG, "onStart", e);
				}
				if (showDialog) {
					dialog[0] = http.showDialog(context);
				}
			}
		});
		http.execute(new Runnable() {
			@Override
			public void run() {
				String toast;
				int type = 0;
				T result = null;
				JSONObject json = null;
				try {
					String form = Http.encode(params);
					String target = isPost() ? url : Http.query(url, form);
					String body;
					try {
						body = http.connect(target, isPost() ? form : null);
					} catch (IOException e) {
						body = isPost() ? null : http.getCache(target);
						if (body == null) {
							throw e;
						}
						type = Http.TYPE_CACHE;
					}
					json = new JSONObject(body);
					synchronized (AsyRequest.this) {
						TOAST = json.optString("message", "");
						result = parser(json);
						toast = TOAST;
					}
				} catch (IOException e) {
					Log.w(Http.TAG, url, e);
					toast = "网络异常，请检查网络！";
				} catch (Exception e) {
					// A body that is no JSON object, or a parser that throws.
					Log.w(Http.TAG, url, e);
					toast = "服务器连接异常，请稍后再试";
					json = null;
				}
				final String t = toast;
				final int ty = type;
				final T r = result;
				final JSONObject j = json;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (callBack != null) {
							try {
								if (r != null) {
									callBack.onSuccess(t, ty, r);
								} else {
									callBack.onFail(t, ty, j);
								}
							} catch (Exception e) {
								Log.e(Http.TAG, "callback", e);
							}
							try {
								callBack.onEnd(t, ty, r);
							} catch (Exception e) {
								Log.e(Http.TAG, "onEnd", e);
							}
						}
						http.dismissDialog(dialog[0]);
					}
				});
			}
		});
	}

	private static void onMain(Handler handler, Runnable runnable) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			handler.post(runnable);
		}
	}

	private Map<String, String> params() {
		Map<String, String> params = new LinkedHashMap<String, String>();
		for (Field field : getClass().getFields()) {
			if (Modifier.isStatic(field.getModifiers())) {
				continue;
			}
			try {
				Object value = field.get(this);
				if (value != null) {
					params.put(field.getName(), String.valueOf(value));
				}
			} catch (IllegalAccessException e) {
				Log.w(Http.TAG, field.getName(), e);
			}
		}
		return params;
	}
}
