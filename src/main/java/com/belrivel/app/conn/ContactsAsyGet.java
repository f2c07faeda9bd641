/*
 * Loads a user's contact list and converts a code 200 reply into a ContactsBean, or returns null
 * and records the message in TOAST for other codes.
 */
package com.belrivel.app.conn;

import com.google.gson.Gson;
import com.belrivel.app.bean.ContactsBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 通讯录
 */
@HttpInlet(Conn.Contacts)
public class ContactsAsyGet extends BaseAsyGet {

    /**
     * The only request value is the user id.
     */
    public ContactsAsyGet( String user_id, AsyCallBack<ContactsBean> back) {
        super(back);

        this.user_id = user_id;
    }

    /**
     * user_id : 17
     */

    public String user_id;


    @Override
    protected ContactsBean parser(JSONObject o) {
        ContactsBean bean = null;
        if (o.optString("code").equals("200")) {
            Gson gson = new Gson();
            bean = gson.fromJson(o.toString(), ContactsBean.class);
        } else {
            TOAST = o.optString("message");

        }
        // A null return here marks the failure branch.
        return bean;
    }
}
