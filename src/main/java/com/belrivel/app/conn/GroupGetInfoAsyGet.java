/*
 * Asks the group/get_info endpoint for one circle's details, keyed by circle_id, and parses the
 * reply into a GroupGetInfoBean.
 */
package com.belrivel.app.conn;

import com.google.gson.Gson;
import com.belrivel.app.bean.GroupGetInfoBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/index.php/interfaces/group/get_info")
public class GroupGetInfoAsyGet extends BaseAsyGet<GroupGetInfoBean> {

	public String circle_id;
	public GroupGetInfoAsyGet(String circle_id,AsyCallBack<GroupGetInfoBean> callBack){
		super(callBack);
		this.circle_id = circle_id;
	}
	@Override
	protected GroupGetInfoBean parser(JSONObject json) {
		GroupGetInfoBean b;
		// Success is code "200". For example, a reply with code "500" returns null and leaves its
		// message in TOAST.
		if (json.optString("code").equals("200")){
			b = new Gson().fromJson(json.toString(),GroupGetInfoBean.class);
		}else {
			b=null;
			TOAST=json.optString("message");
		}
		return b;
	}
}
