/*
 * GET request to the circle/circle_info_delete path carrying one info_id.
 */
package com.belrivel.app.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/index.php/interfaces/circle/circle_info_delete")
public class CircleInfoDeleteAsyGet extends BaseAsyGet{

    public String info_id;

    public CircleInfoDeleteAsyGet(String info_id, AsyCallBack<String> back) {
        super(back);
        this.info_id=info_id;
    }

    @Override
    protected String parser(JSONObject result) {

        // Success returns the message text, which may be empty but never null, so a null result
        // alone marks failure, with the message left in TOAST.
        if (result.optString("code").equals("200")) {

            return result.optString("message");
        }
        TOAST = result.optString("message");
        return null;
    }

}
