/*
 * Loads a group's notice for a given circle and user. The constructor sets both IDs in public
 * fields, and parser converts a "200" reply into a GroupGetNoticeBean with Gson.
 */
package com.belrivel.app.conn;

import com.google.gson.Gson;
import com.belrivel.app.bean.GroupGetNoticeBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 获取群公告
 */
@HttpInlet("/index.php/interfaces/group/get_notice")
public class GroupGetNoticeAsyGet extends BaseAsyGet<GroupGetNoticeBean> {
    public String circle_id;
    public String user_id;

    public GroupGetNoticeAsyGet(String circle_id,String user_id,AsyCallBack<GroupGetNoticeBean> callBack) {
        super(callBack);
        this.circle_id=circle_id;
        this.user_id=user_id;
    }

    @Override
    protected GroupGetNoticeBean parser(JSONObject json) {
        GroupGetNoticeBean groupGetNoticeBean;
        // optString reads the code as text, so a numeric 200 in the JSON matches as well as the
        // string "200". Anything else gives null and sets TOAST from message.
        if (json.optString("code").equals("200")){
            groupGetNoticeBean = new Gson().fromJson(json.toString(),GroupGetNoticeBean.class);
        }else {
            groupGetNoticeBean=null;
            TOAST=json.optString("message");
        }
        return groupGetNoticeBean;
    }
}
