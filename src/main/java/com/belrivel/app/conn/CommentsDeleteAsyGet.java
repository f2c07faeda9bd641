/*
 * Requests deletion of a comment by its id for a user, returning the server message when the code
 * is 200 and null, with TOAST set, otherwise.
 */
package com.belrivel.app.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 删除评论
 */
@HttpInlet(Conn.CommentsDelete)
public class CommentsDeleteAsyGet extends BaseAsyGet {

    public CommentsDeleteAsyGet(String comments_id,String user_id, AsyCallBack<String> back) {
        super(back);
        this.comments_id = comments_id;
        this.user_id = user_id;
    }

    public String user_id;

    /**
     * comments_id : 2
     */

    public String comments_id;

    @Override
    protected String parser(JSONObject o) {
        String bean = null;
        // Any code other than the string 200, including a missing one, takes the failure branch.
        if (o.optString("code").equals("200")) {
            bean=o.optString("message");
        } else {
            TOAST = o.optString("message");
        }
        return bean;
    }
}
