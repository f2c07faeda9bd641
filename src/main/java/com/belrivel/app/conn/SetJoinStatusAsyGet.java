/*
 * Sets the join status of a circle by circle_id; join_status is passed as a String, and success
 * yields the server's message text instead of a bean.
 */
package com.belrivel.app.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 圈子 -> 设置 加入状态
 */
@HttpInlet("/index.php/interfaces/circle/set_join_status")
public class SetJoinStatusAsyGet extends BaseAsyGet<String> {

    public String circle_id;
    public String join_status;


    public SetJoinStatusAsyGet(String circle_id, String join_status, AsyCallBack<String> back) {
        super(back);
        this.circle_id = circle_id;
        this.join_status = join_status;
    }


    @Override
    protected String parser(JSONObject o) {
        String bean = null;

        // On "200" and on failure the same message field is read; only failure copies it into
        // TOAST.
        if (o.optString("code").equals("200")) {
            bean = o.optString("message");
        } else {
            TOAST = o.optString("message");
        }
        return bean;
    }
}
