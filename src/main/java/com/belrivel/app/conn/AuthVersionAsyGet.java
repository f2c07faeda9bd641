/*
 * GET request carrying a version string whose parser separates three outcomes by reply code.
 */
package com.belrivel.app.conn;

import com.google.gson.Gson;
import com.belrivel.app.bean.AuthVersionBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/index.php/interfaces/auth/version")
public class AuthVersionAsyGet extends BaseAsyGet {
    public String version;

    public AuthVersionAsyGet(String version, AsyCallBack<AuthVersionBean> back) {
        super(back);
        this.version = version;
    }

    @Override
    protected AuthVersionBean parser(JSONObject result) {

        // Code "200" maps the full reply into an AuthVersionBean with Gson.
        if (result.optString("code").equals("200")) {
          Gson gson=  new Gson();
           return gson.fromJson(result.toString(),AuthVersionBean.class);
        }else if (result.optString("code").equals("422")){
            AuthVersionBean bean=new AuthVersionBean();
            return bean;
        }
        TOAST = result.optString("message");
        return null;
    }
}
