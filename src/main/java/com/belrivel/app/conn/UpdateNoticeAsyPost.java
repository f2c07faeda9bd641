/*
 * Updates a circle's notice text by circle_id; a "200" reply returns the message string, anything
 * else sets TOAST and returns null.
 */
package com.belrivel.app.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 圈子中更新公告
 */
@HttpInlet("/index.php/interfaces/group/update_notice")
public class UpdateNoticeAsyPost extends BaseAsyPost<String> {




    public String circle_id;
    /**
     * The new notice text, stored as given with no length or empty check.
     */
    public String notice;


    public UpdateNoticeAsyPost(String circle_id, String notice, AsyCallBack<String> back) {
        super(back);
        this.circle_id = circle_id;
        this.notice = notice;
    }


    @Override
    protected String parser(JSONObject o) {
        String bean = null;;

        if (o.optString("code").equals("200")) {
            bean = o.optString("message");
        } else {
            TOAST = o.optString("message");
        }
        return bean ;
    }
}
