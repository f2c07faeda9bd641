/*
 * Requests the circle list for a region and user from index/circles and parses it into an
 * IndexCircleBean. The constructor takes region_id before user_id, the reverse of HomeIndexAsyGet.
 */
package com.belrivel.app.conn;

import com.google.gson.Gson;
import com.belrivel.app.bean.IndexCircleBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/index.php/interfaces/index/circles")
public class IndexCirclesAsyGet extends BaseAsyGet<IndexCircleBean> {

    public String region_id;
    public String user_id;

    public IndexCirclesAsyGet(String region_id,String user_id,AsyCallBack<IndexCircleBean> callBack) {
        super(callBack);
        this.region_id = region_id;
        this.user_id=user_id;
    }

    @Override
    protected IndexCircleBean parser(JSONObject json) {
        IndexCircleBean bean;
        // Only code "200" builds the bean. For example, {"code":"401","message":"m"} returns null
        // and sets TOAST to "m".
        if (json.optString("code").equals("200")) {
            bean = new Gson().fromJson(json.toString(), IndexCircleBean.class);
        } else {
            bean = null;
            TOAST = json.optString("message");
        }
        return bean;
    }
}
