/*
 * GET request to the category/get path carrying one category_id; its parser copies the reply
 * message into TOAST and returns null.
 */
package com.belrivel.app.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/index.php/interfaces/category/get")
public class CategoryGetAsyGet extends BaseAsyGet {

    public String category_id;

    public CategoryGetAsyGet(String category_id,AsyCallBack back) {
        super(back);
        this.category_id=category_id;
    }

    @Override
    protected Object parser(JSONObject result) {

        if (result.optString("code").equals("200")) {

        }
        // optString gives an empty string when the reply has no message key.
        TOAST = result.optString("message");
        return null;
    }
}
