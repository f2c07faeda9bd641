/*
 * Registration request on BaseAsyPost: the constructor stores SMS code, password, phone and area
 * id in public fields, and parser maps a reply with code "200" onto RegistBean.
 */
package com.belrivel.app.conn;

import com.google.gson.Gson;
import com.belrivel.app.bean.RegistBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 注册
 */
@HttpInlet("/index.php/interfaces/auth/register")
public class RegisterAsyPost extends BaseAsyPost<RegistBean> {

    public String sms_code;
    public String user_pass;
    public String phone;
    public String area_id;

    public RegisterAsyPost(String sms_code, String user_pass, String phone, String area_id, AsyCallBack<RegistBean> back) {
        super(back);
        this.sms_code = sms_code;
        this.user_pass = user_pass;
        this.phone = phone;
        this.area_id = area_id;
    }


    @Override
    protected RegistBean parser(JSONObject o) {
        RegistBean bean = null;

        // The whole reply, code and message included, goes to Gson; any other code leaves TOAST
        // holding the message and returns null.
        if (o.optString("code").equals("200")) {
            bean = new Gson().fromJson(o.toString(), RegistBean.class);
        } else {
            TOAST = o.optString("message");
        }
        return bean;
    }
}
