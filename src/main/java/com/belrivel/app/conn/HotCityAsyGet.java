/*
 * Loads the hot-city list from index/hot_city. The request has no fields of its own, so the
 * constructor only passes the callback on.
 */
package com.belrivel.app.conn;

import com.google.gson.Gson;
import com.belrivel.app.bean.HotCityBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/index.php/interfaces/index/hot_city")
public class HotCityAsyGet extends BaseAsyGet<HotCityBean> {

    public HotCityAsyGet(AsyCallBack<HotCityBean> callBack) {
        super(callBack);
    }

    @Override
    protected HotCityBean parser(JSONObject json) {
        HotCityBean bean;
        // A "200" reply becomes a HotCityBean. Any other code yields null, with the message in
        // TOAST.
        if (json.optString("code").equals("200")) {
            bean = new Gson().fromJson(json.toString(), HotCityBean.class);
        } else {
            bean = null;
            TOAST = json.optString("message");
        }
        return bean;
    }
}
