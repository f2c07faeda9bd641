package com.fenrilio.helper.http;

/**
 * GET请求: the parameters go in the query of the URL. Replies are also cached (see Http.setCache).
 */
public abstract class AsyGet<T> extends AsyRequest<T> {

	public AsyGet(AsyCallBack<T> callBack) {
		super(callBack);
	}

	@Override
	final boolean isPost() {
		return false;
	}
}
