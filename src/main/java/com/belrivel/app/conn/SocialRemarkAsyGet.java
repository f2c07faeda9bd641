/*
 * Changes the remark name user_id keeps for friends_id; a "200" reply yields the server message as
 * a plain String, other codes yield null.
 */
package com.belrivel.app.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 修改备注
 */
@HttpInlet("/index.php/interfaces/social/remark")
public class SocialRemarkAsyGet extends BaseAsyGet<String> {

    public String user_id;
    public String friends_id;
    public String remark_name;


    public SocialRemarkAsyGet(String user_id, String friends_id, String remark_name, AsyCallBack<String> back) {
        super(back);
        this.user_id = user_id;
        this.friends_id = friends_id;
        this.remark_name = remark_name;
    }


    @Override
    protected String parser(JSONObject o) {
        String bean = null;

        if (o.optString("code").equals("200")) {
            bean = o.optString("message");
        } else {
            // The message is kept in TOAST only on failure, so a null result pairs with a message
            // in TOAST.
            TOAST = o.optString("message");
        }
        return bean;
    }
}
