/*
 * Searches circles by keywords for a user, region and page number, and maps a "200" reply to
 * CommonItemBean; other codes store the message in TOAST and return null.
 */
package com.belrivel.app.conn;

import com.google.gson.Gson;
import com.belrivel.app.bean.CommonItemBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 搜索 圈子列表
 */
@HttpInlet("/index.php/interfaces/search/circle")
public class SearchCircleAsyGet extends BaseAsyGet<CommonItemBean> {

    public String keywords;
    public String user_id;
    /**
     * Page number as an int; the constructor stores whatever the caller passes, with no range
     * check.
     */
    public int page;
    public String region_id;


    public SearchCircleAsyGet(String keywords, String user_id, int page, String region_id, AsyCallBack<CommonItemBean> back) {
        super(back);
        this.keywords = keywords;
        this.user_id = user_id;
        this.page = page;
        this.region_id = region_id;

    }


    @Override
    protected CommonItemBean parser(JSONObject o) {
        CommonItemBean bean = null;

        if (o.optString("code").equals("200")) {
            bean = new Gson().fromJson(o.toString(), CommonItemBean.class);
        } else {
            TOAST = o.optString("message");
        }
        return bean;
    }
}
