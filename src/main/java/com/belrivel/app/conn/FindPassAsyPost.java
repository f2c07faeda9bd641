/*
 * Sends a phone number and an SMS code to recover access and converts a code 200 reply into a
 * FindPassBean; otherwise it returns null and keeps the message in TOAST.
 */
package com.belrivel.app.conn;

import com.google.gson.Gson;
import com.belrivel.app.bean.FindPassBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 找回密码登陆
 */
@HttpInlet(Conn.FindPass)
public class FindPassAsyPost extends BaseAsyPost<FindPassBean> {

    /**
     * The phone comes first, then the SMS code; both are kept as strings.
     */
    public FindPassAsyPost(String phone,String sms_code, AsyCallBack<FindPassBean> back) {
        super(back);

        this.phone = phone;
        this.sms_code = sms_code;
    }

    public String phone;
    public String sms_code;

    @Override
    protected FindPassBean parser(JSONObject o) {
        FindPassBean bean = null;
        if (o.optString("code").equals("200")) {

            Gson gson = new Gson();
            bean = gson.fromJson(o.toString(), FindPassBean.class);
        } else {
            TOAST = o.optString("message");
        }
        return bean;
    }
}
