/*
 * Builds a JSON object from contact fields and stores it in the disk cache under the mobile
 * number. The key names match the ones parseData reads back, including "upicx" for the picture.
 */
package com.belrivel.app.common;

import com.belrivel.app.AppContext;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息缓存类
 *
 */
public class UserBeanJSON {
	/*缓存 名片夹 对象*/
	public static void setData(String mobile,String cname,String szd,int uid,String upic){
		JSONObject product = new JSONObject();
	    try {
	      product.put("uid", uid);
	      product.put("cnname", cname);
	      product.put("szd", szd);
	      product.put("upicx", upic);
	      product.put("mobile", mobile);
	      // Both JSON and IO failures are only printed, so the caller cannot tell whether the
	      // cache was written.
	      AppContext.getInstance().setDiskCache(mobile, product.toString());
	    } catch (JSONException e) {
	      e.printStackTrace();
	    } catch (IOException e) {
	      e.printStackTrace();
	    }
	}


}
