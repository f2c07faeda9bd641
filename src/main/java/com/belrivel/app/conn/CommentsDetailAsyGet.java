/*
 * Fetches the replies under one comment by its id and parses a code 200 reply into a
 * CommentsDetailBean; otherwise it returns null and stores the message in TOAST.
 */
package com.belrivel.app.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 查看某个评论的回复
 */
@HttpInlet(Conn.CommentsDetail)
public class CommentsDetailAsyGet extends BaseAsyGet {

    public CommentsDetailAsyGet(String comment_id, AsyCallBack<CommentsDetailBean> back) {
        super(back);

        this.comment_id = comment_id;
    }

    /**
     * comment_id : 2
     */

    public String comment_id;

    /**
     * CommentsDetailBean has no import, so it resolves to a type in this same package.
     */
    @Override
    protected CommentsDetailBean parser(JSONObject o) {
        CommentsDetailBean bean = null;
        if (o.optString("code").equals("200")) {
            Gson gson = new Gson();
            bean = gson.fromJson(o.toString(), CommentsDetailBean.class);
        } else {
            TOAST = o.optString("message");
        }
        return bean;
    }
}
