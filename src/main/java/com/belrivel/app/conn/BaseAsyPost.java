/*
 * POST counterpart of the GET base, with the same server address and execute(Context) likewise
 * forwarding false as the second argument.
 */
package com.belrivel.app.conn;

import android.content.Context;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.AsyPost;
import com.fenrilio.helper.http.note.HttpServer;

@HttpServer("https://api.app-server.example/")
public abstract class BaseAsyPost<T> extends AsyPost<T> {
	public BaseAsyPost(AsyCallBack<T> back) {
		super(back);
	}

	@Override
	public void execute(Context context) {
		super.execute(context, false);
	}
}
