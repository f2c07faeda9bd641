/*
 * POST request to the circle/handle path carrying circle_id, user_id, status and sake, returning
 * the server's message on code "200".
 */
package com.belrivel.app.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/index.php/interfaces/circle/handle")
public class CircleHandleAsyPost  extends BaseAsyPost{

    public String circle_id,user_id,status,sake;

    /**
     * @param sake 拒绝理由
     */
    public CircleHandleAsyPost(String circle_id,String user_id,String status,String sake,AsyCallBack<String> back) {
        // All four strings are kept as passed, including null.
        super(back);
        this.circle_id=circle_id;
        this.user_id=user_id;
        this.status=status;
        this.sake=sake;
    }

    @Override
    protected String parser(JSONObject result) {

        if (result.optString("code").equals("200")) {

            return result.optString("message");
        }
        // Other codes put the message in TOAST and return null.
        TOAST = result.optString("message");
        return null;
    }
}
