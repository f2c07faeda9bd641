/*
 * Fetches the comments a user has posted and converts a code 200 reply into a RemarkReviewBean;
 * any other code leaves null and the message in TOAST.
 */
package com.belrivel.app.conn;

import com.google.gson.Gson;
import com.belrivel.app.bean.RemarkReviewBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 查看 我发布的所有评论
 */
@HttpInlet(Conn.CommentsMy)
public class CommentsMyAsyGet extends BaseAsyGet {


    public CommentsMyAsyGet(String user_id, AsyCallBack<RemarkReviewBean> back) {
        super(back);
        this.user_id = user_id;
    }
    /**
     * user_id : 3
     */

    public String user_id;

    @Override
    protected RemarkReviewBean parser(JSONObject o) {
        RemarkReviewBean bean = null;
        if (o.optString("code").equals("200")) {
            Gson gson = new Gson();
            // The bean is built from the full reply text, so its fields must follow the reply's
            // top-level keys.
            bean = gson.fromJson(o.toString(), RemarkReviewBean.class);


        } else {
            TOAST = o.optString("message");
        }
        return bean;
    }
}
