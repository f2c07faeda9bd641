/*
 * Sends a request to clear a user's collection, returning the server message on success and null,
 * with TOAST set, otherwise.
 */
package com.belrivel.app.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 清空收藏
 */
@HttpInlet(Conn.CollectClear)
public class CollectClearAsyPost extends BaseAsyPost{

    /**
     * The callback is raw, so nothing here checks that it expects a String result.
     */
    public CollectClearAsyPost(String user_id, AsyCallBack back) {
        super(back);
        this.user_id = user_id;
    }

    public String user_id;

    @Override
    protected String parser(JSONObject o) {
        String bean = null;
        if (o.optString("code").equals("200")) {
            bean=o.optString("message");
        } else {
            TOAST = o.optString("message");
        }
        return bean;
    }
}
