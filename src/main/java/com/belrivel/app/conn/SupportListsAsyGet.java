/*
 * Fetches the support message list with no request fields; a "200" reply maps to SupportListsBean,
 * other codes set TOAST and return null.
 */
package com.belrivel.app.conn;

import com.google.gson.Gson;
import com.belrivel.app.bean.SupportListsBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 客服消息
 */
@HttpInlet("/index.php/interfaces/support/lists")
public class SupportListsAsyGet extends BaseAsyGet<SupportListsBean> {


    public SupportListsAsyGet(AsyCallBack<SupportListsBean> back) {
        super(back);
    }


    @Override
    protected SupportListsBean parser(JSONObject o) {
        SupportListsBean bean = null;

        // A missing code reads as "" and so is treated as failure.
        if (o.optString("code").equals("200")) {
            bean = new Gson().fromJson(o.toString(), SupportListsBean.class);
        } else {
            TOAST = o.optString("message");
        }
        return bean;
    }
}
