package com.belrivel.app.activity;

import com.belrivel.app.conn.BaseAsyGet;
import com.belrivel.app.conn.Conn;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 推送的设置: "1" 开, "0" 关
 * NewMessageSetActivity uses it without an import, so it sits next to that screen.
 */
@HttpInlet(Conn.InformSet)
public class InformSetAsyGet extends BaseAsyGet<String> {

    public String user_id;
    public String takein;//接受推送通知
    public String voice;//声音
    public String shake;//震动

    public InformSetAsyGet(String user_id, String takein, String voice, String shake, AsyCallBack<String> callBack) {
        super(callBack);
        this.user_id = user_id;
        this.takein = takein;
        this.voice = voice;
        this.shake = shake;
    }

    /**
     * On code "200" the server message is the result; otherwise it goes to TOAST and null is
     * returned.
     */
    @Override
    protected String parser(JSONObject json) {
        String s = null;
        if (json.optString("code").equals("200")) {
            s = json.optString("message");
        } else {
            TOAST = json.optString("message");
        }
        return s;
    }
}
