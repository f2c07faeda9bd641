/*
 * Loads a UserBean by mobile number, cache first. A cache hit is parsed and returned right away. A
 * miss starts an asynchronous GET and returns null at once, and a successful reply is parsed and
 * cached for later calls.
 */
package com.belrivel.app.common;

import android.content.Context;

import com.belrivel.app.AppContext;
import com.belrivel.app.domain.UserBean;

import java.io.IOException;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息调用接口类
 *
 */
public class UserInfoInteface {
	private Context context;
	public UserInfoInteface(Context context){
		this.context = context;
	}
	/**
	 * 从磁盘缓存读取用户信息；缓存为空时从服务器获取并写入缓存，此时返回null
	 * @param mobile 手机号
	 * @return
	 */
	public UserBean getMessage(final String mobile){
		String json = null;
		UserBean bean = null;
		try {
			json = AppContext.getInstance().getDiskCache(mobile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// An empty string counts as a miss, the same as null or a failed read.
		if(json == null || "".equals(json)){
			FinalHttp http = new FinalHttp();
			http.configRequestExecutionRetryCount(0);
			http.configTimeout(5000);
			// The mobile number goes into the query string without URL encoding.
			http.get("http://app-server.example/json_liaotian.php?mobile="+mobile, new AjaxCallBack<String>() {

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
				}

				@Override
				public void onStart() {
					
				}

				@Override
				public void onSuccess(String t) {
					// The result is dropped. This call only fills the cache.
					parseData(t, mobile);
					
				}
			});
			
		}else{
			bean = parseData(json, mobile);
		}

		
		// Null whenever the data had to be fetched, even if the fetch later succeeds.
		return bean;
	}

	/**
	 * The cache is written only after all five keys parse. A partial bean is returned if a key is
	 * missing.
	 */
	public UserBean parseData(String json, String mobile){
		UserBean bean = new UserBean();
		JSONObject product;
		try {
			product = new JSONObject(json);
			bean.setUid(product.getInt("uid"));
			bean.setCnname(product.getString("cnname"));
			bean.setSzd(product.getString("szd"));
			bean.setUpic(product.getString("upicx"));
			bean.setMobile(product.getString("mobile"));
			try {
				AppContext.getInstance().setDiskCache(mobile, json);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
		
	}

}
