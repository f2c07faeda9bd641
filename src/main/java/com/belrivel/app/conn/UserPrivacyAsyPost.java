/*
 * Posts privacy settings for user_id with email, phone and status, all as Strings; a "200" reply
 * yields the server message text.
 */
package com.belrivel.app.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 隐私设置
 */
@HttpInlet("/index.php/interfaces/user/privacy")
public class UserPrivacyAsyPost extends BaseAsyPost<String> {


    public String user_id;
    public String email;
    public String phone;
    public String status;


    public UserPrivacyAsyPost(String user_id, String email, String phone, String status, AsyCallBack<String> back) {
        super(back);
        this.user_id = user_id;
        this.email = email;
        this.phone = phone;
        this.status = status;
    }


    @Override
    protected String parser(JSONObject o) {
        String bean = null;

        // Other codes copy the message to TOAST and return null; a missing message field leaves
        // TOAST as "".
        if (o.optString("code").equals("200")) {
            bean = o.optString("message");
        } else {
            TOAST = o.optString("message");
        }
        return bean;
    }
}
