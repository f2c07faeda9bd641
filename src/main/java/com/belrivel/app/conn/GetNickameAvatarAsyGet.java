/*
 * Requests the nickname and avatar for one user ID from the get_nick_name_avatar path. The
 * constructor keeps the ID in a public field and passes the callback to BaseAsyGet, and parser
 * turns the JSON reply into a GetNicknameAvatarBean.
 */
package com.belrivel.app.conn;

import com.google.gson.Gson;
import com.belrivel.app.bean.GetNicknameAvatarBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 获取头像和昵称 asyGet
 */
@HttpInlet("/index.php/interfaces/user/get_nick_name_avatar")
public class GetNickameAvatarAsyGet extends BaseAsyGet<GetNicknameAvatarBean>{

    public String user_id;

    public GetNickameAvatarAsyGet(String user_id,AsyCallBack<GetNicknameAvatarBean> callBack) {
        super(callBack);
        this.user_id=user_id;
    }

    @Override
    protected GetNicknameAvatarBean parser(JSONObject json) {
        GetNicknameAvatarBean getNicknameAvatarBean;
        // Only a code of "200" counts as success. Any other code yields null and copies the
        // reply's message into the inherited TOAST field.
        if (json.optString("code").equals("200")){
            getNicknameAvatarBean = new Gson().fromJson(json.toString(),GetNicknameAvatarBean.class);
        }else {
            getNicknameAvatarBean=null;
            TOAST=json.optString("message");
        }
        return getNicknameAvatarBean;
    }
}
