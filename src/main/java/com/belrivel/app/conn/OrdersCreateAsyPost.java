/*
 * Creates an order for a user by posting user_id, type and pricing_id to orders/create, then
 * parses the server's answer into an OrdersCreateBean.
 */
package com.belrivel.app.conn;

import com.google.gson.Gson;
import com.belrivel.app.bean.OrdersCreateBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 创建订单
 */
@HttpInlet("/index.php/interfaces/orders/create")
public class OrdersCreateAsyPost extends BaseAsyPost<OrdersCreateBean>{
    public String user_id;
    /**
     * type and pricing_id are kept as strings, and the class does not validate either before
     * storing it.
     */
    public String type;
    public String pricing_id;

    public OrdersCreateAsyPost(String user_id, String type, String pricing_id, AsyCallBack<OrdersCreateBean> callBack) {
        super(callBack);
        this.user_id=user_id;
        this.type=type;
        this.pricing_id=pricing_id;
    }

    @Override
    protected OrdersCreateBean parser(JSONObject json) {
        OrdersCreateBean ordersCreateBean;
        // A "200" reply becomes the bean. For example, code "300" with message "m" returns null
        // and leaves "m" in TOAST.
        if (json.optString("code").equals("200")){
            ordersCreateBean = new Gson().fromJson(json.toString(),OrdersCreateBean.class);
        }else {
            ordersCreateBean=null;
            TOAST=json.optString("message");
        }
        return ordersCreateBean;
    }
}
