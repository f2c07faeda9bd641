/*
 * Shows the current user's comment replies in a pull-to-refresh list, fetched page by page over
 * HTTP into one shared list that the adapter renders. onCreate builds the views and adapter, then
 * initPull starts a pull-down refresh at once. Pull-down reloads page 1 and clears the list first;
 * pull-up appends the page held in pagej unless the last response set page to 1. Both paths go
 * through parserJSON, which updates page and pagej from the response and, after a short delay, has
 * the handler end the refresh animations. Swiping an item sends a delete request and removes the
 * row locally without waiting for the reply.
 */
package com.belrivel.app.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrivel.app.AppContext;
import com.belrivel.app.R;
import com.belrivel.app.adapter.PingLunYuHuiFuAdapter;
import com.belrivel.app.domain.PingLunYuHuiFuBean;
import com.belrivel.app.pullrefresh.PullToRefreshBase;
import com.belrivel.app.pullrefresh.PullToRefreshScrollView;
import com.belrivel.app.widget.ScrollViewSwipeListView;

import java.io.IOException;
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

public class PingLunHuiFuActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout leftimg;
	private TextView centername;
	private PullToRefreshScrollView myScrollView;
	private ScrollView scrollView;
	private PingLunYuHuiFuAdapter adapter;
	/**
	 * The adapter renders this list directly: it is cleared by a successful pull-down, appended to
	 * by parserJSON and shrunk by swipe-delete, and notifyDataSetChanged follows each change.
	 */
	private List<PingLunYuHuiFuBean> list = new ArrayList<PingLunYuHuiFuBean>();
	private ScrollViewSwipeListView mListView;
	/**
	 * Copied from the response's "page" field; a value of 1 makes uprefsh stop loading. It starts
	 * at 0, so a pull-up before any response is allowed.
	 */
	public int page = 0;
	/**
	 * Page number sent on pull-up, replaced by the response's "pagej" field after each successful
	 * parse.
	 */
	public int pagej = 1;
	AppContext appcontext;
	/**
	 * Message code that parserJSON posts and the handler matches to end the refresh indicators.
	 */
	public static final int pager = 1;
	public static final String TAG = "MyTag";
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	SharedPreferences settings;
	SharedPreferences.Editor editor;
	int screenWidth;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pinglunyuhuifu_activity);

		settings = getSharedPreferences("setting", Context.MODE_PRIVATE);
		editor = settings.edit();

		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels;

		appcontext = (AppContext) getApplication();
		// The order matters: initValue needs mListView from initView, setListener needs the
		// adapter from initValue, and initPull's automatic refresh fills the adapter's list.
		initView();
		initValue();
		initPull();
		setListener();

	}

	private void setListener() {
		leftimg.setOnClickListener(this);
		adapter.setOnRightItemClickListener(new PingLunYuHuiFuAdapter.onRightItemClickListener() {

			@Override
			public void onRightItemClick(View v, int position) {
				// The delete request goes out first and its success reply is ignored, so the row
				// is removed and the toast shown without confirmation from the server.
				deletShouCang(list.get(position).getId());

				// Passes the row's view to the list's delete step, then drops the bean at the same
				// position so list and adapter stay aligned.
				mListView.deleteItem(mListView.getChildAt(position));
				list.remove(position);
				Toast.makeText(PingLunHuiFuActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
				adapter.notifyDataSetChanged();
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});

	}

	public void deletShouCang(int id) {
		AjaxParams params = new AjaxParams();
		params.put("uid", AppContext.getInstance().getUserID() + "");
		params.put("id", id + "");
		FinalHttp finalHttp = new FinalHttp();
		// No automatic retries and a 5000 ms timeout; on failure only a toast is shown and the row
		// stays removed locally.
		finalHttp.configRequestExecutionRetryCount(0);
		finalHttp.configTimeout(5000);
		finalHttp.post("http://api.example/json_returndel.php", params,
				new AjaxCallBack<String>() {

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						Toast.makeText(PingLunHuiFuActivity.this,
								"网络缓慢，请重试。", 300).show();
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(String response) {

					}
				});
	}

	private void initPull() {
		// 设置可以上拉加载
		myScrollView.setPullLoadEnabled(true);
		// 滚动到底不自动加载
		myScrollView.setScrollLoadEnabled(false);

		// Pull-down always reloads page 1, and pull-up loads the next page, so both refresh
		// directions route to the two loaders below.
		myScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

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
		// 进入页面时自动触发一次下拉刷新
		setLastUpdateTime();
		// Starts the first pull-down refresh programmatically, which reaches downrefsh through the
		// listener above.
		myScrollView.doPullRefreshing(true, 500);
	}

	public void initView() {

		centername = (TextView) this.findViewById(R.id.centername);
		leftimg = (LinearLayout) this.findViewById(R.id.leftimg);
		leftimg.setVisibility(View.VISIBLE);

		myScrollView = (PullToRefreshScrollView) findViewById(R.id.myScrollView);
		scrollView = myScrollView.getRefreshableView();
		scrollView.setVerticalScrollBarEnabled(true);
		View view = LayoutInflater.from(this).inflate(
				R.layout.pinglunyuhuifu_layout, null);
		scrollView.addView(view);
		mListView = (ScrollViewSwipeListView) view.findViewById(R.id.mListView);

	}

	public void initValue() {
		centername.setText("评论回复");

		// The adapter receives a third of the screen width, e.g. 1080 px gives 360.
		adapter = new PingLunYuHuiFuAdapter(this, list, screenWidth / 3);
		mListView.setAdapter(adapter);
	}

	/**
	 * 更新刷新时间
	 */
	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		myScrollView.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// A time of 0 gives an empty label instead of a 1970 date.
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}

	/***
	 * 上拉事件
	 */
	public void uprefsh() {

		// Offline, both complete calls run because either indicator may be spinning.
		if (!((AppContext) getApplication()).isNetworkConnected()) {
			myScrollView.onPullDownRefreshComplete();
			myScrollView.onPullUpRefreshComplete();
			Toast.makeText(PingLunHuiFuActivity.this, "网络未连接,请连接您的网络!", Toast.LENGTH_SHORT)
					.show();

		} else if (page == 1) {
			// A page value of 1 from the last response means no further pages, so scroll loading
			// is switched off and the pull ends at once.
			myScrollView.setScrollLoadEnabled(false);
			myScrollView.onPullDownRefreshComplete();
			myScrollView.onPullUpRefreshComplete();
			Toast.makeText(PingLunHuiFuActivity.this, "没有更多数据!", Toast.LENGTH_SHORT).show();
		} else {
			AjaxParams params = new AjaxParams();

			params.put("uid", AppContext.getInstance().getUserID() + "");
			params.put("page", pagej + "");

			FinalHttp finalHttp = new FinalHttp();
			finalHttp.configRequestExecutionRetryCount(0);
			finalHttp.configTimeout(5000);
			finalHttp.post("http://api.example/json_ts_pl_list.php", params,
					new AjaxCallBack<String>() {

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {

							myScrollView.onPullDownRefreshComplete();
							myScrollView.onPullUpRefreshComplete();
							setLastUpdateTime();
							Toast.makeText(PingLunHuiFuActivity.this,
									"网络缓慢，请重试。", Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onStart() {
						}

						@Override
						public void onSuccess(String response) {
							Log.w("response", response);

							parserJSON(response, true);

						}
					});

		}
	}

	public void downrefsh() {

		if (!((AppContext) getApplication()).isNetworkConnected()) {
			myScrollView.onPullDownRefreshComplete();
			myScrollView.onPullUpRefreshComplete();
			Toast.makeText(PingLunHuiFuActivity.this, "网络未连接,请连接您的网络!", Toast.LENGTH_SHORT)
					.show();

		} else {
			AjaxParams params = new AjaxParams();

			params.put("uid", AppContext.getInstance().getUserID() + "");
			params.put("page", 1 + "");

			FinalHttp finalHttp = new FinalHttp();
			finalHttp.configRequestExecutionRetryCount(0);
			finalHttp.configTimeout(5000);
			finalHttp.post("http://api.example/json_ts_pl_list.php", params,
					new AjaxCallBack<String>() {

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							myScrollView.onPullDownRefreshComplete();
							myScrollView.onPullUpRefreshComplete();
							setLastUpdateTime();
							Toast.makeText(PingLunHuiFuActivity.this,
									"亲,您的网络不是很给力啊,请重试!", Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onStart() {

						}

						@Override
						public void onSuccess(String response) {
							Log.w("response", response);

							// Clearing before parsing makes page 1 replace the list instead of
							// appending to it.
							list.clear();
							parserJSON(response, true);
							try {
								// The raw response is written to the disk cache; a write failure
								// is only logged and the list still shows.
								appcontext.setDiskCache("json_ts_pro_list",
										response);
							} catch (IOException e) {

								e.printStackTrace();
							}

						}
					});

		}
	}

	public void parserJSON(String respons, boolean isflag) {
		String aa = settings.getString("pinglunyuhuifu", "");
		if (!"".equals(aa) && aa != null) {
			int len = aa.length();

			String xx = aa.substring(0, len - 1);
			String[] str = xx.split(",");
		}

		try {
			Log.e("评论与回复", respons);
			// A missing "pinglun" key or malformed text throws JSONException, which lands in the
			// catch below and ends both refresh indicators there.
			JSONObject obj = new JSONObject(respons);
			JSONArray array = obj.getJSONArray("pinglun");
			if (array != null && array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {

					JSONObject o = array.getJSONObject(i);
					PingLunYuHuiFuBean p = new PingLunYuHuiFuBean();

					p.setContent(o.getString("rcon"));
					p.setTitle(o.getString("pcon"));
					p.setTime(o.getString("rtime"));
					p.setId(o.getInt("id"));
					p.setPid(o.getInt("pid"));

					list.add(p);
				}
			} else {
				Toast.makeText(PingLunHuiFuActivity.this, "暂无评论回复信息!", Toast.LENGTH_SHORT).show();
			}

			// These are read after the items are added, so a missing page field still leaves the
			// new items in the list while the catch ends the refresh.
			page = obj.getInt("page");
			pagej = obj.getInt("pagej");
			if (isflag) {
				adapter.notifyDataSetChanged();

				// Waits 100 ms after notifying the adapter, then posts pager so the handler
				// completes both indicators and stamps the update time.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						Message msg = new Message();
						msg.what = pager;
						handler.sendMessage(msg);
					}
				}, 100L);
			} else {
				adapter.notifyDataSetChanged();
			}

		} catch (JSONException e) {

			e.printStackTrace();
			adapter.notifyDataSetChanged();
			myScrollView.onPullDownRefreshComplete();
			myScrollView.onPullUpRefreshComplete();
			Toast.makeText(PingLunHuiFuActivity.this, "暂无评论回复信息!", Toast.LENGTH_SHORT).show();
		}

	}

	// 刷新时间
	Handler handler = new Handler() {
		// Handles only the pager code: it ends both pull directions and refreshes the "last
		// updated" label with the current time.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case pager:
				myScrollView.onPullDownRefreshComplete();
				myScrollView.onPullUpRefreshComplete();
				setLastUpdateTime();
				break;
			}

		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The top-left back area closes this screen.
		case R.id.leftimg:
			finish();
			break;

		default:
			break;
		}

	}
}
