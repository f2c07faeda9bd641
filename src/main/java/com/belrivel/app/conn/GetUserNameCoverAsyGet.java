/*
 * Fetches a user's remark name and cover image. The constructor stores user_id and hands the
 * callback to BaseAsyGet, and parser maps a successful JSON reply onto GetUserNameCoverBean.
 */
package com.belrivel.app.conn;

import com.google.gson.Gson;
import com.belrivel.app.bean.GetUserNameCoverBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 获取备注名封面图片
 */
@HttpInlet("/index.php/interfaces/circle/get_user_name_cover")
public class GetUserNameCoverAsyGet extends BaseAsyGet<GetUserNameCoverBean>{
    public String user_id;
    public GetUserNameCoverAsyGet(String user_id,AsyCallBack<GetUserNameCoverBean> callBack) {
        super(callBack);
        this.user_id=user_id;
    }

    @Override
    protected GetUserNameCoverBean parser(JSONObject json) {
        GetUserNameCoverBean getUserNameCoverBean;
        // Gson reads the whole reply, code and message included, so the bean's fields have to
        // match top-level keys. A non-"200" code returns null and leaves the message in TOAST.
        if (json.optString("code").equals("200")){
            getUserNameCoverBean = new Gson().fromJson(json.toString(),GetUserNameCoverBean.class);
        }else {
            getUserNameCoverBean=null;
            TOAST=json.optString("message");
        }
        return getUserNameCoverBean;
    }
}
