/*
 * Fetches pricing options from pricing/lists with no parameters and turns them into a
 * PricingListBean.
 */
package com.belrivel.app.conn;

import com.google.gson.Gson;
import com.belrivel.app.bean.PricingListBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/index.php/interfaces/pricing/lists")
public class PricingListsAsyGet extends BaseAsyGet<PricingListBean> {

    public PricingListsAsyGet(AsyCallBack<PricingListBean> callBack) {
        super(callBack);
    }

    @Override
    protected PricingListBean parser(JSONObject json) {
        PricingListBean bean;
        // Code "200" yields the bean. Every other code yields null, with the message in TOAST.
        if (json.optString("code").equals("200")) {
            bean = new Gson().fromJson(json.toString(), PricingListBean.class);
        } else {
            bean = null;
            TOAST = json.optString("message");
        }
        return bean;
    }
}
