/*
 * Shows the current user's joined entries in a pull-to-refresh scroll view and lets a swipe action
 * delete one. A pull-down runs downrefsh, which requests page "1" and replaces the list. A pull-up
 * runs uprefsh, which requests the page held in pagej and appends. Both pass the reply to
 * parserJSON, which fills the shared list and stores the server's page counters. A confirmed
 * delete removes the row, then leaves the public chat group whose name equals the entry's title on
 * a background thread. onCreate must build the views and adapter before initPull starts the first
 * refresh.
 */
package com.belrivel.app.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMGroupInfo;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.belrivel.app.AppContext;
import com.belrivel.app.R;
import com.belrivel.app.adapter.MyJoinAdapter;
import com.belrivel.app.domain.MyJoinBean;
import com.belrivel.app.pullrefresh.PullToRefreshBase;
import com.belrivel.app.pullrefresh.PullToRefreshScrollView;
import com.belrivel.app.widget.ScrollViewSwipeListView;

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

public class MyJoinActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout leftimg;
	private TextView centername;
	private PullToRefreshScrollView myScrollView;
	private ScrollView scrollView;
	private ScrollViewSwipeListView mListView;
	private MyJoinAdapter adapter;
	/**
	 * Backing data for the adapter; every add, remove or clear here is followed by
	 * notifyDataSetChanged so the rows stay in step.
	 */
	private List<MyJoinBean> list = new ArrayList<MyJoinBean>();
	int screenWidth;
	/**
	 * Used only by formatDateTime for the "last updated" label: month-day, then hour:minute.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	/**
	 * When the server-reported page equals this value, uprefsh stops asking for more.
	 */
	public static final int pager = 1;
	/**
	 * Both counters are overwritten from each parsed reply. page is compared with pager, and pagej
	 * is sent as the next page to load.
	 */
	public int page = 0;
	public int pagej = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.myjoin_activity);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Read before initValue, which sizes the adapter's swipe area as a third of this width.
		screenWidth = metric.widthPixels;
		initView();
		initValue();
		initPull();
		setListener();
	}

	public void uprefsh() {
		// Each branch ends both refresh indicators, so the header and footer never stay spinning,
		// whichever direction started the refresh.
		if (!((AppContext) getApplication()).isNetworkConnected()) {
			myScrollView.onPullDownRefreshComplete();
			myScrollView.onPullUpRefreshComplete();
			Toast.makeText(MyJoinActivity.this, "网络未连接,请连接您的网络!",
					Toast.LENGTH_SHORT).show();
		} else if (page == pager) {
			myScrollView.setScrollLoadEnabled(false);
			myScrollView.onPullDownRefreshComplete();
			myScrollView.onPullUpRefreshComplete();
			Toast.makeText(MyJoinActivity.this, "没有更多数据!", Toast.LENGTH_SHORT)
					.show();
		} else {
			AjaxParams params = new AjaxParams();
			params.put("uid",
					AppContext.getInstance().getUserID() + "");
			// pagej comes from the previous reply, so a pull-up before any successful load sends
			// 0.
			params.put("page", pagej + "");
			FinalHttp finalHttp = new FinalHttp();
			finalHttp.configRequestExecutionRetryCount(0); // 设置重试次数
			finalHttp.configTimeout(5000); // 设置超时时间
			finalHttp.post("http://api.example/json_user_jr_show.php", params,
					new AjaxCallBack<String>() {
						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							myScrollView.onPullDownRefreshComplete();
							myScrollView.onPullUpRefreshComplete();
							setLastUpdateTime();
							Toast.makeText(MyJoinActivity.this, "网络缓慢，请重试。",
									Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onStart() {

						}

						@Override
						public void onSuccess(String t) {
							myScrollView.onPullDownRefreshComplete();
							myScrollView.onPullUpRefreshComplete();
							setLastUpdateTime();
							Log.w("response", t);
							// The list is not cleared here, so the next page's items are appended
							// after the rows already shown.
							parserJSON(t, true);

						}

					});

		}
	}

	public void downrefsh() {
		if (!((AppContext) getApplication()).isNetworkConnected()) {
			myScrollView.onPullDownRefreshComplete();
			myScrollView.onPullUpRefreshComplete();
			Toast.makeText(MyJoinActivity.this, "网络未连接,请连接您的网络!",
					Toast.LENGTH_SHORT).show();
		} else {
			AjaxParams params = new AjaxParams();
			params.put("uid",
					AppContext.getInstance().getUserID() + "");
			// Always restarts from page "1", whatever the stored counters hold.
			params.put("page", "1");
			FinalHttp finalHttp = new FinalHttp();
			finalHttp.configRequestExecutionRetryCount(0); // 设置重试次数
			finalHttp.configTimeout(5000); // 设置超时时间
			finalHttp.post("http://api.example/json_user_jr_show.php", params,
					new AjaxCallBack<String>() {
						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							myScrollView.onPullDownRefreshComplete();
							myScrollView.onPullUpRefreshComplete();
							setLastUpdateTime();
							Toast.makeText(MyJoinActivity.this, "网络缓慢，请重试。",
									Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onStart() {

						}

						@Override
						public void onSuccess(String t) {
							myScrollView.onPullDownRefreshComplete();
							myScrollView.onPullUpRefreshComplete();
							setLastUpdateTime();
							// Cleared only after a successful reply, so a failed refresh keeps the
							// old rows on screen.
							list.clear();
							parserJSON(t, true);

						}

					});

		}
	}

	/**
	 * Parsing stops at the first missing or mistyped field. Items added before it stay in the
	 * list, and the adapter is still notified below.
	 */
	public void parserJSON(String t, boolean isflag) {
		try {
			JSONObject jObject = new JSONObject(t);
			Log.e("我的加入", t);
			// The counters are read before the array, so a reply without "jiaru" still updates
			// paging.
			pagej = jObject.getInt("pagej");
			page = jObject.getInt("page");
			JSONArray array = jObject.getJSONArray("jiaru");
			if(array.length()>0){
			for (int i = 0; i < array.length(); i++) {

					JSONObject object = array.getJSONObject(i);
					MyJoinBean p = new MyJoinBean();
					p.setArea(object.getString("szd"));
					p.setImgUrl(object.getString("userpicx"));
					p.setNick(object.getString("cnname"));
					p.setTime(object.getString("posttime"));
					p.setContent(object.getString("title"));
					p.setUid(object.getInt("uid"));
					p.setId(object.getInt("id"));
					p.setVipuser(object.getInt("vipuser"));
					p.setFtvip(object.getInt("ftvip"));
					p.setQyone(object.getInt("qyone"));
					list.add(p);

				
			}
			}else{
				// After a pull-down this leaves an empty list with the toast. After a pull-up it
				// only shows the toast.
				Toast.makeText(MyJoinActivity.this, "暂无加入业务圈!", Toast.LENGTH_SHORT).show();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		adapter.notifyDataSetChanged();
	}

	private void setListener() {
		// The position comes from the adapter, so it indexes the same list.
		adapter.setOnRightItemClickListener(new MyJoinAdapter.onRightItemClickListener() {

			@Override
			public void onRightItemClick(View v, int position) {
				String title = list.get(position).getContent();
				deletJoin(list.get(position).getId(), position, title);
			}
		});
	}

	public void deletJoin(int pid, int position, final String title) {
		// Captured now and removed by reference later, so rows that shift while the request runs
		// don't cause a different entry to be removed.
		final MyJoinBean item = list.get(position);
		AjaxParams params = new AjaxParams();
		params.put("uid",
				AppContext.getInstance().getUserID() + "");
		params.put("pid", pid + "");
		FinalHttp finalHttp = new FinalHttp();
		finalHttp.configRequestExecutionRetryCount(0); // 设置重试次数
		finalHttp.configTimeout(5000); // 设置超时时间
		finalHttp.post("http://api.example/json_user_jr_del.php", params,
				new AjaxCallBack<String>() {
					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						Toast.makeText(MyJoinActivity.this, "网络缓慢，请重试。", 500)
								.show();
					}

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(String t) {
						try {
							JSONObject jObject = new JSONObject(t);
							// Only a "message" of "0" counts as success. Any other value keeps the
							// row.
							if (!jObject.getString("message").equals("0")) {
								Toast.makeText(MyJoinActivity.this, "删除失败!", Toast.LENGTH_SHORT)
										.show();
								return;
							}
							list.remove(item);
							adapter.notifyDataSetChanged();
							Toast.makeText(MyJoinActivity.this, "删除成功!", Toast.LENGTH_SHORT)
									.show();
							if (!jObject.getString("message").equals("1")) {
								if (jObject.getString("message").equals("0")) {
									// Fetching groups from the chat server blocks, so it runs off
									// the UI thread. Toasts are posted back through runOnUiThread.
									new Thread(new Runnable() {
										public void run() {
											try {
												// 退出与标题同名的公开群组
												List<EMGroupInfo> groupsList = EMGroupManager
														.getInstance()
														.getAllPublicGroupsFromServer();
												if (groupsList != null) {
													for (int i = 0; i < groupsList
															.size(); i++) {
														// Matches on the title passed in by the click
														// handler. Only the first public group with that
														// exact name is left.
														if (groupsList.get(i)
																.getGroupName()
																.equals(title)) {
															EMGroupManager
																	.getInstance()
																	.exitFromGroup(
																			groupsList
																					.get(i)
																					.getGroupId());
															break;
														}
													}
												}
												runOnUiThread(new Runnable() {
													public void run() {

													}
												});

											} catch (final EaseMobException e) {
												e.printStackTrace();
												runOnUiThread(new Runnable() {
													public void run() {
														Toast.makeText(MyJoinActivity.this, "退出群组失败，请重试。",
																Toast.LENGTH_SHORT).show();
													}
												});
											}
										}
									}).start();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});
	}

	private void initPull() {
		myScrollView.setPullLoadEnabled(true);
		// Pull-up loading stays on, and scroll-to-bottom loading starts off; uprefsh also turns it
		// off when the last page is reached.
		myScrollView.setScrollLoadEnabled(false);
		myScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// 下拉刷新
						downrefsh();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// 上拉刷新

						uprefsh();
					}
				});
		setLastUpdateTime();
		// Starts the first pull-down refresh, so the list is filled through downrefsh. This is why
		// the listener is registered first.
		myScrollView.doPullRefreshing(true, 500);
	}

	public void initView() {
		centername = (TextView) findViewById(R.id.centername);
		leftimg = (LinearLayout) findViewById(R.id.leftimg);
		leftimg.setVisibility(View.VISIBLE);
		leftimg.setOnClickListener(this);

		myScrollView = (PullToRefreshScrollView) findViewById(R.id.myScrollView);
		scrollView = myScrollView.getRefreshableView();
		// The list layout sits inside the refreshable ScrollView, so pull gestures wrap the whole
		// list.
		View view = LayoutInflater.from(this).inflate(R.layout.mycare_layout,
				null);
		scrollView.addView(view);
		mListView = (ScrollViewSwipeListView) view
				.findViewById(R.id.mListView);
	}

	public void initValue() {
		centername.setText("我的加入");
		// Needs mListView from initView and screenWidth from onCreate. setListener and parserJSON
		// both rely on this adapter existing.
		adapter = new MyJoinAdapter(MyJoinActivity.this, list, screenWidth / 3);
		mListView.setAdapter(adapter);
	}

	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		myScrollView.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// Zero yields an empty label rather than a formatted epoch time.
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

}
