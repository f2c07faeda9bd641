/*
 * Deletes one system notice for a user through message/system_del and returns the server message
 * as a String.
 */
package com.belrivel.app.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/index.php/interfaces/message/system_del")
public class MessageSystemDelAsyGet extends BaseAsyGet<String>{

	public String user_id;
	public String notice_id;

	public MessageSystemDelAsyGet(String user_id,String notice_id,AsyCallBack<String> callBack){
		super( callBack);
		this.user_id = user_id;
		this.notice_id = notice_id;
	}

	@Override
	protected String parser(JSONObject json) {
		String s;
		// Success yields the message itself. Failure yields null and moves that message into
		// TOAST.
		if (json.optString("code").equals("200")){
			s = json.optString("message");
		}else {
			s = null;
			TOAST = json.optString("message");
		}
		return s;
	}
}
