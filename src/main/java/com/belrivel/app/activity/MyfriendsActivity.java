/*
 * Shows the signed-in user's friends in a grid inside a pull-to-refresh scroll view, and lets the
 * user delete a friend. Pulling down posts page 1 to the friend-list endpoint, clears the shared
 * list and refills it through parserJSON. Pulling up posts the next page number that the server
 * supplied and appends to the list. A deletion starts when the adapter calls delete_fri, which
 * records the row and id and asks for confirmation in MyAlertDialog; a result of 100 then posts
 * the delete request. On success the friend is also removed from the chat SDK, the local databases
 * and the in-memory contact collection, and the grid is reloaded.
 */
package com.belrivel.app.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMContactManager;
import com.belrivel.app.AppContext;
import com.belrivel.app.R;
import com.belrivel.app.adapter.MyFriends;
import com.belrivel.app.db.InviteMessgeDao;
import com.belrivel.app.db.UserDao;
import com.belrivel.app.domain.FriendsBean;
import com.belrivel.app.pullrefresh.PullToRefreshBase;
import com.belrivel.app.pullrefresh.PullToRefreshScrollView;
import com.belrivel.app.widget.MyGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyfriendsActivity extends BaseActivity implements View.OnClickListener,
		MyFriends.DeleteFriend {
	public static final String TAG = "MyTag";
	/**
	 * Id of the friend waiting for confirmation. delete_fri sets it, and onActivityResult reads it
	 * after the dialog returns.
	 */
	private int friend_id = 0;
	private TextView centername;
	private LinearLayout leftimg;
	private MyGridView mListView;
	private ScrollView scrollView;
	/**
	 * Backing list handed to the adapter in initValue, so the grid shows whatever parserJSON
	 * appends here once notifyDataSetChanged runs.
	 */
	private List<FriendsBean> list = new ArrayList<FriendsBean>();
	private Bundle bundle;
	private MyFriends adapter;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * Row index of the friend waiting for deletion. delete reads list.get(position) to get the
	 * mobile number that removes the chat contact and its invite messages.
	 */
	private int position = 0;
	private PullToRefreshScrollView myScrollView;
	/**
	 * The page field of the last list response; uprefsh treats the value 1 as meaning there are no
	 * further pages.
	 */
	public int page = 0;
	/**
	 * The pagej field of the last list response, sent as the page parameter by the next pull-up
	 * load.
	 */
	public int pagej = 0;
	AppContext appcontext;
	public static final int pager = 1;
	int screenWidth;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.friendslist_activity);
		appcontext = (AppContext) getApplication();
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels; // 屏幕宽度（像素）

		// Order matters: initView finds the views that initValue and initPull use, and initPull
		// starts the first load, which needs the adapter that initValue attaches.
		initView();
		initValue();
		initPull();
		setListener();
	}

	private void setListener() {
		leftimg.setOnClickListener(this);
	}

	public void onStop() {
		super.onStop();

	}

	private void initPull() {
		// initView runs first and sets this to false, so this call wins and pull-up loading ends
		// up enabled.
		myScrollView.setPullLoadEnabled(true);
		myScrollView.setScrollLoadEnabled(false);
		myScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						downrefsh();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						uprefsh();
					}

				});
		setLastUpdateTime();
		// Starts a pull-down refresh after 500 ms, so the first page is fetched without the user
		// having to pull.
		myScrollView.doPullRefreshing(true, 500);
	}

	public void initView() {
		centername = (TextView) findViewById(R.id.centername);
		leftimg = (LinearLayout) findViewById(R.id.leftimg);
		leftimg.setVisibility(View.VISIBLE);
		myScrollView = (PullToRefreshScrollView) findViewById(R.id.myScrollView);
		myScrollView.setPullRefreshEnabled(true);
		myScrollView.setPullLoadEnabled(false);
		// The friends layout is inflated into the scroll view that the pull wrapper exposes. The
		// grid is looked up inside that inflated view, not in the activity layout.
		scrollView = myScrollView.getRefreshableView();
		scrollView.setVerticalScrollBarEnabled(false);
		View view = LayoutInflater.from(this).inflate(
				R.layout.friendslist_layout, null);
		scrollView.addView(view);
		mListView = (MyGridView) view.findViewById(R.id.myGridView);
	}

	public void initValue() {
		centername.setText("我的好友");
		adapter = new MyFriends(MyfriendsActivity.this, list, this);
		mListView.setAdapter(adapter);
	}

	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		myScrollView.setLastUpdatedLabel(text);
	}

	/**
	 * Returns an empty string for 0; otherwise formats the time as month-day hour:minute with
	 * mDateFormat. setLastUpdateTime always passes the current time.
	 */
	private String formatDateTime(long time) {
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftimg:
			finish();
			break;
		default:
			break;
		}
	}
	
	ProgressDialog pd;
	/**
	 * The parameter shadows the friend_id field; onActivityResult passes the field's value. The
	 * dialog is kept in the pd field so that both the HTTP callbacks and deleteContact's UI-thread
	 * runnables can dismiss it.
	 */
	public void delete(final int friend_id){
		if (!((AppContext) getApplication()).isNetworkConnected()) {
			Toast.makeText(this, "网络未连接,请连接您的网络!", Toast.LENGTH_SHORT).show();
			return;
		}
		final int uid = AppContext.getInstance().getUserID();
		pd = new ProgressDialog(MyfriendsActivity.this);
		pd.setMessage("正在删除...");
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		AjaxParams params = new AjaxParams();
		params.put("uid", uid+"");
		params.put("id", friend_id+"");
		// A new client is built for each call, with no retries and a 5 second timeout, so a failed
		// request reaches onFailure once.
		FinalHttp finalHttp = new FinalHttp();
		// 设置请求重试次数
		finalHttp.configRequestExecutionRetryCount(0);
		// 设置请求超时时长
		finalHttp.configTimeout(5000);
		finalHttp.post("http://api.example/json_user_hy_del.php", params,
				new AjaxCallBack<String>() {
					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						if (pd != null) {
							pd.dismiss();
						}
						Toast.makeText(MyfriendsActivity.this, "网络缓慢，请重试。",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(String t) {
						if (pd!=null) {
							pd.dismiss();
						}
						try {
							JSONObject obj = new JSONObject(t);
							int message = obj.getInt("message");
							Log.e("response", t);
							// A message of 0 means success and any other value shows the failure
							// toast. A body without an int message field goes to the catch below.
							if (message == 0) {
								// Sets the edit flag on the application object. It then removes
								// the chat contact and its invite messages using the mobile number
								// at the stored row, before the refresh replaces the list.
								AppContext.getInstance().edit_person = 1;
								deleteContact(list.get(position).getMobile());
								InviteMessgeDao dao = new InviteMessgeDao(MyfriendsActivity.this);
								dao.deleteMessage(list.get(position).getMobile());
								Toast.makeText(MyfriendsActivity.this, "删除成功!", Toast.LENGTH_SHORT).show();
								// Reloads the list through the same pull-down path used at
								// startup, instead of removing the row locally.
								myScrollView.doPullRefreshing(true, 500);
								adapter.notifyDataSetChanged();
							}else{
								Toast.makeText(MyfriendsActivity.this, "删除失败!", Toast.LENGTH_SHORT).show();
							}
							
						} catch (JSONException e) {
							e.printStackTrace();
							if (pd != null) {
								pd.dismiss();
							}
						}
					}

					@Override
					public void onStart() {
					}
				});
	}
	/**
	 * Runs on a new thread and removes the contact from the chat server, then from the local
	 * UserDao, then from the application's in-memory contact collection. UI work goes back through
	 * runOnUiThread. Any exception stops the remaining steps and shows its message in a long
	 * toast.
	 */
	public void deleteContact(final String username) {
		new Thread(new Runnable() {
			public void run() {
				try {
					EMContactManager.getInstance().deleteContact(username);
					UserDao dao = new UserDao(MyfriendsActivity.this);
					dao.deleteContact(username);
					AppContext.getInstance().getContactList().remove(username);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (pd != null) {
								pd.dismiss();
							}
						}
					});
				} catch (final Exception e) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (pd != null) {
								pd.dismiss();
							}
							Toast.makeText(MyfriendsActivity.this,
									"删除失败: " + e.getMessage(), Toast.LENGTH_LONG)
									.show();
						}
					});
				}
			}
		}).start();
	}

	private class GetDataTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			myScrollView.onPullDownRefreshComplete();
			myScrollView.onPullUpRefreshComplete();
			setLastUpdateTime();
			super.onPostExecute(result);
		}
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			default:
				break;
			}
		};
	};

	// 加载更多
	public void uprefsh() {
		// Every exit path makes both completion calls, so the spinner stops whichever gesture,
		// pull-down or pull-up, started this.
		if (!((AppContext) getApplication()).isNetworkConnected()) {
			myScrollView.onPullDownRefreshComplete();
			myScrollView.onPullUpRefreshComplete();
			Toast.makeText(this, "网络未连接,请连接您的网络!", Toast.LENGTH_SHORT).show();
			return;
		}
		// A page value of 1 in the last response is taken to mean no further pages. Loading is
		// switched off and both indicators reset before returning.
		if (page == 1) {
			myScrollView.setScrollLoadEnabled(false);
			myScrollView.onPullDownRefreshComplete();
			myScrollView.onPullUpRefreshComplete();
			Toast.makeText(this, "没有更多数据!", Toast.LENGTH_SHORT).show();
			return;
		} else {
			AjaxParams params = new AjaxParams();
			params.put("mobile", AppContext.getInstance().getUserName() + "");
			// pagej from the previous response picks the page to load. On success the rows are
			// appended without clearing the list.
			params.put("page", pagej + "");
			FinalHttp finalHttp = new FinalHttp();
			// 设置请求重试次数
			finalHttp.configRequestExecutionRetryCount(0);
			// 设置请求超时时长
			finalHttp.configTimeout(5000);
			finalHttp.post(
					"http://api.example/json_user_hy_show.php", params,
					new AjaxCallBack<String>() {
						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							myScrollView.onPullDownRefreshComplete();
							myScrollView.onPullUpRefreshComplete();
							// 更新一下时间
							setLastUpdateTime();
							Toast.makeText(MyfriendsActivity.this,
									"亲,您的网络不是很给力啊,请重试!", Toast.LENGTH_SHORT)
									.show();
						}

						@Override
						public void onSuccess(String t) {
							myScrollView.onPullDownRefreshComplete();
							myScrollView.onPullUpRefreshComplete();
							// 更新一下时间
							setLastUpdateTime();
							Log.w("response", t);
							parserJSON(t, true);
						}

						@Override
						public void onStart() {
						}
					});
		}
	}

	public void downrefsh() {
		if (!((AppContext) getApplication()).isNetworkConnected()) {
			myScrollView.onPullDownRefreshComplete();
			myScrollView.onPullUpRefreshComplete();
			Toast.makeText(this, "网络未连接,请连接您的网络!", Toast.LENGTH_SHORT).show();
			return;
		} else {
			AjaxParams params = new AjaxParams();
			params.put("mobile", AppContext.getInstance().getUserName() + "");
			// Always requests page 1. On success the list is cleared first, so the response
			// replaces the grid instead of extending it.
			params.put("page", "1");
			FinalHttp finalHttp = new FinalHttp();
			// 设置请求重试次数
			finalHttp.configRequestExecutionRetryCount(0);
			// 设置请求超时时长
			finalHttp.configTimeout(5000);
			finalHttp.post(
					"http://api.example/json_user_hy_show.php", params,
					new AjaxCallBack<String>() {
						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							myScrollView.onPullDownRefreshComplete();
							myScrollView.onPullUpRefreshComplete();
							// 更新一下时间
							setLastUpdateTime();
							Toast.makeText(MyfriendsActivity.this,
									"亲,您的网络不是很给力啊,请重试!", Toast.LENGTH_SHORT)
									.show();
						}

						@Override
						public void onSuccess(String t) {
							myScrollView.onPullDownRefreshComplete();
							myScrollView.onPullUpRefreshComplete();
							// 更新一下时间
							setLastUpdateTime();
							Log.w("response", t);
							list.clear();
							parserJSON(t, true);
						}

						@Override
						public void onStart() {
						}
					});
		}
	}

	/**
	 * Stores page and pagej, then appends one FriendsBean per element of the haoyou array. For
	 * example, an szd of A becomes the address "[ A ]". isflag is not read. A missing field throws
	 * JSONException, which is only logged, and notifyDataSetChanged is then skipped.
	 */
	public void parserJSON(String json, boolean isflag) {
		JSONObject obj;
		try {
			obj = new JSONObject(json);
			page = Integer.valueOf(obj.getInt("page"));
			pagej = Integer.valueOf(obj.getInt("pagej"));
			Log.e("lx", "json="+json);
			JSONArray array = obj.getJSONArray("haoyou");
			for (int i = 0; i < array.length(); i++) {
				JSONObject j = array.getJSONObject(i);
				FriendsBean p = new FriendsBean();
				p.setAddress("[ " + j.getString("szd") + " ]");
				p.setImgUrl(j.getString("userpicx"));
				p.setNick(j.getString("cnname"));
				p.setId(j.getInt("id"));
				p.setMobile(j.getString("mobile"));
				list.add(p);
			}
			adapter.notifyDataSetChanged();

		} catch (JSONException e) {
			e.printStackTrace();

		}

	}
	
	public void delete_friends(){
		// Request code 7 ties the confirmation back to onActivityResult. The extras give
		// MyAlertDialog its message and cancel option.
		startActivityForResult(
				new Intent(MyfriendsActivity.this, MyAlertDialog.class).putExtra("delete_friends", true).putExtra(
						"msg",
						"是否删除?").putExtra("cancel", true),
				7);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 7:
			// Result code 100 is the confirmation from MyAlertDialog. Any other result leaves the
			// friend in place.
			if(resultCode==100){
				delete(friend_id);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void delete_fri(int uid, int position) {
		this.position = position;
		friend_id = uid;
		delete_friends();
	}
}
