/*
 * Shows every comment for the item whose id arrives as the "pid" extra, in a list inside a
 * pull-to-refresh scroll view. onCreate binds the adapter to the shared `list`, then initPull
 * starts a pull-down refresh. Pull-down runs downrefsh, which requests page 1 and clears `list` on
 * success. Pull-up runs uprefsh, which requests page `pagej` unless `page` is 0. Both responses go
 * through parserJSON, which appends beans, updates the header count, stores `page` and `pagej`
 * from the response and refreshes the adapter. onResume reruns initPull when the AppContext
 * `pinglun` flag is 1.
 */
package com.belrivel.app.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrivel.app.AppContext;
import com.belrivel.app.R;
import com.belrivel.app.adapter.All_PinglunAdapter;
import com.belrivel.app.domain.HuiFuBean;
import com.belrivel.app.domain.PinglunBean;
import com.belrivel.app.pullrefresh.PullToRefreshBase;
import com.belrivel.app.pullrefresh.PullToRefreshScrollView;
import com.belrivel.app.widget.MyListView;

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
 * 全部评论
 */
public class AllPingLunActivity extends BaseActivity implements View.OnClickListener
{

	public static final String TAG = "MyTag";

	private TextView all_pinglun_num_tv;

	private LinearLayout leftimg;

	private MyListView mListView;

	private PullToRefreshScrollView myScrollView;

	private All_PinglunAdapter adapter;

	/**
	 * The adapter holds this same list object, so it is only changed in place: downrefsh clears it
	 * and parserJSON appends to it. Replacing it would leave the adapter showing the old list.
	 */
	private List<PinglunBean> list = new ArrayList<PinglunBean>();

	private ScrollView scrollView;
	/**
	 * Label format for the last-updated time, e.g. 14 March 14:05 becomes "03-14 14:05".
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	/**
	 * Set from the "page" field of the last parsed response. uprefsh treats 0 as no further data,
	 * and 0 is also the start value, so a pull-up before any successful response only shows the
	 * no-more-data toast.
	 */
	public int page = 0;
	/**
	 * Set from the "pagej" field of the last parsed response and sent as the "page" parameter on
	 * the next pull-up.
	 */
	public int pagej = 0;
	public static final int pager = 1;

