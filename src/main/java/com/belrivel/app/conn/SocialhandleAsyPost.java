/*
 * Posts a friend-relation change for user_id and friends_id with status and sake values; success
 * returns the server's message text.
 */
package com.belrivel.app.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 处理好友关系
 */
@HttpInlet("/index.php/interfaces/social/handle")
public class SocialhandleAsyPost extends BaseAsyPost<String> {

    public String user_id;
    public String friends_id;
    /**
     * status and sake are stored as given; nothing here checks their values.
     */
    public String status;
    public String sake;


    public SocialhandleAsyPost(String user_id, String friends_id, String status, String sake, AsyCallBack<String> back) {
        super(back);
        this.user_id = user_id;
        this.friends_id = friends_id;
        this.status = status;
        this.sake = sake;
    }


    @Override
    protected String parser(JSONObject o) {
        String bean = null;

        // A non-"200" code copies the message to TOAST and returns null.
        if (o.optString("code").equals("200")) {
            bean = o.optString("message");
        } else {
            TOAST = o.optString("message");
        }
        return bean;
    }
}
