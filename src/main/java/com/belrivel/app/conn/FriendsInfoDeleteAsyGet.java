/*
 * Requests deletion of a friend's page data identified by a relation id and returns the server
 * message on code 200, or null with TOAST set otherwise.
 */
package com.belrivel.app.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 删除好友主页
 */
@HttpInlet(Conn.FriendsInfoDelete)
public class FriendsInfoDeleteAsyGet extends BaseAsyGet {

    /**
     * Only the relation id is sent; no user id accompanies it.
     */
    public FriendsInfoDeleteAsyGet(String relation_id, AsyCallBack<String> back) {
        super(back);

        this.relation_id = relation_id;
    }

    /**
     * relation_id : 2
     */

    public String relation_id;

    @Override
    protected String parser(JSONObject o) {
        String bean = null;
        if (o.optString("code").equals("200")) {
            bean = o.optString("message");
        } else {
            TOAST = o.optString("message");
        }
        return bean;
    }
}
