/*
 * Shows a pull-to-refresh list of ProductBean rows built from JSON: first from the disk cache
 * entry json_product, then from the network. onCreate wires the views and adapter, fills the list
 * from the cache, and initPull starts a pull-down refresh. Pull-down requests page 1 and replaces
 * the rows, while pull-up requests page pagej and appends to them. Both paths go through
 * parserJSON, which appends to the shared lists field, updates page and pagej, and sets
 * parseFailed so that downrefsh can restore the previous rows. The adapter calls back into add,
 * zan and jubao for actions on a single row, and onResume starts another refresh when either
 * AppContext flag asks for one.
 */
package com.belrivel.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belrivel.app.AppContext;
import com.belrivel.app.R;
import com.belrivel.app.adapter.ProductListViewAdapter;
import com.belrivel.app.domain.ProductBean;
import com.belrivel.app.pullrefresh.PullToRefreshBase;
import com.belrivel.app.pullrefresh.PullToRefreshListView;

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

public class ProductFragment extends BaseActivity implements View.OnClickListener, ProductListViewAdapter.Add,
		ProductListViewAdapter.Zan, ProductListViewAdapter.Jubao {
	public static final String TAG = "MyTag";
	/**
	 * Request code passed to startActivityForResult in jubao.
	 */
	public static final int JUBAO = 10;

	AppContext appcontext;
	private View view;
	private LinearLayout leftimg;
	private TextView centername;
	private PullToRefreshListView mPullScrollView;
	private ListView mScrollView;
	/**
	 * This instance is handed to the adapter in initValue; every load changes it in place and then
	 * calls notifyDataSetChanged.
	 */
	private List<ProductBean> lists = new ArrayList<ProductBean>();
	private ProductListViewAdapter adapter;
	/**
	 * Set from the response's page field after each non-empty parse; uprefsh treats the value 1 as
	 * meaning there are no further pages.
	 */
	public int page = 0;
	/**
	 * Page number that uprefsh sends; it starts at 1 and is then taken from the response's pagej
	 * field.
	 */
	public int pagej = 1;

	public static final int pager = 1;
	private ImageView search_img;

	/**
	 * A time of 14:07 on 5 March is formatted as 03-05 14:07 for the last-updated label.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * Reset at the start of every parserJSON call and set only when a JSONException is caught;
	 * downrefsh reads it straight after parsing to decide whether to restore the old rows.
	 */
	private boolean parseFailed = false;

	// 刷新结束后收起下拉/上拉状态并更新时间
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// what 1 is posted by parserJSON 100 ms after a network parse; both indicators are
			// closed because either pull direction may have started the load.
			switch (msg.what) {
			case 1:
				mPullScrollView.onPullDownRefreshComplete();
				mPullScrollView.onPullUpRefreshComplete();
				setLastUpdateTime();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去处标题栏
		setContentView(R.layout.product);

		this.appcontext = (AppContext) this.getApplication();

		// initView must run first so that mScrollView exists for initValue's setAdapter, and the
		// adapter must exist before addlist parses cached JSON into it; initPull then refreshes
		// from the network over the cached rows.
		initView();
		initValue();
		addlist();
		initPull();
		setListener();

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		return super.onContextItemSelected(item);
	}

	public void onResume() {
		super.onResume();
		// Each flag is reset before refreshing so that a later resume does not reload again; if
		// both flags are set, initPull runs twice.
		if (AppContext.getInstance().shanchu == 1) {
			AppContext.getInstance().shanchu = 0;

			initPull();

		}
		if (AppContext.getInstance().changecity_resh.equals("1")) {
			AppContext.getInstance().changecity_resh = "0";

			initPull();

		}
	}

	public void initView() {

		leftimg = (LinearLayout) findViewById(R.id.leftimg);
		leftimg.setVisibility(View.VISIBLE);
		leftimg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
		centername = (TextView) findViewById(R.id.centername);
		search_img = (ImageView) findViewById(R.id.search_img);
		search_img.setVisibility(View.VISIBLE);

		search_img.setOnClickListener(this);

		mPullScrollView = (PullToRefreshListView) findViewById(R.id.myScrollView);

		mScrollView = mPullScrollView.getRefreshableView();
		mScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// A row with vipuser 0, ftvip 1 and qyone 0 only shows a toast; any other
				// combination opens ProductInfoActivity with the row's id under pid, and arg2 is
				// used directly as the index into lists.
				if (lists.get(arg2).getVipuser() == 0 && lists.get(arg2).getFtvip() == 1 && lists.get(arg2).getQyone() == 0) {
					Toast.makeText(ProductFragment.this, "该业务圈已过期", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent1 = new Intent();
					intent1.setClass(ProductFragment.this,
							ProductInfoActivity.class);

					Bundle bundle1 = new Bundle();
					bundle1.putInt("pid", lists.get(arg2).getId());
					intent1.putExtras(bundle1);
					startActivity(intent1);
				}

			}
		});
	}

	private void addlist() {
		String result = null;
		try {
			// An IOException is printed and then treated like an empty cache; a null or empty
			// result skips parsing, so the list starts empty.
			result = appcontext.getDiskCache("json_product");
		} catch (IOException e) {
			e.printStackTrace();
		}
		if ("".equals(result) || result == null) {

		} else {
			// isflag is false because no refresh is running yet, so parserJSON only notifies the
			// adapter and posts no completion message.
			parserJSON(result, false);
		}
	}

	/**
	 * 数据初始化
	 */

	public void initValue() {

		centername.setText("业务圈列表");
		lists.clear();
		// The activity itself is passed three times, as the Add, Zan and Jubao callbacks for each
		// row.
		adapter = new ProductListViewAdapter(ProductFragment.this, lists,
				ProductFragment.this, ProductFragment.this,
				ProductFragment.this);
		mScrollView.setAdapter(adapter);

	}

	private void initPull() {

		// 设置可以上拉和下拉
		mPullScrollView.setPullLoadEnabled(true);// 上拉
		mPullScrollView.setScrollLoadEnabled(false);// 小于一页不能上拉
		// Pull-down reloads page 1 through downrefsh; pull-up loads the next page through uprefsh.
		mPullScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						downrefsh();
					}

					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						uprefsh();
					}
				});
		// 设置刷新文本信息
		setLastUpdateTime();
		mPullScrollView.doPullRefreshing(true, 500);
	}

	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		mPullScrollView.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// Zero gives an empty label; the only caller here passes the current time.
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}

	/**
	 * 监听器的设置
	 * 
	 */
	public void setListener() {

	}

	/**
	 * 点击事件的实现
	 * 
	 */
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.search_img:// 搜索
			Intent intent10 = new Intent();
			intent10.setClass(ProductFragment.this, SearchActivity.class);
			startActivity(intent10);
			break;

		default:
			break;
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	public void uprefsh() {
		if (!((AppContext) getApplication()).isNetworkConnected()) {
			// Without a network both indicators are closed and no request is sent.
			mPullScrollView.onPullDownRefreshComplete();
			mPullScrollView.onPullUpRefreshComplete();
			Toast.makeText(ProductFragment.this, "网络未连接,请连接您的网络!",
					Toast.LENGTH_SHORT).show();
		} else {
			// page holds the value from the last parsed response; 1 is taken to mean nothing
			// further is available, so scroll loading is turned off and no request goes out.
			if (page == 1) {

				mPullScrollView.setScrollLoadEnabled(false);
				mPullScrollView.onPullDownRefreshComplete();
				mPullScrollView.onPullUpRefreshComplete();
				Toast.makeText(ProductFragment.this, "没有更多数据!",
						Toast.LENGTH_SHORT).show();

			} else {
				AjaxParams params = new AjaxParams();
				params.put("mobile", AppContext.getInstance().getUserName());
				// pagej comes from the last parsed response, so the server decides which page is
				// loaded next.
				params.put("page", pagej + "");
				params.put("classname", "");
				params.put("title", "");
				params.put("shi", AppContext.getInstance().change_city_city.trim());

				FinalHttp finalHttp = new FinalHttp();
				// With no retries and a 5000 ms timeout, a failure reaches onFailure quickly; it
				// closes both indicators and stamps the update time.
				finalHttp.configRequestExecutionRetryCount(0);
				finalHttp.configTimeout(5000);

				finalHttp.post("http://app-server.example/json_product.php",
						params, new AjaxCallBack<String>() {

							@Override
							public void onStart() {
							}

							public void onFailure(Throwable t, int errorNo,
									String strMsg) {
								mPullScrollView.onPullDownRefreshComplete();
								mPullScrollView.onPullUpRefreshComplete();
								setLastUpdateTime();
								Toast.makeText(ProductFragment.this,
										"网络缓慢，请重试。", Toast.LENGTH_SHORT).show();
							}

							public void onSuccess(String t) {
								// Appends to lists without clearing it, so new rows follow the
								// existing ones; pages loaded this way are not written to the disk
								// cache.
								parserJSON(t, true);

							}
						});
			}
		}
	}

	public void downrefsh() {

		if (!((AppContext) getApplication()).isNetworkConnected()) {
			mPullScrollView.onPullDownRefreshComplete();
			mPullScrollView.onPullUpRefreshComplete();
			Toast.makeText(ProductFragment.this, "网络未连接,请连接您的网络!",
					Toast.LENGTH_SHORT).show();
		} else {
			AjaxParams params = new AjaxParams();
			params.put("mobile", AppContext.getInstance().getUserName());
			params.put("page", 1 + "");
			params.put("classname", "");
			params.put("title", "");
			params.put("shi", AppContext.getInstance().change_city_city.trim());

			FinalHttp finalHttp = new FinalHttp();
			finalHttp.configRequestExecutionRetryCount(0);
			finalHttp.configTimeout(5000);
			finalHttp.post("http://app-server.example/json_product.php",
					params, new AjaxCallBack<String>() {

						@Override
						public void onStart() {
						}

						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							mPullScrollView.onPullDownRefreshComplete();
							mPullScrollView.onPullUpRefreshComplete();
							setLastUpdateTime();
							Toast.makeText(ProductFragment.this, "网络缓慢，请重试。",
									Toast.LENGTH_SHORT).show();
						}

						public void onSuccess(String t) {
							// The rows are copied before clearing because parserJSON appends to
							// the emptied list. For example, with 10 old rows and a response that
							// holds 3 good items and then a bad field, lists holds 3 rows when the
							// exception is caught, and it is then refilled with the 10 old rows.
							List<ProductBean> old = new ArrayList<ProductBean>(lists);
							lists.clear();
							parserJSON(t, true);
							if (parseFailed) {
								lists.clear();
								lists.addAll(old);
								adapter.notifyDataSetChanged();
								return;
							}
							try {
								// Only a response that parsed without a JSONException is cached,
								// including one whose userp array is empty, which also leaves the
								// list empty.
								appcontext.setDiskCache("json_product", t);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					});

		}

	}

	/**
	 * 解析
	 * 
	 * @param s
	 */
	public void parserJSON(String s, boolean isflag) {
		parseFailed = false;
		try {
			// The expected shape is an object with a userp array, plus integer page and pagej
			// fields when the array is not empty. Any missing or mistyped field throws a
			// JSONException, which stops the loop and leaves the rows added so far in lists.
			JSONObject obj = new JSONObject(s);

			JSONArray array = obj.getJSONArray("userp");
			// An empty array notifies the adapter, shows a toast and closes both indicators, then
			// returns before the isflag block: no delayed message, no time stamp, and page and
			// pagej keep their old values.
			if (array.length() <= 0) {

				adapter.notifyDataSetChanged();
				Toast.makeText(ProductFragment.this, "没有数据!",
						Toast.LENGTH_SHORT).show();

				mPullScrollView.onPullDownRefreshComplete();
				mPullScrollView.onPullUpRefreshComplete();
				return;
			} else {
				for (int i = 0; i < array.length(); i++) {
					JSONObject jo = array.getJSONObject(i);
					ProductBean p = new ProductBean();

					p.setId(jo.getInt("id"));

					p.setImgUrl(jo.getString("userpic"));

					p.setClassname(jo.getString("classname"));

					p.setTitle(jo.getString("title"));

					// Counts are read as ints but stored as strings; zan later turns zan_num back
					// into a number with Integer.parseInt.
					p.setJoin_num(jo.getInt("jrcp") + "");
					p.setZan_num(jo.getInt("zan") + "");
					p.setJianjie(jo.getString("jianjie"));

					p.setTime(jo.getString("gtime"));

					p.setUid(jo.getInt("uid"));

					p.setTouxiangimgUrl(jo.getString("upic"));
					p.setNick(jo.getString("cnname"));
					p.setAddress(jo.getString("szd"));
					p.setRongliang_num(jo.getInt("rl") + "");
					p.setMobile(jo.getString("mobile"));

					p.setVipuser(jo.getInt("vipuser"));
					p.setUserjr(jo.getInt("userjr"));
					p.setUserzan(jo.getInt("userzan"));
					p.setUpicx(jo.getString("upicx"));
					p.setUserpicx(jo.getString("userpicx"));
					p.setUserpicz(jo.getString("userpicz"));
					p.setFtvip(jo.getInt("ftvip"));
					p.setQyone(jo.getInt("qyone"));

					lists.add(p);
				}
				// These are read after the loop, so a failure in any row leaves page and pagej
				// unchanged.
				page = obj.getInt("page");
				pagej = obj.getInt("pagej");
			}

		} catch (JSONException e) {
			e.printStackTrace();
			parseFailed = true;
			Toast.makeText(ProductFragment.this, "数据加载失败，请重试。",
					Toast.LENGTH_SHORT).show();
		}
		// Network loads pass true: after notifying, a post delayed by 100 ms sends what 1 to
		// handler to close the indicators and stamp the time. The cache path passes false and only
		// notifies.
		if (isflag) {
			adapter.notifyDataSetChanged();

			new Handler().postDelayed(new Runnable() {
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

	@Override
	public void add(final int id, final int position,
			final ImageView imageView, final ProgressBar loading) {
		// The adapter supplies the row's image and progress views; both callbacks hide the
		// progress bar and show the image again.
		if (!((AppContext) getApplication()).isNetworkConnected()) {

			Toast.makeText(ProductFragment.this, "网络未连接,请连接您的网络!",
					Toast.LENGTH_SHORT).show();
		} else {

			AjaxParams params = new AjaxParams();
			params.put("userid", AppContext.getInstance().getUserID() + "");
			params.put("pid", id + "");
			FinalHttp finalHttp = new FinalHttp();
			finalHttp.configRequestExecutionRetryCount(0);
			finalHttp.configTimeout(5000);
			finalHttp.post("http://app-server.example/json_user_jr.php",
					params, new AjaxCallBack<String>() {

						@Override
						public void onStart() {
						}

						public void onFailure(Throwable t, int errorNo,
								String strMsg) {

							loading.setVisibility(View.GONE);
							imageView.setVisibility(View.VISIBLE);

							Toast.makeText(ProductFragment.this, "网络缓慢，请重试。",
									Toast.LENGTH_SHORT).show();
						}

						public void onSuccess(String t) {

							loading.setVisibility(View.GONE);
							imageView.setVisibility(View.VISIBLE);

							try {
								JSONObject obj = new JSONObject(t);

								// message 0 means the join worked, any other value shows a failure
								// toast, and JSON that cannot be parsed is only printed.
								int m = obj.getInt("message");
								if (m == 0) {
									Toast.makeText(ProductFragment.this,
											"加入成功!", Toast.LENGTH_SHORT).show();

								} else {
									Toast.makeText(ProductFragment.this,
											"未加入成功!", Toast.LENGTH_SHORT).show();

								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
					});
		}

	}

	@Override
	public void zan(final int id, final int position, int userzan,
			TextView textView) {

		if (!((AppContext) getApplication()).isNetworkConnected()) {

			Toast.makeText(ProductFragment.this, "网络未连接,请连接您的网络!",
					Toast.LENGTH_SHORT).show();
		} else {
			// userzan 1 means the row can still take a zan. The row is updated before the request
			// is sent: userzan becomes 0 and zan_num goes up, for example from 7 to 8, and only
			// that row is redrawn through updateView. Any other value only shows a toast.
			if (userzan == 1) {

				lists.get(position).setUserzan(0);
				lists.get(position)
						.setZan_num(
								(Integer.parseInt(lists.get(position)
										.getZan_num()) + 1)
										+ "");
				adapter.updateView(position, mScrollView, lists);

				AjaxParams params = new AjaxParams();
				params.put("userid", AppContext.getInstance().getUserID() + "");
				params.put("pid", id + "");
				FinalHttp finalHttp = new FinalHttp();
				finalHttp.configRequestExecutionRetryCount(0);
				finalHttp.configTimeout(5000);
				finalHttp.post("http://app-server.example/json_user_zan.php",
						params, new AjaxCallBack<String>() {

							@Override
							public void onStart() {
							}

							public void onFailure(Throwable t, int errorNo,
									String strMsg) {

								// Undoes the earlier update, so 8 goes back to 7 and userzan
								// returns to 1.
								lists.get(position).setUserzan(1);
								lists.get(position).setZan_num(
										(Integer.parseInt(lists.get(position)
												.getZan_num()) - 1) + "");
								adapter.updateView(position, mScrollView, lists);
								Toast.makeText(ProductFragment.this,
										"网络缓慢，请重试。", Toast.LENGTH_SHORT).show();

							}

							public void onSuccess(String t) {
								try {
									JSONObject obj = new JSONObject(t);

									int m = obj.getInt("message");
								} catch (JSONException e) {
									e.printStackTrace();
								}

							}
						});

			} else {
				Toast.makeText(ProductFragment.this, "已赞过", Toast.LENGTH_SHORT)
						.show();
			}
		}

	}

	@Override
	public void jubao(int pid) {
		// Sends the pid as a string under circle_id, together with type 1, using request code
		// JUBAO.
		startActivityForResult(
				new Intent(this, ReportActivity.class).putExtra("circle_id",
						String.valueOf(pid)).putExtra("type", "1"), JUBAO);
	}
};
