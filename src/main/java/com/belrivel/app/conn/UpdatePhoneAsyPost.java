/*
 * Changes a user's phone: it posts the current phone and its SMS code together with the new phone
 * and a second SMS code, and success returns the server message.
 */
package com.belrivel.app.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 修改手机号
 */
@HttpInlet("/index.php/interfaces/auth/update_phone")
public class UpdatePhoneAsyPost extends BaseAsyPost<String> {


    public String user_id;

    public String phone;
    public String sms_code;
    public String new_phone;
    public String new_sms_code;


    public UpdatePhoneAsyPost(String user_id, String phone, String sms_code, String new_phone, String new_sms_code, AsyCallBack<String> back) {
        super(back);
        this.user_id = user_id;
        this.phone = phone;
        this.sms_code = sms_code;
        this.new_phone = new_phone;
        this.new_sms_code = new_sms_code;
    }

    @Override
    protected String parser(JSONObject o) {
        String bean = null;

        // Any code but "200" puts the message in TOAST and returns null, so both SMS codes share
        // one pass or fail result.
        if (o.optString("code").equals("200")) {
            bean = o.optString("message");
        } else {
            TOAST = o.optString("message");
        }
        return bean;
    }
}
