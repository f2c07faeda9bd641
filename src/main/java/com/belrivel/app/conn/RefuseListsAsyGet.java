/*
 * Fetches the list of rejected review applications for one list type from social/refuse_lists and
 * parses it into ApplyReviewRefuseBean.
 */
package com.belrivel.app.conn;

import com.google.gson.Gson;
import com.belrivel.app.bean.ApplyReviewRefuseBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 申请评审驳回列表
 */
@HttpInlet("/index.php/interfaces/social/refuse_lists")
public class RefuseListsAsyGet extends BaseAsyGet<ApplyReviewRefuseBean>{
    /**
     * 列表类型
     */
    public String type;

    /**
     * Only the list type is passed. The constructor stores it and gives the callback to
     * BaseAsyGet.
     */
    public RefuseListsAsyGet(String type,AsyCallBack<ApplyReviewRefuseBean> callBack) {
        super(callBack);
        this.type=type;
    }

    @Override
    protected ApplyReviewRefuseBean parser(JSONObject json) {
        ApplyReviewRefuseBean applyReviewRefuseBean;
        // On code "200" Gson maps the whole reply. Other codes return null and leave the message
        // in TOAST.
        if (json.optString("code").equals("200")){
            applyReviewRefuseBean = new Gson().fromJson(json.toString(),ApplyReviewRefuseBean.class);
        }else {
            applyReviewRefuseBean=null;
            TOAST=json.optString("message");
        }
        return applyReviewRefuseBean;
    }
}
