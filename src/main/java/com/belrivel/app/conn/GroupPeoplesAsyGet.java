/*
 * Retrieves the member list of the circle named by circle_id from group/peoples and returns it as
 * a GroupMemberBean.
 */
package com.belrivel.app.conn;

import com.google.gson.Gson;
import com.belrivel.app.bean.GroupMemberBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/index.php/interfaces/group/peoples")
public class GroupPeoplesAsyGet extends BaseAsyGet<GroupMemberBean>{
	public String circle_id;
	public GroupPeoplesAsyGet(String circle_id,AsyCallBack<GroupMemberBean> callBack){
		super( callBack);
		this.circle_id = circle_id;
	}

	@Override
	protected GroupMemberBean parser(JSONObject json) {
		GroupMemberBean groupMemberBean;
		// The bean is built only for code "200". Otherwise parser returns null and the server's
		// message is stored in TOAST.
		if (json.optString("code").equals("200")){
			groupMemberBean = new Gson().fromJson(json.toString(),GroupMemberBean.class);
		}else {
			groupMemberBean = null;
			TOAST = json.optString("message");
		}
		return groupMemberBean;
	}
}
