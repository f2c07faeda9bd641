/*
 * POST request to the circle/join path carrying circle_id and user_id.
 */
package com.belrivel.app.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/index.php/interfaces/circle/join")
public class CircleJoinAsyPost extends BaseAsyPost {

    public String circle_id,user_id;

    public CircleJoinAsyPost(String circle_id, String user_id, AsyCallBack<String> back) {
        super(back);
        this.circle_id = circle_id;
        this.user_id=user_id;
    }

    /**
     * Returns Object because the parent type is raw, but the value is always a String from
     * optString on "200" or null otherwise.
     */
    @Override
    protected Object parser(JSONObject result) {

        if (result.optString("code").equals("200")) {
            return result.optString("message");
        }
        TOAST = result.optString("message");
        return null;
    }
}
