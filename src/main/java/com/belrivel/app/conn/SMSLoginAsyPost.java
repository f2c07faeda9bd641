/*
 * Logs in with phone and SMS code via BaseAsyPost; parser maps a "200" reply to SMSLoginBean and
 * otherwise returns null with the server message left in TOAST.
 */
package com.belrivel.app.conn;

import com.google.gson.Gson;
import com.belrivel.app.bean.SMSLoginBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 手机登陆
 */
@HttpInlet("/index.php/interfaces/auth/sms_login")
public class SMSLoginAsyPost extends BaseAsyPost<SMSLoginBean> {


    public String phone;
    public String sms_code;


    public SMSLoginAsyPost(String phone, String sms_code, AsyCallBack<SMSLoginBean> back) {
        super(back);
        this.phone = phone;
        this.sms_code = sms_code;
    }

    @Override
    protected SMSLoginBean parser(JSONObject o) {
        SMSLoginBean bean = null;

        // Gson builds the bean from the whole reply, not from a nested part of it.
        if (o.optString("code").equals("200")) {
            bean = new Gson().fromJson(o.toString(), SMSLoginBean.class);
        } else {
            TOAST = o.optString("message");
        }
        return bean;
    }
}
