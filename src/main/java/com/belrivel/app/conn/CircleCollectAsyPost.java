/*
 * POST request to the circle/collect path carrying user_id and circle_id, typed to deliver a
 * CollectBean.
 */
package com.belrivel.app.conn;

import com.google.gson.Gson;
import com.belrivel.app.bean.CollectBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/index.php/interfaces/circle/collect")
public class CircleCollectAsyPost extends BaseAsyPost<CollectBean> {

    public String user_id, circle_id;

    public CircleCollectAsyPost(String user_id, String circle_id, AsyCallBack<CollectBean> back) {
        super(back);
        this.user_id = user_id;
        this.circle_id = circle_id;
    }

    @Override
    protected CollectBean parser(JSONObject result) {

        // Codes "200" and "201" both produce a CollectBean built from the whole reply, so neither
        // of them sets TOAST.
        if (result.optString("code").equals("200")) {
            Gson gson = new Gson();
            return gson.fromJson(result.toString(), CollectBean.class);
        } else if (result.optString("code").equals("201")) {
            Gson gson = new Gson();
            return gson.fromJson(result.toString(), CollectBean.class);
        }
        // Any other code, such as "400", stores the message in TOAST and returns null.
        TOAST = result.optString("message");
        return null;
    }
}
