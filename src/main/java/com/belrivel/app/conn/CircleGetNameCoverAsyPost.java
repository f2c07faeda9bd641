/*
 * POST request to the circle/get_name_cover path carrying circle_id; a "200" reply becomes a
 * CircleGetNameCoverBean.
 */
package com.belrivel.app.conn;

import com.google.gson.Gson;
import com.belrivel.app.bean.CircleGetNameCoverBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/index.php/interfaces/circle/get_name_cover")
public class CircleGetNameCoverAsyPost extends BaseAsyPost {
        //        circle_id //业务圈ID
        public String circle_id;

        public CircleGetNameCoverAsyPost(String circle_id, AsyCallBack<CircleGetNameCoverBean> back) {
        super(back);
        this.circle_id=circle_id;
        }

/**
 * Declared to return Object because the class extends the raw BaseAsyPost, yet on success the
 * value is a CircleGetNameCoverBean and otherwise null.
 */
@Override
protected Object parser(JSONObject result) {

        if (result.optString("code").equals("200")) {
        Gson gson=new  Gson();
        return gson.fromJson(result.toString(),CircleGetNameCoverBean.class);
        }
        // TOAST takes the message only on failure.
        TOAST = result.optString("message");
        return null;
        }
}
