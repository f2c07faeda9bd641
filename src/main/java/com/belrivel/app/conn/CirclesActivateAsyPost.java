/*
 * Asks to activate a circle on behalf of a user and returns the server's message on code 200, or
 * null with that message in TOAST.
 */
package com.belrivel.app.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 激活业务圈信息
 */
@HttpInlet(Conn.CirclesActivate)
public class CirclesActivateAsyPost extends BaseAsyPost {

    /**
     * Takes the circle id first and the user id second.
     */
    public CirclesActivateAsyPost(String circle_id,String user_id, AsyCallBack<String> back) {
        super(back);
        this.circle_id = circle_id;
        this.user_id = user_id;
    }

    /**
     * circle_id : 2
     * user_id : 3
     */

    public String circle_id;
    public String user_id;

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
