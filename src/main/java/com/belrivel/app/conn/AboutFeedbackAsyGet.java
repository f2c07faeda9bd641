/*
 * GET request carrying a user_id and feedback content; on success it hands back the server's
 * message.
 */
package com.belrivel.app.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/index.php/interfaces/about/feedback")
public class AboutFeedbackAsyGet extends BaseAsyGet<String> {

    public AboutFeedbackAsyGet(String user_id, String content, AsyCallBack<String> back) {
        super(back);
        this.user_id = user_id;
        this.content = content;
    }

    public String user_id;
    public String content;

    @Override
    protected String parser(JSONObject result) {

        if (result.optString("code").equals("200")) {
         return result.optString("message");
        }
        // On any other code the message goes into the inherited TOAST field and null is returned.
        TOAST = result.optString("message");
        return null;
    }
}
