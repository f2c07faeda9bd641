/*
 * POST request to the circle/destroy path carrying one circle_id.
 */
package com.belrivel.app.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/index.php/interfaces/circle/destroy")
public class CircleDestroyAsyPost extends BaseAsyPost<String> {

    public String circle_id;


    public CircleDestroyAsyPost(String circle_id, AsyCallBack<String> back) {
        super(back);
        this.circle_id=circle_id;
    }

    @Override
    protected String parser(JSONObject result) {

        // On "200" the result is a fixed Chinese notice rather than the server's message, while
        // other codes still pass the server's message to TOAST.
        if (result.optString("code").equals("200")) {
        //  删除业务圈成功
            return "您的业务圈已删除";
        }
        TOAST=result.optString("message");
        return null;
    }
}
