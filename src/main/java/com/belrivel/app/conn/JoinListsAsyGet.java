/*
 * Lists the circles a user has joined, through circle/join_lists, parsed into a JoinListsBean.
 */
package com.belrivel.app.conn;

import com.google.gson.Gson;
import com.belrivel.app.bean.JoinListsBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/index.php/interfaces/circle/join_lists")
public class JoinListsAsyGet extends BaseAsyGet<JoinListsBean> {

    /**
     * Set once by the constructor and kept public, like the parameters of the other request
     * classes.
     */
    public String user_id;

    public JoinListsAsyGet(String user_id, AsyCallBack<JoinListsBean> callBack) {
        super(callBack);
        this.user_id = user_id;
    }

    @Override
    protected JoinListsBean parser(JSONObject json) {
        JoinListsBean bean;
        // Gson maps the entire reply object, so nested data must match JoinListsBean's structure.
        // Non-"200" codes return null and fill TOAST.
        if (json.optString("code").equals("200")) {
            bean = new Gson().fromJson(json.toString(), JoinListsBean.class);
        } else {
            bean = null;
            TOAST = json.optString("message");
        }
        return bean;
    }
}
