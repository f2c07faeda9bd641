/*
 * Checks the friend relation between user_id and friends_id and maps a "200" reply to
 * SocialsFriendsBean; any other code puts the message in TOAST and returns null.
 */
package com.belrivel.app.conn;

import com.google.gson.Gson;
import com.belrivel.app.bean.SocialsFriendsBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 查询好友关系
 */
@HttpInlet("/index.php/interfaces/social/is_friends")
public class SocialIsFriendsAsyGet extends BaseAsyGet<SocialsFriendsBean> {

    public String user_id;
    public String friends_id;


    public SocialIsFriendsAsyGet(String user_id, String friends_id, AsyCallBack<SocialsFriendsBean> back) {
        super(back);
        this.user_id = user_id;
        this.friends_id = friends_id;
    }


    @Override
    protected SocialsFriendsBean parser(JSONObject o) {
        SocialsFriendsBean bean = null;

        // The bean comes from the whole reply object, so its fields line up with the top-level
        // JSON keys Gson finds there.
        if (o.optString("code").equals("200")) {
            bean = new Gson().fromJson(o.toString(), SocialsFriendsBean.class);
        } else {
            TOAST = o.optString("message");
        }
        return bean;
    }
}
