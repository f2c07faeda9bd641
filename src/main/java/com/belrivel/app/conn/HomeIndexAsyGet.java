/*
 * Fetches home page data for a user and region from index/index and turns a successful reply into
 * a HomePageBean.
 */
package com.belrivel.app.conn;

import com.google.gson.Gson;
import com.belrivel.app.bean.HomePageBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/index.php/interfaces/index/index")
public class HomeIndexAsyGet extends BaseAsyGet<HomePageBean> {

    /**
     * user_id and region_id are public fields that the constructor fills and that nothing in the
     * class changes afterwards.
     */
    public String user_id;
    public String region_id;

    public HomeIndexAsyGet(String user_id,String region_id,AsyCallBack<HomePageBean> callBack) {
        super(callBack);
        this.user_id = user_id;
        this.region_id=region_id;
    }

    @Override
    protected HomePageBean parser(JSONObject json) {
        HomePageBean bean;
        // Code "200" parses the full reply with a fresh Gson. Other codes return null and put
        // message into TOAST.
        if (json.optString("code").equals("200")) {
            bean = new Gson().fromJson(json.toString(), HomePageBean.class);
        } else {
            bean = null;
            TOAST = json.optString("message");
        }
        return bean;
    }
}
