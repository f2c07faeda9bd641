/*
 * Posts a user_id and new_pass to the reset_pass endpoint; a reply whose code is "200" is mapped
 * onto ResetPassBean.
 */
package com.belrivel.app.conn;

import com.google.gson.Gson;
import com.belrivel.app.bean.ResetPassBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 重置密码
 */
@HttpInlet("/index.php/interfaces/auth/reset_pass")
public class ResetPassAsyPost extends BaseAsyPost<ResetPassBean> {

    public String user_id;
    public String new_pass;

    public ResetPassAsyPost(String user_id, String new_pass, AsyCallBack<ResetPassBean> back) {
        super(back);
        this.user_id = user_id;
        this.new_pass = new_pass;
    }


    @Override
    protected ResetPassBean parser(JSONObject o) {
        ResetPassBean bean = null;

        // optString turns a numeric 200 in the JSON into "200", so either form matches; anything
        // else sets TOAST and yields null.
        if (o.optString("code").equals("200")) {
            bean = new Gson().fromJson(o.toString(), ResetPassBean.class);
        } else {
            TOAST = o.optString("message");
        }
        return bean;
    }
}
