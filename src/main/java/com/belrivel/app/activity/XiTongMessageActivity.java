/*
 * Shows the signed-in user's system messages in a pull-to-refresh list that supports
 * swipe-to-delete, with a tap toggling each item's open state. onCreate binds the views, creates
 * the adapter over the shared list, and first fills it from the disk-cached response of the list
 * endpoint. It then wires the pull listeners: pull-down reloads page 1, while pull-up requests the
 * page number held in pagej. Every response goes through parserJSON, which drops the message ids
 * recorded as deleted in the "setting" preferences under "str", appends the rest to the list and
 * stores the server's page and pagej values.
 */
package com.belrivel.app.activity;

import android.annotation.SuppressLint;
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
import com.belrivel.app.adapter.XiTongMessageAdapter;
import com.belrivel.app.domain.XiTongMessageBean;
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

/**
 * @description 系统消息
 */
public class XiTongMessageActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView centername;
	private LinearLayout leftimg;

	private PullToRefreshScrollView myScrollView;
	private ScrollView scrollView;
	private ScrollViewSwipeListView mListView;
	private XiTongMessageAdapter adapter;

	/**
	 * Backing list shared with the adapter; only ever changed on the UI thread, followed by
	 * notifyDataSetChanged.
	 */
	private List<XiTongMessageBean> list = new ArrayList<XiTongMessageBean>();

	/**
	 * Set from the response's "page" field; uprefsh treats a value of 1 as meaning there is
	 * nothing more to load.
	 */
	public int page = 0;
	/**
	 * Page number sent by pull-up loads, overwritten from the response's "pagej" field after each
	 * parse.
	 */
	public int pagej = 1;

	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	public static final int pager = 1;
	public static final String TAG = "MyTag";
	int screenWidth;
	SharedPreferences settings;
	android.content.SharedPreferences.Editor editor;

	AppContext appcontext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.xitong_message_activity);
		settings = getSharedPreferences("setting", MODE_PRIVATE);
		editor = settings.edit();
		// 获取屏幕的宽度
		DisplayMetrics metric = new DisplayMetrics();// 实例化此类，用于获取屏幕属性
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels;
		appcontext = (AppContext) this.getApplication();
		// The order matters: initView finds mListView, initValue then gives it the adapter, and
		// addlist can notify that adapter only after it exists.
		initView();
		initValue();
		// 缓存数据
		addlist();
		initPull();
		// 监听
		setListener();
	}

	private void setListener() {
		leftimg.setOnClickListener(this);

		adapter.setOnRightItemClickListener(new XiTongMessageAdapter.onRightItemClickListener() {

			@Override
			public void onRightItemClick(View v, int position) {
				// Deleted ids are kept as one comma-terminated string, for example "12,7,", which
				// parserJSON splits to filter later loads, so a deletion persists across refreshes
				// and restarts.
				String str = settings.getString("str", "");
				editor.putString("str",
						new StringBuilder(String.valueOf(str)).append(
								list.get(position).getId()).append(",")
								.toString());
				editor.commit();
				mListView.deleteItem(mListView.getChildAt(position));
				list.remove(position);
				Toast.makeText(XiTongMessageActivity.this, "删除成功",
						Toast.LENGTH_SHORT).show();
				adapter.notifyDataSetChanged();
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Flips the item's open flag and redraws the list; the adapter decides how an open
				// item looks.
				boolean isopen = list.get(position).isOpen();
				if (isopen) {
					list.get(position).setOpen(false);
				} else {
					list.get(position).setOpen(true);
				}
				adapter.notifyDataSetChanged();
			}
		});
	}

	private void initPull() {
		// 初始化下拉滚动条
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
		// The listener is registered before doPullRefreshing is called, so the refresh it starts
		// reaches downrefsh.
		setLastUpdateTime();
		myScrollView.doPullRefreshing(true, 500);
	}

	/*
	 * 绑定控件
	 */
	@SuppressLint("InflateParams")
	public void initView() {
		centername = (TextView) findViewById(R.id.centername);
		leftimg = (LinearLayout) findViewById(R.id.leftimg);
		leftimg.setVisibility(View.VISIBLE);

		myScrollView = (PullToRefreshScrollView) findViewById(R.id.myScrollView);
		scrollView = myScrollView.getRefreshableView();
		scrollView.setVerticalScrollBarEnabled(true);

		View view = LayoutInflater.from(this).inflate(
				R.layout.xitong_message_layout, null);
		// The inflated layout becomes the ScrollView's content, so the list scrolls inside the
		// pull-to-refresh container.
		scrollView.addView(view);
		mListView = (ScrollViewSwipeListView) view.findViewById(R.id.mListView);
	}

	/**
	 * 添加缓存数据
	 */
	private void addlist() {
		String json;
		try {
			json = appcontext.getDiskCache("json_ts_xt_list.php");
			// Cached data is parsed with isflag false, so loading it does not touch the refresh
			// indicators.
			if (!"".equals(json) && json != null) {
				parserJSON(json, false);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/*
	 * init值
	 */
	public void initValue() {
		centername.setText("系统消息");

		// Each item's swipe area is given a width of one third of the screen width.
		adapter = new XiTongMessageAdapter(this, list, screenWidth / 3);
		mListView.setAdapter(adapter);
	}

	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		myScrollView.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// A time of zero yields an empty label instead of a formatted date.
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}

	public void uprefsh() {
		// 判断手机网络
		if (!((AppContext) getApplication()).isNetworkConnected()) {
			myScrollView.onPullDownRefreshComplete();
			myScrollView.onPullUpRefreshComplete();
			Toast.makeText(this, "网络未连接,请连接您的网络!", Toast.LENGTH_SHORT).show();
		} else {
			// When page is 1, no request is sent and scroll-triggered loading is switched off.
			if (page == 1) {
				myScrollView.setScrollLoadEnabled(false);
				myScrollView.onPullDownRefreshComplete();
				myScrollView.onPullUpRefreshComplete();
				Toast.makeText(this, "没有更多数据!", Toast.LENGTH_SHORT).show();
			} else {
				AjaxParams params = new AjaxParams();
				params.put("uid", AppContext.getInstance().getUserID() + "");
				params.put("page", pagej + "");

				FinalHttp finalHttp = new FinalHttp();
				finalHttp.configRequestExecutionRetryCount(0);
				finalHttp.configTimeout(5 * 1000);

				finalHttp.post("http://api.example/json_ts_xt_list.php", params,
						new AjaxCallBack<String>() {
							@Override
							public void onSuccess(String t) {
								Log.w("response", t);
								// The list is not cleared, so the new page's items are appended
								// after those already shown.
								parserJSON(t, true);
							}

							@Override
							public void onFailure(Throwable t, int errorNo,
									String strMsg) {
								myScrollView.onPullDownRefreshComplete();
								myScrollView.onPullUpRefreshComplete();
								setLastUpdateTime();
								Toast.makeText(XiTongMessageActivity.this,
										"网络缓慢，请重试。", Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onStart() {
							}

						});
			}
		}

	}

	public void downrefsh() {
		// 判断手机网络
		if (!((AppContext) getApplication()).isNetworkConnected()) {
			myScrollView.onPullDownRefreshComplete();
			myScrollView.onPullUpRefreshComplete();
			Toast.makeText(this, "网络未连接,请连接您的网络!", Toast.LENGTH_SHORT).show();
		} else {
			AjaxParams params = new AjaxParams();
			params.put("uid", AppContext.getInstance().getUserID() + "");
			params.put("page", "1");

			FinalHttp finalHttp = new FinalHttp();
			finalHttp.configRequestExecutionRetryCount(0);
			finalHttp.configTimeout(5 * 1000);

			finalHttp.post("http://api.example/json_ts_xt_list.php", params,
					new AjaxCallBack<String>() {
						@Override
						public void onSuccess(String t) {
							Log.w("response", t);
							// A pull-down replaces the whole list, and the raw response then
							// becomes the new disk cache that addlist reads on the next start.
							list.clear();
							parserJSON(t, true);
							try {
								appcontext.setDiskCache("json_ts_xt_list.php",
										t);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							myScrollView.onPullDownRefreshComplete();
							myScrollView.onPullUpRefreshComplete();
							setLastUpdateTime();
							Toast.makeText(XiTongMessageActivity.this,
									"网络缓慢，请重试。", Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onStart() {
						}

					});
		}

	}

	public void parserJSON(String str, boolean isflag) {

		// The stored string ends with a comma, so the last character is dropped before splitting;
		// "12,7," becomes the ids "12" and "7".
		String strs = settings.getString("str", "");
		String[] s = null;
		if (!"".equals(strs) && strs != null) {
			s = strs.substring(0, strs.length() - 1).split(",");
		}

		try {
			JSONObject obj = new JSONObject(str);
			// getJSONArray throws if "userp" is missing, which skips the page update below,
			// although the adapter is still notified afterwards.
			JSONArray array = obj.getJSONArray("userp");

			if (array != null && array.length() > 0) {

				for (int i = 0; i < array.length(); i++) {
					JSONObject o = array.getJSONObject(i);
					XiTongMessageBean p = new XiTongMessageBean();
					p.setContent(o.getString("huifu"));
					p.setTitle(o.getString("fankui"));
					p.setTime(o.getString("tiem"));
					p.setId(o.getInt("id"));
					// 过滤已删除的消息
					if (s != null && s.length > 0) {
						boolean deleted = false;
						for (int j = 0; j < s.length; j++) {
							// Ids are compared as strings, so an item with id 7 is skipped when
							// "7" is among the stored ids.
							if (s[j].equals(new StringBuilder(String
									.valueOf(o.optInt("id"))).toString())) {
								deleted = true;
								break;
							}
						}
						if (!deleted) {
							list.add(p);
						}
					} else {
						list.add(p);
					}
				}
			} else {
				Toast.makeText(this, "暂无新的系统消息", Toast.LENGTH_SHORT).show();
			}
			page = obj.getInt("page");
			pagej = obj.getInt("pagej");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (isflag) {
			adapter.notifyDataSetChanged();
			// For network results, the indicators are closed and the update time is set through
			// the handler about 100 ms after the list is redrawn.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				}
			}, 100);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Handles only message 1, which ends both pull states and refreshes the last-updated label.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 1:
				myScrollView.onPullDownRefreshComplete();
				myScrollView.onPullUpRefreshComplete();
				setLastUpdateTime();
				break;

			default:
				break;
			}
		}

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.leftimg:
			finish();
			break;
		}
	}
}
