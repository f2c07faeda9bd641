/*
 * Asks the send_sms endpoint to send a text to phone using a template type; a "200" reply maps
 * onto SendSmsBean.
 */
package com.belrivel.app.conn;

import com.google.gson.Gson;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 发送短信
 */
@HttpInlet("/index.php/interfaces/auth/send_sms")
public class SendSmsAsyPost extends BaseAsyPost<SendSmsBean> {


    public String phone;
    public String type;

    /**
     * @param phone  手机号
     * @param type 短信模板类型
     * @param back 回调
     */
    public SendSmsAsyPost(String phone, String type, AsyCallBack<SendSmsBean> back) {
        super(back);
        this.phone = phone;
        this.type = type;
    }

    @Override
    protected SendSmsBean parser(JSONObject o) {
        SendSmsBean bean = null;

        // Other codes leave the server message in TOAST and make parser return null, so no bean is
        // produced.
        if (o.optString("code").equals("200")) {
            bean = new Gson().fromJson(o.toString(), SendSmsBean.class);
        } else {
            TOAST = o.optString("message");
        }
        return bean;
    }
}
