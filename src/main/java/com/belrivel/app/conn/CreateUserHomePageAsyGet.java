/*
 * Fetches a user's full profile as seen by a visitor and parses a code 200 reply into a
 * CreateUserHomeBean; other codes return null and set TOAST.
 */
package com.belrivel.app.conn;

import com.google.gson.Gson;
import com.belrivel.app.bean.CreateUserHomeBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 个人完整资料
 */
@HttpInlet(Conn.CreateUserHomePage)
public class CreateUserHomePageAsyGet extends BaseAsyGet {


    /**
     * The order is user id, then visitor id; both are stored unchanged.
     */
    public CreateUserHomePageAsyGet( String user_id,String visitor_id, AsyCallBack<CreateUserHomeBean> back) {
        super(back);

        this.user_id = user_id;
        this.visitor_id = visitor_id;
    }
    /**
     * user_id : 17
     * visitor_id : 3
     */

    public String user_id;
    public String visitor_id;

    @Override
    protected CreateUserHomeBean parser(JSONObject o) {
        CreateUserHomeBean bean = null;
        // A code absent from the reply reads as an empty string and falls to the failure branch.
        if (o.optString("code").equals("200")) {
            Gson gson = new Gson();
            bean = gson.fromJson(o.toString(), CreateUserHomeBean.class);
        } else {
            TOAST = o.optString("message");

        }
        return bean;
    }
}
