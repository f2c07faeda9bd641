/*
 * Posts to group/remove with a circle ID and a user ID and returns the server's message text as
 * the result.
 */
package com.belrivel.app.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/index.php/interfaces/group/remove")
public class GroupRemoveAsyPost extends BaseAsyPost<String> {
	public String circle_id;
	public String user_id;

	public GroupRemoveAsyPost(String circle_id,String user_id,AsyCallBack<String> callBack){
		super(callBack);
		this.circle_id =circle_id;
		this.user_id = user_id;
	}

	@Override
	protected String parser(JSONObject json) {
		String s;
		// Any code other than "200" returns null, so a null result marks a failed removal, with
		// the reason in TOAST.
		if (json.optString("code").equals("200")){
			s = json.optString("message");
		}else {
			s = null;
			TOAST = json.optString("message");
		}
		return s;
	}
}
