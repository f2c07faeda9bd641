/*
 * Loads the order list from circle/order_lists with no request fields and parses it into an
 * OrderListBean.
 */
package com.belrivel.app.conn;

import com.google.gson.Gson;
import com.belrivel.app.bean.OrderListBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/index.php/interfaces/circle/order_lists")
public class OrderListsAsyGet extends BaseAsyGet<OrderListBean> {

    public OrderListsAsyGet(AsyCallBack<OrderListBean> callBack) {
        super(callBack);
    }

    @Override
    protected OrderListBean parser(JSONObject json) {
        OrderListBean bean;
        // Success is code "200" only. On any other code parser returns null and TOAST holds the
        // message.
        if (json.optString("code").equals("200")) {
            bean = new Gson().fromJson(json.toString(), OrderListBean.class);
        } else {
            bean = null;
            TOAST = json.optString("message");
        }
        return bean;
    }
}
