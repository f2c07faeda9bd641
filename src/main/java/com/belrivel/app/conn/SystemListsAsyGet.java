/*
 * Fetches system messages for user_id; parser maps a "200" reply to SystemMessageBean via Gson
 * over the whole reply object.
 */
package com.belrivel.app.conn;

import com.google.gson.Gson;
import com.belrivel.app.bean.SystemMessageBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 系统消息
 */
@HttpInlet("/index.php/interfaces/message/system_lists")
public class SystemListsAsyGet extends BaseAsyGet<SystemMessageBean> {

    public String user_id;


    public SystemListsAsyGet(String user_id, AsyCallBack<SystemMessageBean> back) {
        super(back);
        this.user_id = user_id;
    }


    @Override
    protected SystemMessageBean parser(JSONObject o) {
        SystemMessageBean bean = null;

        if (o.optString("code").equals("200")) {
            bean = new Gson().fromJson(o.toString(), SystemMessageBean.class);
        } else {
            // Any other code, or none, stores the message in TOAST and returns null; a missing
            // message becomes "".
            TOAST = o.optString("message");
        }
        return bean;
    }
}
