/*
 * Adds a photo for a user by posting user_id and pic_url to photos/create. The result is the
 * server's message text, not a bean.
 */
package com.belrivel.app.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/index.php/interfaces/photos/create")
public class PhotosCreateAsyPost extends BaseAsyPost<String>{
    public String user_id;
    public String pic_url;

    public PhotosCreateAsyPost(String user_id, String pic_url,AsyCallBack<String> callBack) {
        super(callBack);
        this.user_id=user_id;
        this.pic_url = pic_url;
    }

    @Override
    protected String parser(JSONObject json) {
        String s;
        // Success returns message. Failure returns null and stores message in TOAST.
        if (json.optString("code").equals("200")){
            s = json.optString("message");
        }else {
            s = null;
            TOAST = json.optString("message");
        }
        return s;
    }
}
