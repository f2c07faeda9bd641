/*
 * GET request to the circle/comments_del path carrying one id; code "200" returns the message,
 * otherwise TOAST gets it and null is returned.
 */
package com.belrivel.app.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/index.php/interfaces/circle/comments_del")
public class CircleCcommentsDelAsyGet extends BaseAsyGet {

    public String id;

    public CircleCcommentsDelAsyGet(String id, AsyCallBack<String> back) {
        super(back);
        this.id = id;
    }

    @Override
    protected String parser(JSONObject result) {

        if (result.optString("code").equals("200")) {
            // An absent message key yields an empty string, not null.
            return result.optString("message");
        }
        TOAST = result.optString("message");
        return null;
    }
}
