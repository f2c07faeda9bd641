/*
 * Asks for one page of the circles a user has joined and converts a successful reply into a
 * MyInCircleBean, leaving null and a TOAST message otherwise.
 */
package com.belrivel.app.conn;

import com.google.gson.Gson;
import com.belrivel.app.bean.MyInCircleBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 已参与的业务圈
 */

@HttpInlet(Conn.CircleMyIn)
public class CircleMyInAsyPost extends BaseAsyPost<MyInCircleBean> {

    public CircleMyInAsyPost(String user_id,int page, AsyCallBack<MyInCircleBean> back) {
        super(back);
        this.user_id = user_id;
        this.page = page;
    }

    /**
     * user_id : 3
     * page : 2
     */

    public String user_id;
    public int page;

    @Override
    protected MyInCircleBean parser(JSONObject o) {
        MyInCircleBean bean = null;
        // optString yields an empty string when the code key is missing, so this check never
        // throws, and a numeric 200 in the reply also reads as "200".
        if (o.optString("code").equals("200")) {
            Gson gson = new Gson();
            bean = gson.fromJson(o.toString(), MyInCircleBean.class);
        } else {
            TOAST = o.optString("message");
        }
        return bean;
    }
}
