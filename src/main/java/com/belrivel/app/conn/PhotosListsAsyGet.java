/*
 * Lists a user's photos from photos/lists using user_id, num and status, and parses a successful
 * reply into PhotosListBean.
 */
package com.belrivel.app.conn;

import com.google.gson.Gson;
import com.belrivel.app.bean.PhotosListBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/index.php/interfaces/photos/lists")
public class PhotosListsAsyGet extends BaseAsyGet<PhotosListBean>{
    public String user_id;
    /**
     * num and status are strings, so numbers arrive as text. The class does no conversion or
     * checking.
     */
    public String num;
    public String status;

    public PhotosListsAsyGet(String user_id,String num,String status,AsyCallBack<PhotosListBean> callBack) {
        super(callBack);
        this.user_id=user_id;
        this.num=num;
        this.status=status;
    }

    @Override
    protected PhotosListBean parser(JSONObject json) {
        PhotosListBean photosListBean;
        // Non-"200" codes return null and copy message into TOAST.
        if (json.optString("code").equals("200")){
            photosListBean = new Gson().fromJson(json.toString(),PhotosListBean.class);
        }else {
            photosListBean=null;
            TOAST=json.optString("message");
        }
        return photosListBean;
    }
}
