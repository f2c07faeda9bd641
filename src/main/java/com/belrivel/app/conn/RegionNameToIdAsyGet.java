/*
 * Matches a region name to its id through the endpoint in the annotation; parser maps a "200"
 * reply to RegionNameBean, otherwise keeps the server message in TOAST and returns null.
 */
package com.belrivel.app.conn;

import com.google.gson.Gson;
import com.belrivel.app.bean.RegionNameBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 地址 名称匹配 id
 */
@HttpInlet("/index.php/interfaces/region/name_to_id")
public class RegionNameToIdAsyGet extends BaseAsyGet<RegionNameBean> {

    public String region_name;


    public RegionNameToIdAsyGet(String region_name, AsyCallBack<RegionNameBean> back) {
        super(back);
        this.region_name = region_name;
    }


    @Override
    protected RegionNameBean parser(JSONObject o) {
        RegionNameBean bean = null;

        // A missing code reads as "" here, so that reply also takes the failure branch.
        if (o.optString("code").equals("200")) {
            bean = new Gson().fromJson(o.toString(), RegionNameBean.class);
        } else {
            TOAST = o.optString("message");
        }
        return bean;
    }
}
