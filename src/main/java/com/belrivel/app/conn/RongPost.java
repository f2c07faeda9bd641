package com.belrivel.app.conn;

import android.content.Context;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.AsyPost;
import com.fenrilio.helper.http.note.HttpServer;

/**
 * descripton 融云服务端接口的post请求类 (Conn.RONG_SERVICE)
 * The request's public fields go as the form, as for the app's own server. RongCloud also wants
 * App-Key, Nonce, Timestamp and Signature headers; the request framework sends no headers and the
 * app holds no RongCloud secret, so they are not sent (the app takes its IM token from user/get).
 */
@HttpServer(Conn.RONG_SERVICE)
public abstract class RongPost<T> extends AsyPost<T> {
    public RongPost(AsyCallBack<T> back) {
        super(back);
    }

    /**
     * Same as BaseAsyPost: this overload always passes false to the library.
     */
    @Override
    public void execute(Context context) {
        super.execute(context, false);
    }
}
