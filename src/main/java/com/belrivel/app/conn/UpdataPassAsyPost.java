/*
 * Posts phone, SMS code and new password to update_pass; success returns the server's message text
 * rather than a bean.
 */
package com.belrivel.app.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 忘记 修改密码
 */
@HttpInlet("/index.php/interfaces/auth/update_pass")
public class UpdataPassAsyPost extends BaseAsyPost<String> {


    public String phone;
    public String sms_code;
    public String user_pass;


    public UpdataPassAsyPost(String phone, String sms_code, String user_pass, AsyCallBack<String> back) {
        super(back);
        this.phone = phone;
        this.sms_code = sms_code;
        this.user_pass = user_pass;
    }

    @Override
    protected String parser(JSONObject o) {
        String bean = null;

        // Both branches read message; only the failure branch copies it into TOAST, and the method
        // then returns null.
        if (o.optString("code").equals("200")) {
            bean = o.optString("message");
        } else {
            TOAST = o.optString("message");
        }
        return bean;
    }
}
