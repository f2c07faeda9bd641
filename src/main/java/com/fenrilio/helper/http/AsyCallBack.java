package com.fenrilio.helper.http;

/**
 * 请求回调, all on the main thread: onStart when the request is sent, then onSuccess (the parser
 * returned a result) or onFail (it returned null, or the request failed), then always onEnd.
 * toast is the request's TOAST, or the reason of a failed request; type is 0 for a live reply and
 * Http.TYPE_CACHE for one read from the cache. Exceptions thrown here are caught and logged.
 */
public class AsyCallBack<T> {

	public void onStart(int type) throws Exception {

	}

	public void onSuccess(String toast, int type, T t) throws Exception {

	}

	public void onFail(String toast, int type) throws Exception {

	}

	/**
	 * o is the reply's JSONObject when the parser returned null, else null.
	 */
	public void onFail(String toast, int type, Object o) throws Exception {
		onFail(toast, type);
	}

	public void onEnd(String toast, int type) throws Exception {

	}

	/**
	 * o is the parsed result, or null when the request failed.
	 */
	public void onEnd(String toast, int type, Object o) throws Exception {
		onEnd(toast, type);
	}
}
