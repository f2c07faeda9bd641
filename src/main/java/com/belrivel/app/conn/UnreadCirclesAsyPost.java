/*
 * Posts user_id, region_id and an int page to the unread_circles endpoint and maps a "200" reply
 * to UnreadCircleBean; other codes set TOAST and return null.
 */
package com.belrivel.app.conn;

import com.google.gson.Gson;
import com.belrivel.app.bean.UnreadCircleBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 首页 未阅读圈子
 */
@HttpInlet("/index.php/interfaces/index/unread_circles")
public class UnreadCirclesAsyPost extends BaseAsyPost<UnreadCircleBean> {

    public String user_id;
    public String region_id;
    /**
     * Page index taken as given from the caller; no bounds are checked here.
     */
    public int page;


    public UnreadCirclesAsyPost(String user_id, String region_id, int page, AsyCallBack<UnreadCircleBean> back) {
        super(back);
        this.user_id = user_id;
        this.region_id = region_id;
        this.page = page;
    }


    @Override
    protected UnreadCircleBean parser(JSONObject o) {
        UnreadCircleBean bean = null;

        // optString also turns a numeric 200 into "200", so either form succeeds.
        if (o.optString("code").equals("200")) {
            bean = new Gson().fromJson(o.toString(), UnreadCircleBean.class);
        } else {
            TOAST = o.optString("message");
        }
        return bean;
    }
}
