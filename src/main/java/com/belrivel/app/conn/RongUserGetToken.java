/*
 * Requests a user token from the path "user/getToken.json" through RongPost, carrying userId, name
 * and portraitUri; a "200" reply maps to TokenBean, other codes put the message in TOAST.
 */
package com.belrivel.app.conn;

import com.google.gson.Gson;
import com.belrivel.app.bean.TokenBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;

/**
 * 用户注册token
 */
@HttpInlet("user/getToken.json")
public class RongUserGetToken extends RongPost<TokenBean> {

    public String userId;
    public String name;
    public String portraitUri;


    /**
     * NoSuchAlgorithmException is declared on the constructor, so each caller must catch or
     * declare it.
     */
    public RongUserGetToken(String userId, String name, String portraitUri, AsyCallBack<TokenBean> back) throws NoSuchAlgorithmException {
        super(back);
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    @Override
    protected TokenBean parser(JSONObject o) {
        TokenBean bean = null;

        if (o.optString("code").equals("200")) {
            bean = new Gson().fromJson(o.toString(), TokenBean.class);
        } else {
            TOAST = o.optString("message");
        }
        return bean;
    }
}
