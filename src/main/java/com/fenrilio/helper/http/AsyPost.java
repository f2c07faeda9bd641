package com.fenrilio.helper.http;

/**
 * POST请求: the parameters go in an application/x-www-form-urlencoded body.
 */
public abstract class AsyPost<T> extends AsyRequest<T> {

	public AsyPost(AsyCallBack<T> callBack) {
		super(callBack);
	}

	@Override
	final boolean isPost() {
		return true;
	}
}
