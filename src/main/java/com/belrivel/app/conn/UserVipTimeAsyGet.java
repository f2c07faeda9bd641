/*
 * Requests a user's VIP time by user id and parses the reply into UserVipTimeBean. A "200" reply
 * is mapped whole with Gson, and any other code yields null.
 */
package com.belrivel.app.conn;

import com.google.gson.Gson;
import com.belrivel.app.bean.UserVipTimeBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONException;
import org.json.JSONObject;

@HttpInlet("/index.php/interfaces/user/vip_time")
public class UserVipTimeAsyGet extends BaseAsyGet {

    public String user_id;// ---String 用户id
    public UserVipTimeAsyGet(String user_id,AsyCallBack<UserVipTimeBean> back) {
        super(back);
        this.user_id=user_id;
    }

    @Override
    protected UserVipTimeBean parser(JSONObject obj) {
        UserVipTimeBean info = null;
        if (obj.optString("code").equals("200")) {
            info = new Gson().fromJson(obj.toString(), UserVipTimeBean.class);
            return info;
        } else {
            // Code "422" is the only failure that sets TOAST, taken from data.circle_count; if
            // data is missing, the JSONException is caught and TOAST is left unchanged.
            if(obj.optString("code").equals("422")){
                try{
                    TOAST = obj.getJSONObject("data").optString("circle_count");
                }catch (JSONException e){
                    e.printStackTrace();
                }

            }
            return info;
        }
    }

}
