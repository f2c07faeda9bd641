/*
 * GET request to the circle/lists path carrying user_id, category_id, order, a page number and
 * region_id; a "200" reply becomes a CircleListBean.
 */
package com.belrivel.app.conn;

import com.google.gson.Gson;
import com.belrivel.app.bean.CircleListBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/index.php/interfaces/circle/lists")
public class CircleListsAsyGet extends BaseAsyGet<CircleListBean> {
    public String user_id;
    public String category_id;
    public String order;
    /**
     * page is the only numeric field; the constructor copies whatever int it receives with no
     * range check, so 0 or negative values pass through.
     */
    public int     page;
    public String region_id;

    public CircleListsAsyGet(String user_id, String category_id, String order, int page, String region_id, AsyCallBack<CircleListBean> back) {
        super(back);
        this.user_id=user_id;
        this.category_id=category_id;
        this.order=order;
        this.page=page;
        this.region_id=region_id;
    }

    @Override
    protected CircleListBean parser(JSONObject result) {

        if (result.optString("code").equals("200")) {
            Gson gson=new Gson();
            return gson.fromJson(result.toString(),CircleListBean.class);

        }
        // Any other code, or a missing one, sets TOAST and returns null.
        TOAST = result.optString("message");
        return null;
    }
}
