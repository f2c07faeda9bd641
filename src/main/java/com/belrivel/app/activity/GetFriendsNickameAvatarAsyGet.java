/*
 * Defines the GET request for the friends nickname and avatar endpoint, keeping the user_id given
 * to the constructor in a public field. The parser builds a GetFriendsNicknameBean with Gson only
 * when the response code is "200". For any other code it stores the server's message in TOAST and
 * returns null.
 */
package com.belrivel.app.activity;

import com.google.gson.Gson;
import com.belrivel.app.bean.GetFriendsNicknameBean;
import com.belrivel.app.conn.BaseAsyGet;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 获取好友昵称和头像
 */
@HttpInlet("/index.php/interfaces/user/get_friends_nick_name_avatar")
public class GetFriendsNickameAvatarAsyGet extends BaseAsyGet<GetFriendsNicknameBean> {
    public String user_id;

    public GetFriendsNickameAvatarAsyGet(String user_id, AsyCallBack<GetFriendsNicknameBean> back) {
        super(back);
        this.user_id = user_id;
    }

    /**
     * The code is read as a string, so a numeric 200 still matches through optString. On success
     * the whole JSON object, not just a data part, is mapped onto the bean.
     */
    @Override
    protected GetFriendsNicknameBean parser(JSONObject object) {
        GetFriendsNicknameBean result = null;

        if (object.optString("code").equals("200")) {
            result = new Gson().fromJson(object.toString(), GetFriendsNicknameBean.class);
        } else {
            TOAST = object.optString("message");
        }
        return result;
    }
}
