/*
 * Lists blacklisted usernames from EMContactManager, sorted, and offers a context menu to remove
 * one. Removal calls EMContactManager on a worker thread and then updates the adapter on the UI
 * thread. The adapter calls back into load for each row. load reads a disk cache keyed by the
 * mobile value, falls back to an HTTP GET, and parseData fills in the row's name, avatar and area,
 * sets its click action and writes the JSON back to the cache.
 */
package com.belrivel.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.belrivel.app.AppContext;
import com.belrivel.app.R;
import com.belrivel.app.adapter.BlacklistAdapater;
import com.belrivel.app.domain.UserBean;
import com.belrivel.app.widget.RoundImageView;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class BlacklistActivity extends BaseActivity implements BlacklistAdapater.Loaddata{

	private ListView listView;
	private BlacklistAdapater adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_black_list);

		listView = (ListView) findViewById(R.id.list);
		List<String> blacklist = EMContactManager.getInstance().getBlackListUsernames();
		if(blacklist!=null){
			// Sorts the returned list in place in natural string order before the adapter is built
			// from it.
			Collections.sort(blacklist);
			adapter =  new BlacklistAdapater(this,
					1, blacklist,this);
			listView.setAdapter(adapter);
		}

		registerForContextMenu(listView);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// The flag is reset before reloading, so one flag value of 1 rebuilds the adapter once
		// from the current blacklist.
		if (AppContext.getInstance().isheimingdan==1)
		{
			AppContext.getInstance().isheimingdan=0;
			List<String> blacklist = EMContactManager.getInstance().getBlackListUsernames();
			if(blacklist!=null){
				Collections.sort(blacklist);
				adapter =  new BlacklistAdapater(this,
						1, blacklist,this);
				listView.setAdapter(adapter);
			}
		}
	}

	@Override
	public void onCreateContextMenu(android.view.ContextMenu menu, View v, android.view.ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflator = getMenuInflater();
		inflator.inflate(R.menu.remove_from_blacklist, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean result = false;
		if (item.getItemId() == R.id.remove) {
			// The long-pressed row position is mapped to its username through the adapter.
			final String tobeRemoveUser = adapter.getItem(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position);
			//移出黑名单
			removeOutBlacklist(tobeRemoveUser);
			result = true;
		} else {
			result = super.onContextItemSelected(item);
		}
		return result;
	}
	
	void removeOutBlacklist(final String tobeRemoveUser) {
		// The blacklist call runs off the UI thread, and both the adapter change and the toast are
		// posted back with runOnUiThread because views may only be touched there.
		new Thread(new Runnable() {
			public void run() {
				try {
					EMContactManager.getInstance().deleteUserFromBlackList(tobeRemoveUser);
					runOnUiThread(new Runnable() {
						public void run() {
							// The row is removed from the adapter only after the call returns
							// without throwing.
							adapter.remove(tobeRemoveUser);
						}
					});
				} catch (EaseMobException e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(getApplicationContext(), "移出失败", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();
	}

	@Override
	public void back(View view) {
		finish();
	}

	@Override
	public void load(final String mobile, final TextView name, final RoundImageView touxiang, final TextView area, final LinearLayout linear) {
		String json = null;
		try {
			json = AppContext.getInstance().getDiskCache(mobile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// An empty cached string counts as a cache miss.
		if (json != null && !"".equals(json))
		{
			parseData(json, mobile, name, touxiang, area, linear);
		}
		else {
			FinalHttp finalHttp = new FinalHttp();
			finalHttp.configRequestExecutionRetryCount(0);
			finalHttp.configTimeout(5000);
			finalHttp.get("http://app-server.example/json_liaotian.php?mobile=" + mobile, new AjaxCallBack<String>() {

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
				}

				@Override
				public void onStart() {

				}

				@Override
				public void onSuccess(String t) {
					parseData(t, mobile, name, touxiang, area, linear);
				}

			});
		}
	}

	/**
	 * Returns the bean even when parsing fails, with only the fields set before the exception.
	 */
	public UserBean parseData(String json, final String mobile, final TextView name, final RoundImageView touxiang, final TextView area, final LinearLayout linear) {
		final UserBean bean = new UserBean();
		try {
			final JSONObject obj = new JSONObject(json);
			bean.setUid(obj.getInt("uid"));
			bean.setSzd(obj.getString("szd"));
			bean.setUpic(obj.getString("upicx"));
			name.setText(obj.getString("cnname"));

			if (obj.getString("upicx") != null && !"".equals(obj.getString("upicx"))) {
				// The group icon is set first, then the avatar is requested only when "upicx" is
				// non-empty.
				AppContext.UtilAsyncBitmap.set(R.drawable.group_icon);
				AppContext.UtilAsyncBitmap.get("http://app-server.example/" + obj.getString("upicx"), touxiang);
			}
			if (obj.getString("szd") != null && !"".equals(obj.getString("szd"))) {
				area.setText("( " + obj.getString("szd") + " )");
			}

			// A uid of 0 leaves the row without a click listener.
			if (obj.getInt("uid") != 0) {
				linear.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							Intent intent = new Intent();
							intent.setClass(BlacklistActivity.this, UserInfoActivity.class);
							Bundle bundle = new Bundle();
							bundle.putInt("uid", obj.getInt("uid"));

							intent.putExtras(bundle);
							startActivity(intent);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
			try {
				// The JSON is cached only after all reads above succeed, including when it came
				// from the cache itself; a JSONException skips this write.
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
