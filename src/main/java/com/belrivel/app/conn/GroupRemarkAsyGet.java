/*
 * Sets a remark name for a user inside a circle. The result type is String and carries the
 * server's message rather than a parsed bean.
 */
package com.belrivel.app.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/index.php/interfaces/group/remark")
public class GroupRemarkAsyGet extends BaseAsyGet<String>{

	public String circle_id;
	public String user_id;
	public String  remark_name;

	public GroupRemarkAsyGet(String circle_id,String user_id,String remark_name,AsyCallBack<String> callBack){
		super(callBack);
		this.circle_id =circle_id;
		this.user_id = user_id;
		this.remark_name = remark_name;
	}

	@Override
	protected String parser(JSONObject json) {
		String s;
		// Both branches read "message". On success it becomes the result; on failure it goes to
		// TOAST and the result is null.
		if (json.optString("code").equals("200")){
			s = json.optString("message");
		}else {
			s = null;
			TOAST = json.optString("message");
		}
		return s;
	}
}
