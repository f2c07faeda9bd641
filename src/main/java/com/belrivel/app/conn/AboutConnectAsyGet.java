/*
 * GET request for the about/contact path that turns a successful reply into an AboutConnectBean.
 */
package com.belrivel.app.conn;

import com.google.gson.Gson;
import com.belrivel.app.bean.AboutConnectBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/index.php/interfaces/about/contact")
public class AboutConnectAsyGet extends BaseAsyGet<AboutConnectBean> {

    public AboutConnectAsyGet(AsyCallBack<AboutConnectBean> back) {
        super(back);
    }

    @Override
    protected AboutConnectBean parser(JSONObject result) {

        // A missing code reads as an empty string and so counts as failure.
        if (result.optString("code").equals("200")) {
            Gson gson=new Gson();
            // Turns the whole reply back into text and maps its top-level keys.
            return gson.fromJson(result.toString(),AboutConnectBean.class);
        }
        TOAST = result.optString("message");
        return null;
    }
}
