/*
 * GET request to the black_list/remove path carrying user_id and friends_id; success returns the
 * server's message text.
 */
package com.belrivel.app.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/index.php/interfaces/black_list/remove")
public class BlacklistRemoveAsyGet extends BaseAsyGet {

    public String user_id,friends_id;

    public BlacklistRemoveAsyGet(String user_id, String friends_id, AsyCallBack<String> back) {
        super(back);
        this.user_id = user_id;
        this.friends_id = friends_id;
    }

    @Override
    protected String parser(JSONObject result) {

        if (result.optString("code").equals("200")) {
            return result.optString("message");
        }
        // Success never yields null, since optString returns an empty string at worst; null
        // therefore marks failure.
        TOAST = result.optString("message");
        return null;
    }
}
