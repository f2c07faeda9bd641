/*
 * GET request for the category/lists path that needs no input fields; a "200" reply becomes a
 * CategoryListsBean through Gson.
 */
package com.belrivel.app.conn;

import com.google.gson.Gson;
import com.belrivel.app.bean.CategoryListsBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/index.php/interfaces/category/lists")
public class CategoryListsAsyGet extends BaseAsyGet<CategoryListsBean> {

    public CategoryListsAsyGet(AsyCallBack<CategoryListsBean> back) {
        super(back);
    }

    @Override
    protected CategoryListsBean parser(JSONObject result) {

        // The reply object is turned back into text so Gson can map it into the bean.
        if (result.optString("code").equals("200")) {
            Gson gson=new Gson();
            return gson.fromJson(result.toString(),CategoryListsBean.class);
        }
        TOAST = result.optString("message");
        return null;
    }
}
