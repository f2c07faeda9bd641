/*
 * Sends a user's request to leave a circle and hands back the server's message on code 200, or
 * null with the message stored in TOAST.
 */
package com.belrivel.app.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 退出业务圈
 */
@HttpInlet(Conn.CircleQuit)
public class CircleQuitAsyPost extends BaseAsyPost {

    public String user_id;
    public String circle_id;


    /**
     * Arguments go user first and circle second, the reverse of CirclesActivateAsyPost.
     */
    public CircleQuitAsyPost( String user_id, String circle_id, AsyCallBack<String> back) {
        super(back);
        this.user_id = user_id;
        this.circle_id = circle_id;

    }

    @Override
    protected String parser(JSONObject o) {
        String bean = null;
        if (o.optString("code").equals("200")) {
            bean =  o.optString("message");
        } else {
            TOAST = o.optString("message");
        }
        return bean;
    }
}
