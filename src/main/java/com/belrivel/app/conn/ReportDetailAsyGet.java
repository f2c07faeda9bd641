/*
 * Fetches one report's detail by report_id and maps a "200" reply to ReportDetailBean with Gson.
 */
package com.belrivel.app.conn;

import com.google.gson.Gson;
import com.belrivel.app.bean.ReportDetailBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 查询举报详情
 */
@HttpInlet("/index.php/interfaces/report/detail")
public class ReportDetailAsyGet extends BaseAsyGet<ReportDetailBean> {

    public String report_id;


    public ReportDetailAsyGet(String report_id, AsyCallBack<ReportDetailBean> back) {
        super(back);
        this.report_id = report_id;
    }


    @Override
    protected ReportDetailBean parser(JSONObject o) {
        ReportDetailBean bean = null;

        // Gson reads the full reply object, so the bean sees code and message too; on other codes
        // TOAST takes the message and null is returned.
        if (o.optString("code").equals("200")) {
            bean = new Gson().fromJson(o.toString(), ReportDetailBean.class);
        } else {
            TOAST = o.optString("message");
        }
        return bean;
    }
}
