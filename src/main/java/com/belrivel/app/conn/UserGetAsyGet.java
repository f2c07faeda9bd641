/*
 * Fetches one user's profile by user_id and maps a "200" reply to UserBean with Gson.
 */
package com.belrivel.app.conn;

import com.google.gson.Gson;
import com.belrivel.app.bean.UserBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 获取用户信息
 */
@HttpInlet("/index.php/interfaces/user/get")
public class UserGetAsyGet extends BaseAsyGet<UserBean> {


    public String user_id;


    public UserGetAsyGet(String user_id, AsyCallBack<UserBean> back) {
        super(back);
        this.user_id = user_id;
    }


    @Override
    protected UserBean parser(JSONObject o) {
        UserBean bean = null;

        // Gson reads the whole reply; on other codes TOAST gets the message and the method returns
        // null.
        if (o.optString("code").equals("200")) {
            bean = new Gson().fromJson(o.toString(), UserBean.class);
        } else {
            TOAST = o.optString("message");
        }
        return bean;
    }
}
