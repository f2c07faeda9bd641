/*
 * Lists reports for a user_id; despite the Get in its name the class extends BaseAsyPost, and a
 * "200" reply becomes ReportListsBean.
 */
package com.belrivel.app.conn;

import com.google.gson.Gson;
import com.belrivel.app.bean.ReportListsBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 查询举报
 */
@HttpInlet("index.php/interfaces/report/lists")
public class ReportListsAsyGet extends BaseAsyPost<ReportListsBean> {

    public String user_id;


    public ReportListsAsyGet(String user_id, AsyCallBack<ReportListsBean> back) {
        super(back);
        this.user_id = user_id;
    }


    @Override
    protected ReportListsBean parser(JSONObject o) {
        ReportListsBean bean = null;

        if (o.optString("code").equals("200")) {
            bean = new Gson().fromJson(o.toString(), ReportListsBean.class);
        } else {
            // Non-"200" replies store the message in TOAST and parser returns null; a missing
            // message gives an empty TOAST.
            TOAST = o.optString("message");
        }
        return bean;
    }
}
