/*
 * Searches users by keywords, the only request value it holds; parser maps a "200" reply onto
 * SearchUserBean with Gson.
 */
package com.belrivel.app.conn;

import com.google.gson.Gson;
import com.belrivel.app.bean.SearchUserBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 搜索 用户
 */
@HttpInlet("/index.php/interfaces/search/user")
public class SearchUserAsyGet extends BaseAsyGet<SearchUserBean> {

    public String keywords;


    public SearchUserAsyGet(String keywords, AsyCallBack<SearchUserBean> back) {
        super(back);
        this.keywords = keywords;
    }


    @Override
    protected SearchUserBean parser(JSONObject o) {
        SearchUserBean bean = null;

        // optString turns a missing code into "", which fails this test, so such a reply also sets
        // TOAST and returns null.
        if (o.optString("code").equals("200")) {
            bean = new Gson().fromJson(o.toString(), SearchUserBean.class);
        } else {
            TOAST = o.optString("message");
        }
        return bean;
    }
}