	private Bundle bundle;
	/**
	 * Stays 0 when the intent has no extras or no "pid" key, and is then sent to the server as
	 * "0".
	 */
	private int pid;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.all_pinglun);
		bundle=this.getIntent().getExtras();
		if (bundle!=null)
		{
			pid=bundle.getInt("pid",0);
		}
		initView();
		initValue();
		initPull();
		setListener();

	}

	private void setListener()
	{
		leftimg.setOnClickListener(this);
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// The flag is reset before reloading, so one flag value of 1 causes one reload.
		if (AppContext.getInstance().pinglun==1)
		{
			AppContext.getInstance().pinglun=0;
			initPull();
		}
	}

	private void initPull()
	{
		// Loading more happens only on an explicit pull-up, since loading on scroll to the bottom
		// is off.
		myScrollView.setPullLoadEnabled(true);
		myScrollView.setScrollLoadEnabled(false);
		myScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>()
		{
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView)
			{
				downrefsh();

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView)
			{
				uprefsh();
			}

		});
		setLastUpdateTime();
		// Starts a pull-down refresh, which reaches downrefsh through the listener registered just
		// above.
		myScrollView.doPullRefreshing(true, 500);
	}

	private void initValue()
	{
		// The header shows zero until the first response is parsed.
		all_pinglun_num_tv.setText("全部评论  ( 0 )");
		adapter = new All_PinglunAdapter(this, list);
		mListView.setAdapter(adapter);
	}

	public void initView()
	{
		all_pinglun_num_tv = (TextView) findViewById(R.id.all_pinglun_num_tv);
		all_pinglun_num_tv.setVisibility(View.VISIBLE);
		leftimg = (LinearLayout) findViewById(R.id.leftimg);
		leftimg.setVisibility(View.VISIBLE);
		myScrollView = (PullToRefreshScrollView) findViewById(R.id.myScrollView);
		scrollView = myScrollView.getRefreshableView();
		scrollView.setVerticalScrollBarEnabled(true);
		// The layout is inflated without a parent and added to the scroll view, so the list is
		// looked up inside that layout rather than in the activity's own content.
		View layout = LayoutInflater.from(this).inflate(R.layout.all_pinglun_layout, null);
		scrollView.addView(layout);
		mListView = (MyListView) layout.findViewById(R.id.mListView);

	}

	private void setLastUpdateTime()
	{
		String text = formatDateTime(System.currentTimeMillis());
		myScrollView.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time)
	{
		// A zero time gives an empty label. setLastUpdateTime always passes the current time, so
		// this branch is not reached from here.
		if (0 == time)
		{
			return "";
		}

		return mDateFormat.format(new Date(time));
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.leftimg:
				finish();
				break;
			default:
				break;
		}
	}

	public void uprefsh()
	{
		if (!((AppContext) getApplication()).isNetworkConnected())
		{
			// Both refresh states are completed whichever pull started this call, so the indicator
			// stops in every branch.
			myScrollView.onPullDownRefreshComplete();
			myScrollView.onPullUpRefreshComplete();
			Toast.makeText(AllPingLunActivity.this, "网络未连接,请连接您的网络!", Toast.LENGTH_SHORT).show();
		}
		else if (page == 0)
		{
			// Scroll loading is disabled again along with the no-data toast.
			myScrollView.setScrollLoadEnabled(false);
			myScrollView.onPullDownRefreshComplete();
			myScrollView.onPullUpRefreshComplete();
			Toast.makeText(AllPingLunActivity.this, "没有更多数据!", Toast.LENGTH_SHORT).show();

		}
		else
		{
			AjaxParams params = new AjaxParams();
			params.put("page", pagej+"");
			params.put("pid",pid+"");
			FinalHttp finalHttp = new FinalHttp();
			// No retries and a 5-second timeout; a failed request goes straight to onFailure.
			finalHttp.configRequestExecutionRetryCount(0);
			finalHttp.configTimeout(5000);
			finalHttp.post("http://app-server.example/json_pinglun.php", params, new AjaxCallBack<String>()
			{

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg)
				{
					myScrollView.onPullDownRefreshComplete();
					myScrollView.onPullUpRefreshComplete();
					setLastUpdateTime();
					Toast.makeText(AllPingLunActivity.this, "网络缓慢，请重试。", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onStart()
				{

				}

				@Override
				public void onSuccess(String t)
				{
					myScrollView.onPullDownRefreshComplete();
					myScrollView.onPullUpRefreshComplete();
					// The list is not cleared here, so the next page's rows are appended after the
					// ones already shown.
					parserJSON(t, true);

				}

			});
		}

	}

	public void downrefsh()
	{
		if (!((AppContext) getApplication()).isNetworkConnected())
		{
			myScrollView.onPullDownRefreshComplete();
			myScrollView.onPullUpRefreshComplete();
			Toast.makeText(AllPingLunActivity.this, "网络未连接,请连接您的网络!", Toast.LENGTH_SHORT).show();

		}
		else
		{
			AjaxParams params = new AjaxParams();
			// Pull-down always asks for the first page, whatever page was reached before.
			params.put("page", 1 + "");
			params.put("pid",pid+"");
			FinalHttp finalHttp = new FinalHttp();
			finalHttp.configRequestExecutionRetryCount(0);
			finalHttp.configTimeout(5000);
			finalHttp.post("http://app-server.example/json_pinglun.php", params, new AjaxCallBack<String>()
			{

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg)
				{

					myScrollView.onPullDownRefreshComplete();
					myScrollView.onPullUpRefreshComplete();
					setLastUpdateTime();
					Toast.makeText(AllPingLunActivity.this, "亲,网络异常了,请重试!", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onStart()
				{

				}

				@Override
				public void onSuccess(String t)
				{
					myScrollView.onPullDownRefreshComplete();
					myScrollView.onPullUpRefreshComplete();
					// The list is cleared only on success, so a failed refresh keeps the rows
					// already shown.
					list.clear();
					parserJSON(t, true);
				}

			});
		}

	}

	/**
	 * The response must be an object with a "pinglun" array, where every entry has a "plrow"
	 * object and a "rerow" array. Any missing key throws JSONException, which is printed and shown
	 * to the user as a toast.
	 * Entries parsed before the failure stay in the list, and page and pagej keep their old
	 * values.
	 */
	public void parserJSON(String str, boolean isflag)
	{
		try
		{
			JSONObject obj = new JSONObject(str);
			JSONArray array = obj.getJSONArray("pinglun");
			// The count is the length of this response's array, not of `list`. After a pull-up
			// that adds 10 rows to 10 already shown, the header reads 10 while the list holds 20.
			all_pinglun_num_tv.setText("全部评论  ( "+array.length()+" )");
			if (array.length() > 0)
			{
				for (int i = 0; i < array.length(); i++)
				{
					JSONObject pinglun = array.getJSONObject(i);
					JSONObject plrow = pinglun.getJSONObject("plrow");
					JSONArray rerow = pinglun.getJSONArray("rerow");
					PinglunBean bean = new PinglunBean();
					bean.setAddress(plrow.getString("szd"));
					bean.setContent(plrow.getString("plcon"));
					bean.setDate(plrow.getString("pltime"));
					bean.setNick(plrow.getString("cnname"));
					bean.setTouxiangUrl(plrow.getString("userpic"));
					bean.setUid(plrow.getInt("uid"));
					bean.setId(plrow.getInt("pid"));
					// "conpic" is stored both as the image URL and as conpic, just as "userpic"
					// fills both touxiangUrl and userpic below.
					bean.setImgUrl(plrow.getString("conpic"));
					bean.setUserpicx(plrow.getString("userpicx"));
					bean.setConpicx(plrow.getString("conpicx"));
					bean.setConpic(plrow.getString("conpic"));
					bean.setUserpic(plrow.getString("userpic"));
					// Replies are attached to their comment through the bean's huis list and are
					// not added to `list` on their own.
					for (int k = 0; k < rerow.length(); k++)
					{
						JSONObject json = rerow.getJSONObject(k);
						HuiFuBean huiFu = new HuiFuBean();
						huiFu.setAddress(json.getString("szd"));
						huiFu.setDate(json.getString("retime"));
						huiFu.setNick(json.getString("cnname"));
						huiFu.setTouxiangUrl(json.getString("userpic"));
						huiFu.setContent(json.getString("recont"));
						huiFu.setUserpicx(json.getString("userpicx"));
						// The reply's uid comes from the "rid" field.
						huiFu.setUid(json.getInt("rid"));
						huiFu.setId(json.getInt("id"));

						bean.getHuis().add(huiFu);
					}
					list.add(bean);

				}
			}
			else
			{
				// An empty array still reaches the page reads below, so `page` and `pagej` are
				// updated even when there are no comments.
				Toast.makeText(AllPingLunActivity.this, "暂无评论信息!", Toast.LENGTH_SHORT).show();
			}
			page = obj.getInt("page");
			pagej = obj.getInt("pagej");

		} catch (JSONException e)
		{
			e.printStackTrace();
			Toast.makeText(AllPingLunActivity.this, "数据异常,请重试!", Toast.LENGTH_SHORT).show();
		}
		// This runs after both the success and the JSONException paths, so rows parsed before a
		// failure are still displayed.
		adapter.notifyDataSetChanged();
	}
}
