/*
 * Loads one circle's details by its id and, when the reply code is 200, deserializes the whole
 * reply into a CircleViewBean; otherwise the result is null and TOAST holds the server message.
 */
package com.belrivel.app.conn;

import com.google.gson.Gson;
import com.belrivel.app.bean.CircleViewBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 业务圈详情
 */
@HttpInlet(Conn.CircleView)
public class CircleViewAsyGet extends BaseAsyGet<CircleViewBean> {
    /**
     * Only the circle id is sent; no user id is part of this request.
     */
    public CircleViewAsyGet(String circle_id, AsyCallBack<CircleViewBean> back) {
        super(back);
        this.circle_id = circle_id;
    }
    /**
     * circle_id : 2
     */

    public String circle_id;

    @Override
    protected CircleViewBean parser(JSONObject o) {
        CircleViewBean bean = null;
        if (o.optString("code").equals("200")) {
            Gson gson = new Gson();
             bean = gson.fromJson(o.toString(), CircleViewBean.class);

        } else {
            TOAST = o.optString("message");
        }
        return bean;
    }
}
