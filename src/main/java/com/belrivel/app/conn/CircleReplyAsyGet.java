/*
 * Fetches application review data for a user and, on reply code 200, parses it into an
 * ApplyReviewBean; other codes yield null with the message in TOAST.
 */
package com.belrivel.app.conn;

import com.google.gson.Gson;
import com.belrivel.app.bean.ApplyReviewBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 申请信息回复给申请人
 */
@HttpInlet(Conn.CircleReply)
public class CircleReplyAsyGet extends BaseAsyGet {

    public CircleReplyAsyGet(String user_id, AsyCallBack<ApplyReviewBean> back) {
        super(back);
        this.user_id = user_id;
    }

    /**
     * user_id : 3
    */

    public String user_id;

    @Override
    protected ApplyReviewBean parser(JSONObject o) {
        ApplyReviewBean bean = null;
        if (o.optString("code").equals("200")) {
            Gson gson = new Gson();
            // Gson receives the whole reply, wrapper keys included, so the bean must mirror the
            // reply's top-level layout.
            bean = gson.fromJson(o.toString(), ApplyReviewBean.class);
        } else {
            TOAST = o.optString("message");
        }
        return bean;
    }
}
