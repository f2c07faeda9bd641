/*
 * Fetches the platform announcement for a user from inform/get and returns it as an InformBean. It
 * checks the code and then parses with Gson, the same pattern as the neighbouring request classes.
 */
package com.belrivel.app.conn;

import com.google.gson.Gson;
import com.belrivel.app.bean.InformBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 平台公告
 */
@HttpInlet("/index.php/interfaces/inform/get")
public class InformGetAsyGet extends BaseAsyGet<InformBean> {
    public String user_id;

    public InformGetAsyGet(String user_id,AsyCallBack<InformBean> callBack) {
        super(callBack);
        this.user_id=user_id;
    }

    @Override
    protected InformBean parser(JSONObject json) {
        InformBean informBean;
        // On a non-"200" code the announcement is null and the reply's message is kept in TOAST
        // instead.
        if (json.optString("code").equals("200")){
            informBean = new Gson().fromJson(json.toString(),InformBean.class);
        }else {
            informBean=null;
            TOAST=json.optString("message");
        }
        return informBean;
    }
}
