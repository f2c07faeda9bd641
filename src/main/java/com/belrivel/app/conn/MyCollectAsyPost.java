/*
 * Loads one page of a user's collected circles from circle/my_collect and parses it into
 * MyFocusBusinessBean.
 */
package com.belrivel.app.conn;

import com.google.gson.Gson;
import com.belrivel.app.bean.MyFocusBusinessBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/index.php/interfaces/circle/my_collect")
public class MyCollectAsyPost extends BaseAsyPost<MyFocusBusinessBean> {
	public String user_id;
	/**
	 * page is an int, unlike the String parameters elsewhere, and is stored exactly as the caller
	 * passes it.
	 */
	public int page;
	public MyCollectAsyPost(String user_id,int page,AsyCallBack<MyFocusBusinessBean> callBack){
		super( callBack);
		this.user_id = user_id;
		this.page = page;
	}

	@Override
	protected MyFocusBusinessBean parser(JSONObject json) {
		MyFocusBusinessBean b;
		// Non-"200" codes return null and store the message in TOAST.
		if (json.optString("code").equals("200")){
			b = new Gson().fromJson(json.toString(),MyFocusBusinessBean.class);
		}else {
			b=null;
			TOAST=json.optString("message");
		}
		return b;
	}
}
