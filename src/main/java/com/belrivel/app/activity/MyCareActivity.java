/*
 * Shows the current user's followed posts in a pull-to-refresh list, loaded page by page from a
 * JSON service. Pulling down requests page 1 and replaces the list. Pulling up requests the page
 * number stored from the last response and appends to the list. Swiping a row deletes that single
 * entry on the server, then locally. "清空" opens MyAlertDialog for confirmation and, on result code
 * 100, clears everything on the server and reloads. All network results feed the shared list and
 * adapter, and parserJSON also updates the paging fields.
 */
package com.belrivel.app.activity;

import android.content.Intent;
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

import com.belrivel.app.AppContext;
import com.belrivel.app.R;
import com.belrivel.app.adapter.MyJoinAdapter;
import com.belrivel.app.domain.MyJoinBean;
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

public class MyCareActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout leftimg;
	private TextView centername, rightname;

	private ScrollViewSwipeListView mListView;
	public static final String TAG = "MyTag";
	/**
	 * Backing data for the adapter: downrefsh clears it, parserJSON appends to it, and deletion
	 * removes from it, each followed by notifyDataSetChanged so the rows match.
	 */
	private List<MyJoinBean> list = new ArrayList<MyJoinBean>();
	private PullToRefreshScrollView myScrollView;
	private MyJoinAdapter adapter;
	private ScrollView scrollView;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * Both paging fields are overwritten from every parsed response; page equal to 1 makes a
	 * pull-up report no more data, and pagej is what a pull-up sends as the page parameter.
	 */
	public int page = 0;
	public int pagej = 0;
	int screenWidth;
	AppContext appcontext;
	/**
	 * Request code passed to startActivityForResult so onActivityResult can tell the clear-all
	 * confirmation apart.
	 */
	public static final int CLEAR_DATA = 4;
	public static final int pager = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mycare_activity);
		appcontext = (AppContext) getApplication();
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels; // 屏幕宽度（像素）
		// initView must come first because initValue uses the views it finds. initValue creates
		// the adapter that setListener then registers on.
		initView();
		initValue();
		initPull();
		setListener();

	}

	@Override
	public void onResume() {
		super.onResume();
		// Another screen sets this shared flag to 1 to request a reload; it is reset before
		// reloading so one signal triggers only one refresh.
		if (AppContext.getInstance().guangzhu == 1) {
			AppContext.getInstance().guangzhu = 0;
			initPull();
		}
	}

	private void setListener() {
		leftimg.setOnClickListener(this);
		rightname.setOnClickListener(this);
		adapter.setOnRightItemClickListener(new MyJoinAdapter.onRightItemClickListener() {

			@Override
			public void onRightItemClick(View v, int position) {
				// The swipe position indexes the same list the adapter shows, so it yields the
				// server id of the post to delete.
				deletShouCang(list.get(position).getId(),
						position);

			}

		});

	}

	/**
	 * Posts the user id and post id. On message "0" the row is removed from the view and from the
	 * list. On "1" a failure toast is shown. Any other message value, or a body that is not JSON,
	 * leaves the list unchanged.
	 */
	public void deletShouCang(int pid, int position) {
		AjaxParams params = new AjaxParams();
		params.put("uid", AppContext.getInstance().getUserID() + "");
		params.put("pid", pid + "");
		FinalHttp finalHttp = new FinalHttp();
		finalHttp.configRequestExecutionRetryCount(0);// 出错是否重试的机会,0为没机会
		finalHttp.configTimeout(5000);
		finalHttp.post("http://api.example/json_gz_p_del.php", params,
				new AjaxCallBack<String>() {

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {

						Toast.makeText(MyCareActivity.this,
								"网络缓慢，请重试。", 300).show();

					}

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(String t) {
						JSONObject jObject;
						try {
							jObject = new JSONObject(t);
							if (jObject.getString("message").equals("1")) {
								Toast.makeText(MyCareActivity.this, "清空列表失败",
										300).show();
							} else if (jObject.getString("message").equals("0")) {
								// The view row is removed first, then the list entry at the same
								// index, and the adapter is notified so later positions shift down
								// by one.
								mListView.deleteItem(mListView
										.getChildAt(position));

								list.remove(position);
								Toast.makeText(MyCareActivity.this, "删除成功!", Toast.LENGTH_SHORT)
										.show();
								adapter.notifyDataSetChanged();

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});

	}

	private void initPull() {

		// Enables pull-up loading while turning off automatic load on scroll, so more pages load
		// only on an explicit pull-up.
		myScrollView.setPullLoadEnabled(true);
		myScrollView.setScrollLoadEnabled(false);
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
		setLastUpdateTime();
		// Starts a refresh from code, so opening the screen, onResume's reload and a successful
		// clear-all all fetch page 1 without a user gesture.
		myScrollView.doPullRefreshing(true, 500);
	}

	public void initView() {
		centername = (TextView) findViewById(R.id.centername);
		rightname = (TextView) findViewById(R.id.rightname);
		leftimg = (LinearLayout) findViewById(R.id.leftimg);
		leftimg.setVisibility(View.VISIBLE);
		myScrollView = (PullToRefreshScrollView) findViewById(R.id.myScrollView);
		// The pull-to-refresh wrapper holds a ScrollView; the inflated layout containing the swipe
		// list is placed inside it.
		scrollView = myScrollView.getRefreshableView();

		// 将一个布局文件转化为view对象
		View view = LayoutInflater.from(this).inflate(R.layout.mycare_layout,
				null);
		scrollView.addView(view);
		mListView = (ScrollViewSwipeListView) view.findViewById(R.id.mListView);

	}

	private void addlist() {

		String json_data = null;
		try {
			// Reads a cached copy of the list response; an IOException only logs and leaves
			// json_data null.
			json_data = appcontext.getDiskCache("json_gz_show");

		} catch (IOException e) {
			e.printStackTrace();
		}
		// Skips both an empty cache entry and a missing one; only real text is parsed and
		// appended.
		if (!"".equals(json_data) && json_data != null) {

			this.parserJSON(json_data, false);

		}

	}

	public void initValue() {

		centername.setText("我的关注");
		rightname.setText("清空");
		// The adapter receives a third of the screen width, for example 1080 px gives 360.
		adapter = new MyJoinAdapter(this, list, screenWidth / 3);

		mListView.setAdapter(adapter);

	}

	/**
	 * 更新刷新的时间
	 */
	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		myScrollView.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// A zero timestamp gives an empty label; any other time is shown as two-digit month-day
		// and 24-hour hour:minute.
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Offline, both refresh indicators are ended at once so the spinner does not hang. Online, the
	 * stored paging values decide whether to fetch or stop. Results are appended without clearing.
	 */
	public void uprefsh() {
		if (!((AppContext) getApplication()).isNetworkConnected()) {
			myScrollView.onPullDownRefreshComplete();
			myScrollView.onPullUpRefreshComplete();
			Toast.makeText(MyCareActivity.this, "网络未连接,请连接您的网络!", Toast.LENGTH_SHORT).show();
		} else {
			// If the last response carried page 1, no request is sent and loading on scroll is
			// turned off; any other value, including the initial 0, posts the stored pagej.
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
				finalHttp.configRequestExecutionRetryCount(0);// 出错是否重试的机会,0为没机会
				finalHttp.configTimeout(5000);
				finalHttp.post("http://api.example/json_gz_show.php", params,
						new AjaxCallBack<String>() {

							@Override
							public void onFailure(Throwable t, int errorNo,
									String strMsg) {

								myScrollView.onPullDownRefreshComplete();
								myScrollView.onPullUpRefreshComplete();
								setLastUpdateTime();
								Toast.makeText(MyCareActivity.this,
										"网络缓慢，请重试。", Toast.LENGTH_SHORT).show();

							}

							@Override
							public void onStart() {

							}

							@Override
							public void onSuccess(String t) {

								// Indicators are closed and the time label updated before parsing,
								// so a parse error still ends the refresh.
								myScrollView.onPullDownRefreshComplete();
								myScrollView.onPullUpRefreshComplete();
								setLastUpdateTime();
								Log.w("response", t);
								parserJSON(t, true);
							}
						});
			}
		}
	}

	/**
	 * Always requests page 1, whatever the paging fields hold.
	 */
	public void downrefsh() {
		if (!((AppContext) getApplication()).isNetworkConnected()) {
			myScrollView.onPullDownRefreshComplete();
			myScrollView.onPullUpRefreshComplete();
			Toast.makeText(MyCareActivity.this, "网络未连接,请连接您的网络!", Toast.LENGTH_SHORT).show();
		} else {
			AjaxParams params = new AjaxParams();
			params.put("uid", AppContext.getInstance().getUserID() + "");
			params.put("page", "1");
			FinalHttp finalHttp = new FinalHttp();
			finalHttp.configRequestExecutionRetryCount(0);// 出错是否重试的机会,0为没机会
			finalHttp.configTimeout(5000);

			finalHttp.post("http://api.example/json_gz_show.php", params,
					new AjaxCallBack<String>() {

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {

							myScrollView.onPullDownRefreshComplete();
							myScrollView.onPullUpRefreshComplete();
							setLastUpdateTime();
							Toast.makeText(MyCareActivity.this, "网络缓慢，请重试。",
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
							// The list is only cleared once a response arrives, so a failed
							// refresh keeps the rows already shown.
							list.clear();
							parserJSON(t, true);

						}
					});

		}

	}

	/**
	 * Each element of "guanzhu" must have every field read below; a missing field throws, and any
	 * items added before it stay in the list. page and pagej are read after the array. If an
	 * exception happens first, they keep their old values. The adapter is notified in every case.
	 * The isflag argument does not change the parsing.
	 */
	public void parserJSON(String str, boolean isflag) {
		String response = str;
		try {
			JSONObject obj = new JSONObject(response);
			// 数组
			JSONArray array = obj.getJSONArray("guanzhu");
			if (array.length() > 0) {

				for (int i = 0; i < array.length(); i++) {
					JSONObject jo = array.getJSONObject(i);

					MyJoinBean p = new MyJoinBean();
					p.setImgUrl(jo.getString("userpicx"));
					p.setArea(jo.getString("szd"));
					p.setNick(jo.getString("cnname"));
					p.setTime(jo.getString("posttime"));
					p.setUid(jo.getInt("id"));
					p.setContent(jo.getString("title"));
					p.setId(jo.getInt("pid"));
					p.setVipuser(jo.getInt("vipuser"));
					p.setFtvip(jo.getInt("ftvip"));
					p.setQyone(jo.getInt("qyone"));
					list.add(p);

				}
			} else {
				// An empty array only shows a toast. The paging fields are still read from the
				// same response.
				Toast.makeText(this, "暂无关注信息!", Toast.LENGTH_SHORT).show();

			}
			page = obj.getInt("page");
			pagej = obj.getInt("pagej");

		} catch (org.json.JSONException e) {

			Log.e("zsy", "response=2");
			e.printStackTrace();
		}

		adapter.notifyDataSetChanged();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftimg:
			finish();
			break;
		case R.id.rightname:
			cleardata();
			break;
		default:
			break;
		}

	}

	/**
	 * The "cleardata" flag is what makes MyAlertDialog show its cancel button, giving the user a
	 * way to decline.
	 */
	public void cleardata() {

		startActivityForResult(
				new Intent(MyCareActivity.this, MyAlertDialog.class)
						.putExtra("cleardata", true).putExtra("msg", "是否清空数据")
						.putExtra("cancel", true), CLEAR_DATA);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the dialog's confirm path sets 100; a cancel or outside tap yields RESULT_CANCELED
		// and does nothing here.
		if (resultCode == 100) {

			switch (requestCode) {

			case CLEAR_DATA:
				qingKongList();
				break;

			default:
				break;
			}

		}
	}

	/**
	 * Sends only the user id, so the server clears all of that user's follows. On message "0",
	 * initPull reloads page 1 to show the now empty list.
	 */
	public void qingKongList() {

		AjaxParams params = new AjaxParams();
		params.put("uid", AppContext.getInstance().getUserID() + "");
		FinalHttp finalHttp = new FinalHttp();
		finalHttp.configRequestExecutionRetryCount(0);// 出错是否重试的机会,0为没机会
		finalHttp.configTimeout(5000);
		finalHttp.post("http://api.example/json_gz_del.php", params,
				new AjaxCallBack<String>() {

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {

						Toast.makeText(MyCareActivity.this, "网络缓慢，请重试。",
								300).show();

					}

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(String t) {
						JSONObject jObject;
						try {
							jObject = new JSONObject(t);
							if (jObject.getString("message").equals("1")) {
								Toast.makeText(MyCareActivity.this, "清空列表失败",
										300).show();
							} else if (jObject.getString("message").equals("0")) {
								initPull();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});

	}

}
