/*
 * Asks to remove one friend from a user's friends and returns the server message on code 200, or
 * null with TOAST set otherwise.
 */
package com.belrivel.app.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 删除该好友
 */
@HttpInlet(Conn.DelFriends)
public class DelFriendsAsyPost extends BaseAsyPost {

    public DelFriendsAsyPost(String user_id, String friends_id, AsyCallBack back) {
        super(back);
        this.user_id = user_id;
        this.friends_id = friends_id;
    }
    /**
     * user_id : 3
     * friends_id : 2
     */

    public String user_id;
    public String friends_id;

    @Override
    protected Object parser(JSONObject o) {
        String bean = null;
        if (o.optString("code").equals("200")) {
            bean = o.optString("message");
        } else {
            TOAST = o.optString("message");
        }
        return bean;
    }
}
