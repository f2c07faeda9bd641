/*
 * Logs in with a phone number and password by posting to auth/login, extending BaseAsyPost rather
 * than BaseAsyGet. Returns a LoginBean on success.
 */
package com.belrivel.app.conn;

import com.google.gson.Gson;
import com.belrivel.app.bean.LoginBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/index.php/interfaces/auth/login")
public class LoginAsyPost extends BaseAsyPost<LoginBean> {

    /**
     * Both credentials are held as plain strings in public fields.
     */
    public String phone;
    public String user_pass;

    public LoginAsyPost(String phone, String user_pass, AsyCallBack<LoginBean> callBack) {
        super(callBack);
        this.phone = phone;
        this.user_pass = user_pass;
    }

    @Override
    protected LoginBean parser(JSONObject json) {
        LoginBean bean;
        // A rejected login, meaning any code except "200", gives null with the server's message in
        // TOAST.
        if (json.optString("code").equals("200")) {
            bean = new Gson().fromJson(json.toString(), LoginBean.class);
        } else {
            bean = null;
            TOAST = json.optString("message");
        }
        return bean;
    }
}
