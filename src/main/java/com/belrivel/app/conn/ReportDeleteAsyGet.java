/*
 * Deletes one report by id; success yields the server's message string rather than a bean, so the
 * result is text on "200" and null otherwise.
 */
package com.belrivel.app.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 删除举报
 */
@HttpInlet("/index.php/interfaces/report/delete")
public class ReportDeleteAsyGet extends BaseAsyGet<String> {

    public String report_id;


    public ReportDeleteAsyGet(String report_id, AsyCallBack<String> back) {
        super(back);
        this.report_id = report_id;
    }


    @Override
    protected String parser(JSONObject o) {
        String bean = null;

        if (o.optString("code").equals("200")) {
            bean = o.optString("message");
        } else {
            // The same message text lands in TOAST on failure.
            TOAST = o.optString("message");
        }
        return bean;
    }
}
