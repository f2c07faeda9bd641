/*
 * Submits a report made of a type, a target, text and images for a user, yielding the server's
 * message on code 200 and null with TOAST set otherwise.
 */
package com.belrivel.app.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 举报
 */

@HttpInlet(Conn.ReportCommit)
public class CircleReportAsyPost extends BaseAsyPost {

    public String user_id;
    public String type;
    public String target;
    public String content;
    public String images;
    /**
     * The positional order is type, target, user_id, content, images, which differs from the field
     * order, so callers must follow this parameter list rather than the fields.
     */
    public CircleReportAsyPost(String type,String target,String user_id, String content,
                               String images, AsyCallBack<String> back) {
        super(back);
        this.type = type;
        this.target = target;
        this.user_id = user_id;
        this.content = content;
        this.images = images;

    }

    @Override
    protected String parser(JSONObject o) {
        String bean = null;
        if (o.optString("code").equals("200")) {
            bean = o.optString("message");
        } else {
            TOAST = o.optString("message");
        }
        return bean;
    }
}
