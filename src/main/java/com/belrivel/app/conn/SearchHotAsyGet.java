/*
 * Fetches the hot search list; it carries no fields of its own, only the callback, and a "200"
 * reply becomes SearchHotBean.
 */
package com.belrivel.app.conn;

import com.google.gson.Gson;
import com.belrivel.app.bean.SearchHotBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 搜索->热搜
 */
@HttpInlet("/index.php/interfaces/search/hot")
public class SearchHotAsyGet extends BaseAsyGet<SearchHotBean> {


    public SearchHotAsyGet(AsyCallBack<SearchHotBean> back) {
        super(back);
    }


    @Override
    protected SearchHotBean parser(JSONObject o) {
        SearchHotBean bean = null;

        if (o.optString("code").equals("200")) {
            bean = new Gson().fromJson(o.toString(), SearchHotBean.class);
        } else {
            // On any other code the message goes to TOAST and parser returns null.
            TOAST = o.optString("message");
        }
        return bean;
    }
}
