/*
 * GET request for the about/versions path; a reply whose code is "200" is mapped by Gson into an
 * AboutVersionBean.
 */
package com.belrivel.app.conn;

import com.google.gson.Gson;
import com.belrivel.app.bean.AboutVersionBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/index.php/interfaces/about/versions")
public class AboutVersionsAsyGet extends BaseAsyGet {

    public AboutVersionsAsyGet(AsyCallBack<AboutVersionBean> back) {
        super(back);
    }

    @Override
    protected AboutVersionBean parser(JSONObject result) {

        if (result.optString("code").equals("200")) {
            Gson gson=new Gson();
            return gson.fromJson(result.toString(),AboutVersionBean.class);

        }
        // Other codes, including a missing one, leave the message in TOAST and return null.
        TOAST = result.optString("message");
        return null;
    }
}
