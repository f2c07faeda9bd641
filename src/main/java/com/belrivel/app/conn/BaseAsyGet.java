/*
 * Base for the GET requests: the class annotation holds the server address, and execute(Context)
 * always passes false as the second argument to the parent's execute.
 */
package com.belrivel.app.conn;

import android.content.Context;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.AsyGet;
import com.fenrilio.helper.http.note.HttpServer;

/**
 * descripton 基础的get请求类
 */

@HttpServer("https://api.app-server.example/")
public abstract class BaseAsyGet<T> extends AsyGet<T> {
    public BaseAsyGet(AsyCallBack<T> back) {
        super(back);
    }

    @Override
    public void execute(Context context) {
        super.execute(context, false);
    }
}
