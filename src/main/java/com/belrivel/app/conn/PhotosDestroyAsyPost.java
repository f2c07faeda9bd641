/*
 * Deletes one photo, identified by photos_id, through photos/destroy and returns the reply's
 * message as a String.
 */
package com.belrivel.app.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/index.php/interfaces/photos/destroy")
public class PhotosDestroyAsyPost extends BaseAsyPost<String> {

    public String photos_id;

    public PhotosDestroyAsyPost(String photos_id, AsyCallBack<String> callBack) {
        super(callBack);
        this.photos_id = photos_id;
    }

    @Override
    protected String parser(JSONObject json) {
        String s;
        // A null result means the code was not "200", and the message is then in TOAST.
        if (json.optString("code").equals("200")) {
            s = json.optString("message");
        } else {
            s = null;
            TOAST = json.optString("message");
        }
        return s;
    }
}
