/*
 * GET request for the black_list/lists path with one user_id; on code "200" Gson maps the whole
 * reply into a BlackListBean.
 */
package com.belrivel.app.conn;

import com.google.gson.Gson;
import com.belrivel.app.bean.BlackListBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/index.php/interfaces/black_list/lists")
public class BlacklistListsAsyGet extends BaseAsyGet {

    public String user_id;

    public BlacklistListsAsyGet(String user_id, AsyCallBack<BlackListBean> back) {
        super(back);
        this.user_id = user_id;
    }

    @Override
    protected BlackListBean parser(JSONObject result) {

        if (result.optString("code").equals("200")) {
            Gson gson=new Gson();
            // The bean is built from the entire reply text, so its fields line up with the reply's
            // top-level keys.
            return gson.fromJson(result.toString(),BlackListBean.class);
        }
        TOAST = result.optString("message");
        return null;
    }
}
