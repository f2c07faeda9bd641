/*
 * Posts a praise request for a user and a circle to circle/praise and parses the reply into a
 * PraiseBean. Unlike the other parsers, it accepts two success codes.
 */
package com.belrivel.app.conn;

import com.google.gson.Gson;
import com.belrivel.app.bean.PraiseBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/index.php/interfaces/circle/praise")
public class PraiseAsyPost extends BaseAsyPost<PraiseBean> {

    public String user_id;
    public String circle_id;

    public PraiseAsyPost(String user_id, String circle_id, AsyCallBack<PraiseBean> callBack) {
        super(callBack);
        this.user_id = user_id;
        this.circle_id = circle_id;
    }

    @Override
    protected PraiseBean parser(JSONObject json) {
        PraiseBean bean;
        if (json.optString("code").equals("200")) {
            bean = new Gson().fromJson(json.toString(), PraiseBean.class);
        } else if (json.optString("code").equals("201")) {
            bean = new Gson().fromJson(json.toString(), PraiseBean.class);
        } else {
            bean = null;
            TOAST = json.optString("message");
        }
        return bean;
    }
}
