/*
 * Loads one page of the business groups a user created, posting user_id and an int page to
 * circle/my_create. A successful reply is parsed into MyCreateBusinessGroupBean.
 */
package com.belrivel.app.conn;

import com.google.gson.Gson;
import com.belrivel.app.bean.MyCreateBusinessGroupBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 我创建的人脉圈业务群 asyPost
 */
@HttpInlet("/index.php/interfaces/circle/my_create")
public class MyCreateAsyPost extends BaseAsyPost<MyCreateBusinessGroupBean>{

    public String user_id;
    /**
     * The class does not check page, so any int, including zero or a negative value, is stored
     * unchanged.
     */
    public int page;

    public MyCreateAsyPost(String user_id,int page,AsyCallBack<MyCreateBusinessGroupBean> callBack) {
        super(callBack);
        this.user_id=user_id;
        this.page=page;
    }

    @Override
    protected MyCreateBusinessGroupBean parser(JSONObject json) {
        MyCreateBusinessGroupBean myCreateBusinessGroupBean;
        // Only code "200" builds the bean. Otherwise null is returned and TOAST receives the
        // message.
        if (json.optString("code").equals("200")){
            myCreateBusinessGroupBean = new Gson().fromJson(json.toString(),MyCreateBusinessGroupBean.class);
        }else {
            myCreateBusinessGroupBean=null;
            TOAST=json.optString("message");
        }
        return myCreateBusinessGroupBean;
    }
}
