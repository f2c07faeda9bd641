/*
 * Fetches a user's new-friend entries from social/new_friends and returns them as a
 * NewFriendsBean.
 */
package com.belrivel.app.conn;

import com.google.gson.Gson;
import com.belrivel.app.bean.NewFriendsBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 新朋友
 */
@HttpInlet("/index.php/interfaces/social/new_friends")
public class NewFriendsAsyGet extends BaseAsyGet<NewFriendsBean>{

    /**
     * The only input, stored by the constructor next to the callback handed to BaseAsyGet.
     */
    public String user_id;

    public NewFriendsAsyGet(String user_id,AsyCallBack<NewFriendsBean> callBack) {
        super(callBack);
        this.user_id=user_id;
    }

    @Override
    protected NewFriendsBean parser(JSONObject json) {
        NewFriendsBean newFriendsBean;
        // On code "200" a fresh Gson instance parses the full reply. Other codes yield null and
        // put the message in TOAST.
        if (json.optString("code").equals("200")){
            newFriendsBean = new Gson().fromJson(json.toString(),NewFriendsBean.class);
        }else {
            newFriendsBean=null;
            TOAST=json.optString("message");
        }
        return newFriendsBean;
    }
}
