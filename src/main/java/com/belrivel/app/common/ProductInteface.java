/*
 * Loads a UserBean by title, cache first. When the disk cache has JSON for the title, it is parsed
 * and returned at once. Otherwise an asynchronous GET is started and null is returned; when that
 * request succeeds, the reply is parsed and written to the cache, so a later call can find it.
 */
package com.belrivel.app.common;

import android.content.Context;
import android.net.Uri;

import com.belrivel.app.AppContext;
import com.belrivel.app.domain.UserBean;

import java.io.IOException;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductInteface {
    private Context context;

    public ProductInteface(Context context) {
        this.context = context;
    }

    /**
     * 从磁盘缓存读取数据；缓存为空时从服务器获取并写入缓存，此时返回null
     *
     * @param title
     * @return
     */
    public UserBean getMessage(final String title) {
        String json = null;
        UserBean bean = null;
        try {
            json = AppContext.getInstance().getDiskCache(title);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A cache read that fails with IOException leaves json null, so this path also fetches
        // from the network.
        if (json == null || "".equals(json)) {
            FinalHttp http = new FinalHttp();
            http.configRequestExecutionRetryCount(0);
            http.configTimeout(5000);
            // The title is URL-encoded before it goes into the query string. Retries are set to 0,
            // so one failure ends the attempt.
            http.get("http://app-server.example/json_product_title.php?title=" + Uri.encode(title), new AjaxCallBack<String>() {

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String t) {
                    // The bean built here is discarded. Only the caching side effect of parseData
                    // remains.
                    parseData(t, title);

                }
            });

        } else {
            bean = parseData(json, title);
        }

        // Null on a cache miss. On a hit it is a bean, which may be only partly filled if the JSON
        // was malformed.
        return bean;
    }

    /**
     * Fields are set in order until the first missing key throws JSONException. The bean is still
     * returned, and the cache is written only when every field parsed. The cache key is the second
     * argument.
     */
    public UserBean parseData(String json, String mobile) {
        UserBean bean = new UserBean();
        JSONObject product;
        try {
            product = new JSONObject(json);
            bean.setUid(product.getInt("uid"));
            bean.setCnname(product.getString("cnname"));
            bean.setSzd(product.getString("szd"));
            bean.setUpic(product.getString("upicx"));
            bean.setMobile(product.getString("mobile"));
            try {
                AppContext.getInstance().setDiskCache(mobile, json);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;

    }

}
