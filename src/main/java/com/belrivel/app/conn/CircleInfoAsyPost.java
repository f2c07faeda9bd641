/*
 * POST request to the circle/info path carrying circle_id and user_id, whose successful reply is
 * mapped into a CircleInfoBean.
 */
package com.belrivel.app.conn;

import com.google.gson.Gson;
import com.belrivel.app.bean.CircleInfoBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/index.php/interfaces/circle/info")
public class CircleInfoAsyPost  extends BaseAsyPost<CircleInfoBean> {

    public  String circle_id,user_id;

    public CircleInfoAsyPost(String circle_id, String user_id, AsyCallBack<CircleInfoBean> back) {
        super(back);
        this.circle_id=circle_id;
        this.user_id=user_id;
    }

    @Override
    protected CircleInfoBean parser(JSONObject result) {

        // Only the string "200" counts as success; a reply whose code is missing reads as empty
        // and fails.
        if (result.optString("code").equals("200")) {
            Gson gson=new Gson();
            return gson.fromJson(result.toString(),CircleInfoBean.class);

        }
        // TOAST holds the message for the failed reply.
        TOAST = result.optString("message");
        return null;
    }
}
