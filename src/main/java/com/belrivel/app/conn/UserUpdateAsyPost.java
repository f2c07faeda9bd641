/*
 * Posts a single field update for a user (user id, field name, new value) and turns the JSON reply
 * into a UserUpdateBean. On code "200" the bean carries a fixed success message plus city and
 * province from the data object. On any other code the server message goes into TOAST and the
 * parser returns null.
 */
package com.belrivel.app.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONException;
import org.json.JSONObject;

@HttpInlet("/index.php/interfaces/user/update")
public class UserUpdateAsyPost extends BaseAsyPost<UserUpdateAsyPost.UserUpdateBean> {

	public String user_id;// ---String 用户id

	public String field;// ---String 字段
	public String value;// ---String 值

	public UserUpdateAsyPost(String user_id,String field, String value,AsyCallBack<UserUpdateBean> back) {
		super(back);
		this.user_id = user_id;
		this.field = field;
		this.value =value;
	}

	@Override
	protected UserUpdateBean parser(JSONObject obj) {
		UserUpdateBean info = null;
		// The code is compared as a string, so a missing code gives "" and takes the failure
		// branch.
		if (obj.optString("code").equals("200")) {
			info = new UserUpdateBean();
			info.message = "修改成功";
			try{
				// getJSONObject throws when data is absent or not an object; the catch then
				// returns the bean with only its message set.
				if(obj.getJSONObject("data")!=null){
					JSONObject data = obj.getJSONObject("data");
					if(data.optString("city")!=null){
						info.city = data.optString("city");
						info.province = data.optString("province");
					}
				}
			}catch(JSONException e){
				e.printStackTrace();
			}


		} else {
			TOAST = obj.optString("message");
		}
		return info;
	}

	public static class UserUpdateBean {
		public String message;
		public String city;
		public String province;
	}
}
