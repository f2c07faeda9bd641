/*
 * POST request to the circle/apply path carrying circle_id, user_id and info; success hands back
 * the server's message.
 */
package com.belrivel.app.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/index.php/interfaces/circle/apply")
public class CircleApplyAsyPost  extends BaseAsyPost{

    public String circle_id,user_id,info;

    public CircleApplyAsyPost(String circle_id,String user_id,String info,AsyCallBack<String> back) {
        super(back);
        this.circle_id=circle_id;
        this.user_id=user_id;
        this.info=info;
    }

    @Override
    protected String parser(JSONObject result) {

        if (result.optString("code").equals("200")) {

            return result.optString("message");
        }
        // Failure and a missing code both land here, setting TOAST to the message and returning
        // null.
        TOAST = result.optString("message");
        return null;
    }
}
