/*
 * POST request that carries user_id, friends_id and info, and returns the server's message when
 * the reply code is "200".
 */
package com.belrivel.app.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/index.php/interfaces/social/add_friends")
public class AddFriendsAsyPost extends BaseAsyPost {

    public String user_id,friends_id,info;

    public AddFriendsAsyPost(String user_id, String friends_id, String info, AsyCallBack<String> back) {
        super(back);
        this.user_id = user_id;
        this.friends_id = friends_id;
        this.info = info;
    }

    @Override
    protected String parser(JSONObject result) {

        if (result.optString("code").equals("200")) {
            // The success result is the message text itself; optString gives an empty string if
            // the key is absent.
            return result.optString("message");
        }
        TOAST = result.optString("message");
        return null;
    }
}
