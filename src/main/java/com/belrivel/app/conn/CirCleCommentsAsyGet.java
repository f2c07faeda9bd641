/*
 * GET request for the circle/comments path keyed by circle_id; a "200" reply is mapped by Gson
 * into an AllRemarkBean.
 */
package com.belrivel.app.conn;

import com.google.gson.Gson;
import com.belrivel.app.bean.AllRemarkBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/index.php/interfaces/circle/comments")
public class CirCleCommentsAsyGet  extends BaseAsyGet{

    public String circle_id;

    public CirCleCommentsAsyGet(String circle_id,AsyCallBack<AllRemarkBean> back) {
        super(back);
        this.circle_id=circle_id;
    }

    @Override
    protected AllRemarkBean parser(JSONObject result) {

        if (result.optString("code").equals("200")) {
            Gson gson=new Gson();
           return gson.fromJson(result.toString(),AllRemarkBean.class);
        }
        // Any other code stores the message in TOAST and returns null, the only null this parser
        // returns.
        TOAST = result.optString("message");
        return null;
    }
}
