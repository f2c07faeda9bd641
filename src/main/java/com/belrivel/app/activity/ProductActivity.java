/*
 * Shows a pull-to-refresh list of business-circle entries, fetched by HTTP POST and parsed into
 * ProductBean objects. The request is filtered by the classname and title extras and by the city
 * held in AppContext. Pulling down requests page 1, clears the list and caches the raw reply.
 * Pulling up requests the page number held in pagej and appends to the list. parserJSON fills the
 * shared lists that the adapter reads, stores the server's page and pagej, and closes the refresh
 * indicators through a delayed message to handler; the adapter calls back into add, zan and jubao.
 */
package com.belrivel.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belrivel.app.AppContext;
import com.belrivel.app.R;
import com.belrivel.app.adapter.ProductListViewAdapter;
import com.belrivel.app.adapter.ProductListViewAdapter.Add;
import com.belrivel.app.adapter.ProductListViewAdapter.Jubao;
import com.belrivel.app.adapter.ProductListViewAdapter.Zan;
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

public class ProductActivity extends BaseActivity implements OnClickListener,Add,Zan,Jubao{
	
	/**
	 * Request code passed to startActivityForResult when opening the report screen.
	 */
	public static final int JUBAO = 10; 
	AppContext appcontext;
	
	private Bundle bundle;
	/**
	 * Same instance handed to the adapter, so it is only cleared or appended to and never
	 * replaced; every refresh and the like toggle change it in place.
	 */
	private List<ProductBean> lists = new ArrayList<ProductBean>();
	private View view;
	/**
	 * page and pagej are overwritten from each parsed reply; page is compared against pager to
	 * stop loading more, and pagej is sent as the page parameter of the next pull-up request.
	 */
	public int page = 0;
	public int pagej = 0;
	public static final String TAG = "MyTag";
	/**
	 * Serves both as the page value that means no more data and as the what code of the
	 * refresh-complete message.
	 */
	public static final int pager = 1;

	private TextView centername;
	private LinearLayout leftimg;
	private PullToRefreshListView mPullScrollView;
	private ListView mScrollView;
	private ProductListViewAdapter adapter;
	/**
	 * Formats the last-updated label as month-day and 24-hour time.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	private ImageView search_img;
	/**
	 * Search filters from the launching intent; they default to empty strings when the extras are
	 * absent.
	 */
	private String classname = "";
	private String title = "";
	
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appcontext = (AppContext)getApplication();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.product);

		bundle = getIntent().getExtras();
		if(bundle!=null){
			classname = bundle.getString("classname","");
			title = bundle.getString("title","");
		}
		
		// Order matters: initView finds the title and list views that initValue uses, and initPull
		// starts the first refresh only after the adapter is attached.
		initView();
		initValue();
		initPull();//上下拉刷新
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

	public void initView() {
		leftimg = (LinearLayout)findViewById(R.id.leftimg);
		leftimg.setVisibility(View.VISIBLE);
		leftimg.setOnClickListener(this);
		
		centername = (TextView)findViewById(R.id.centername);
		
		search_img = (ImageView)findViewById(R.id.search_img);
		search_img.setVisibility(View.VISIBLE);
		search_img.setOnClickListener(this);

		mPullScrollView = (PullToRefreshListView) findViewById(R.id.myScrollView);
		// The inner ListView is what gets the adapter and item clicks; the wrapper only supplies
		// the pull gestures.
		mScrollView = mPullScrollView.getRefreshableView();

		mScrollView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// An entry with vipuser 0, ftvip 1 and qyone 0 is treated as expired, so a toast
				// is shown and the detail screen is not opened; any other combination opens
				// ProductInfoActivity with the entry's id as pid.
				if((lists.get(arg2).getVipuser()==0)&&(lists.get(arg2).getFtvip()==1)&&(lists.get(arg2).getQyone()==0)){
					Toast.makeText(ProductActivity.this, "该业务圈已过期", Toast.LENGTH_SHORT).show();
				}else{
					Intent intent1 = new Intent();
					intent1.setClass(ProductActivity.this, ProductInfoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("pid", lists.get(arg2).getId());
					intent1.putExtras(bundle);
					startActivity(intent1);
				}
			}
		});
	}

	private void addlist() {
		
	}

	public void initValue() {
		centername.setText("搜索业务圈列表");
		lists.clear();

		// The activity is passed three times as the Add, Zan and Jubao callbacks, so button taps
		// in rows land in add, zan and jubao below.
		adapter = new ProductListViewAdapter(this,lists,this,this,this);
		mScrollView.setAdapter(adapter);

	}

	private void initPull() {
		// Pull-up loading is on but loading on scroll to the end is off, so more pages come only
		// from an explicit pull-up.
		mPullScrollView.setPullLoadEnabled(true);
		mPullScrollView.setScrollLoadEnabled(false);
		mPullScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						downrefsh();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						uprefsh();
					}

				});

		setLastUpdateTime();

		// Triggers the first refresh when the screen opens; nothing else in this class requests
		// data at startup.
		mPullScrollView.doPullRefreshing(true, 500);

	}

	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		mPullScrollView.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// A zero timestamp yields an empty label instead of a formatted epoch time.
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}

	public void setListener() {

		

	}

	@Override
	public void onClick(View v) {
		// The back area closes this screen; the search icon opens SearchActivity on top of it.
		switch (v.getId()) {
		case R.id.leftimg:
			finish();
			break;
		case R.id.search_img:
			Intent intent10 = new Intent();
			intent10.setClass(this, SearchActivity.class);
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

	// 上拉刷新
	public void uprefsh() {
		// 判断网络状态
		if (!((AppContext) getApplication()).isNetworkConnected()) {
			// Both indicators are closed here because no request will run to close them, so the
			// header or footer would otherwise keep spinning.
			mPullScrollView.onPullDownRefreshComplete();
			mPullScrollView.onPullUpRefreshComplete();
			Toast.makeText(this, "网络未连接,请连接您的网络!", Toast.LENGTH_SHORT).show();
		} else {
			
			// Stops when the page value stored from the last parsed reply equals pager, which is
			// 1; scroll loading is switched off and the indicators closed without sending a
			// request.
			if (page == pager) {
				mPullScrollView.setScrollLoadEnabled(false);
				mPullScrollView.onPullDownRefreshComplete();
				mPullScrollView.onPullUpRefreshComplete();
				Toast.makeText(this, "没有更多数据!", Toast.LENGTH_SHORT).show();
			} else {
				AjaxParams params = new AjaxParams();
				params.put("mobile", AppContext.getInstance().getUserName());
				// The next page number comes from pagej as last returned by the server, not from a
				// local counter.
				params.put("page", pagej+"");
				params.put("classname", classname);
				params.put("title", title);
				params.put("shi", AppContext.getInstance().change_city_city.trim());
				FinalHttp finalHttp = new FinalHttp();
				// No retries and a 5000 ms timeout, so a slow server reaches onFailure after about
				// five seconds.
				finalHttp.configRequestExecutionRetryCount(0);
				finalHttp.configTimeout(5000);
				finalHttp.post("http://app-server.example/json_product.php", params,
						new AjaxCallBack<String>() {

							@Override
							public void onFailure(Throwable t, int errorNo,
									String strMsg) {
								// On failure the list is left as it was; the indicators close and
								// the label is set to the current time.
								mPullScrollView.onPullDownRefreshComplete();
								mPullScrollView.onPullUpRefreshComplete();
								setLastUpdateTime();
								Toast.makeText(ProductActivity.this, "网络缓慢，请重试。",
										Toast.LENGTH_SHORT).show();

							}

							@Override
							public void onStart() {

							}

							@Override
							public void onSuccess(String strMsg) {
								// Nothing is cleared before parsing, so the new entries are
								// appended after those already shown.
								parserJSON(strMsg,true);
							}

						});
			}
		}

	}

	// 下拉刷新
	public void downrefsh() {
		// 判断网络状态
		if (!((AppContext) getApplication()).isNetworkConnected()) {
			mPullScrollView.onPullDownRefreshComplete();
			mPullScrollView.onPullUpRefreshComplete();
			Toast.makeText(this, "网络未连接,请连接您的网络!", Toast.LENGTH_SHORT).show();
		} else {
			
				AjaxParams params = new AjaxParams();
				params.put("mobile", AppContext.getInstance().getUserName());
				// A pull-down always asks for page 1, whatever page and pagej hold.
				params.put("page", "1");
				params.put("classname", classname);
				params.put("title", title);
				params.put("shi", AppContext.getInstance().change_city_city.trim());
				FinalHttp finalHttp = new FinalHttp();
				finalHttp.configRequestExecutionRetryCount(0);
				finalHttp.configTimeout(5000);
				finalHttp.post("http://app-server.example/json_product.php", params,
						new AjaxCallBack<String>() {

							@Override
							public void onFailure(Throwable t, int errorNo,
									String strMsg) {
								mPullScrollView.onPullDownRefreshComplete();
								mPullScrollView.onPullUpRefreshComplete();
								setLastUpdateTime();
								Toast.makeText(ProductActivity.this, "网络缓慢，请重试。",
										Toast.LENGTH_SHORT).show();

							}

							@Override
							public void onStart() {

							}

							@Override
							public void onSuccess(String strMsg) {
								// Clearing first makes the reply replace the list instead of
								// adding to it, and doing it before parsing means the adapter is
								// notified once with the fresh contents.
								lists.clear();
								parserJSON(strMsg,true);
								try {
									// The raw reply, not the parsed list, is stored under
									// json_product; a write failure is only logged and does not
									// affect the list on screen.
									appcontext.setDiskCache("json_product",strMsg);
								} catch (IOException e) {
									e.printStackTrace();
								}
							}

						});
			
		}
	}
	
	public void parserJSON(String strMsg , final boolean isflag){
		try {
			// Expects an object with a userp array plus integer page and pagej. Each field is read
			// with a strict getter, so a missing or mistyped key throws JSONException, ends the
			// loop, keeps the entries already added and leaves page and pagej at their earlier
			// values.
			JSONObject obj = new JSONObject(strMsg);
			JSONArray array = obj.getJSONArray("userp");

			// An empty array still reaches the page update and the notification below, so the
			// indicators close even when nothing is found.
			if(array.length()<=0){
				Toast.makeText(this, "没有找到相关业务!", Toast.LENGTH_SHORT).show();
			}
			
			
			for(int i = 0 ; i < array.length() ; i++){
				JSONObject jo = array.getJSONObject(i);
				ProductBean p = new ProductBean();
				p.setId(jo.getInt("id"));
				p.setImgUrl(jo.getString("userpic"));
				p.setClassname(jo.getString("classname"));
				p.setTitle(jo.getString("title"));
				// Counts arrive as integers and are stored as strings; zan later parses zan_num
				// back to an int.
				p.setJoin_num(jo.getInt("jrcp")+"");
				p.setZan_num(jo.getInt("zan")+"");
				p.setJianjie(jo.getString("jianjie"));
				p.setTime(jo.getString("gtime"));
				p.setUid(jo.getInt("uid"));
				p.setTouxiangimgUrl(jo.getString("upic"));
				p.setNick(jo.getString("cnname"));
				p.setAddress(jo.getString("szd"));
				p.setRongliang_num(jo.getInt("rl")+"");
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
			page = obj.getInt("page");
			pagej=obj.getInt("pagej");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// With isflag the indicators close through a message posted 100 ms later, after the list
		// has been notified; otherwise only the adapter is refreshed.
		if(isflag){
			adapter.notifyDataSetChanged();

			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Message msg = new Message();
					msg.what = pager;
					handler.sendMessage(msg);
				}
			}, 100);
		}else{
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Created while the activity is being built, so handleMessage runs on that thread; it reacts
	 * only to the pager code.
	 */
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case pager:
		
				mPullScrollView.onPullDownRefreshComplete();
				mPullScrollView.onPullUpRefreshComplete();
				setLastUpdateTime();
				
				break;

			}
		};
	};


	@Override
	public void add(int id,int position,final ImageView imageView,final ProgressBar loading) {
		// Offline, only a toast is shown and no request is sent.
		if (!((AppContext) getApplication()).isNetworkConnected()) {
			Toast.makeText(this, "网络未连接,请连接您的网络!", Toast.LENGTH_SHORT).show();
		} else {
			AjaxParams params = new AjaxParams();
			params.put("userid", AppContext.getInstance().getUserID()+"");
			params.put("pid", id+"");
			FinalHttp finalHttp = new FinalHttp();
			finalHttp.configRequestExecutionRetryCount(0);
			finalHttp.configTimeout(5000);
			finalHttp.post("http://app-server.example/json_user_jr.php", params,
					new AjaxCallBack<String>() {

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							// Both outcomes hide the progress bar and show the image again,
							// restoring the row before any result message.
							loading.setVisibility(View.GONE);
							imageView.setVisibility(View.VISIBLE);
							Toast.makeText(ProductActivity.this, "网络缓慢，请重试。",
									Toast.LENGTH_SHORT).show();

						}

						@Override
						public void onStart() {

						}

						@Override
						public void onSuccess(String strMsg) {
							loading.setVisibility(View.GONE);
							imageView.setVisibility(View.VISIBLE);
							try {
								JSONObject obj = new JSONObject(strMsg);
								// A message of 0 counts as joined and any other integer reports
								// failure; a reply without an integer message is only logged.
								int b = obj.getInt("message");
								if(b==0){
									Toast.makeText(ProductActivity.this, "加入成功!", Toast.LENGTH_SHORT).show();
								}else{
									Toast.makeText(ProductActivity.this, "未加入成功!", Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

					});
			
		}

	}


	@Override
	public void zan(int id, int position,final int userzan,final TextView textView) {
		if (!((AppContext) getApplication()).isNetworkConnected()) {
			Toast.makeText(this, "网络未连接,请连接您的网络!", Toast.LENGTH_SHORT).show();
		} else {
			// Only a row whose userzan is 1 can be liked, and other values do nothing. The like is
			// applied locally before the request: userzan goes to 0 and the count rises by one, so
			// "12" becomes "13", and just that row is redrawn.
			if(userzan==1){
				// bean is the same object as lists.get(position), so revertZan can undo the change
				// on that entry from the callback.
				final ProductBean bean = lists.get(position);
				lists.get(position).setUserzan(0);
				lists.get(position).setZan_num((Integer.parseInt(lists.get(position).getZan_num())+1)+"");
				adapter.updateView(position, mScrollView, lists);
				AjaxParams params = new AjaxParams();
				params.put("userid", AppContext.getInstance().getUserID()+"");
				params.put("pid", id+"");
				FinalHttp finalHttp = new FinalHttp();
				finalHttp.configRequestExecutionRetryCount(0);
				finalHttp.configTimeout(5000);
				finalHttp.post("http://app-server.example/json_user_zan.php", params,
						new AjaxCallBack<String>() {

							@Override
							public void onFailure(Throwable t, int errorNo,
									String strMsg) {
								revertZan(bean);
								Toast.makeText(ProductActivity.this, "网络缓慢，请重试。",
										Toast.LENGTH_SHORT).show();
								
							}

							@Override
							public void onStart() {

							}

							@Override
							public void onSuccess(String strMsg) {
								try {
									JSONObject obj = new JSONObject(strMsg);
									// The value is read only to check that the reply is JSON with
									// an integer message; whatever it holds, the like stays, and
									// only a parse failure reverts it.
									obj.getInt("message");
								} catch (JSONException e) {
									e.printStackTrace();
									revertZan(bean);
								}
							}

						});
			}
			
		}

	}


	/**
	 * Inverse of the local like: userzan goes back to 1 and the count down by one, so "13" returns
	 * to "12". The whole list is then notified rather than one row.
	 */
	private void revertZan(ProductBean bean) {
		bean.setUserzan(1);
		bean.setZan_num((Integer.parseInt(bean.getZan_num())-1)+"");
		adapter.notifyDataSetChanged();
	}

	@Override
	public void jubao(int pid) {
		// Opens the report screen for a result, passing the entry id as the circle_id string and
		// type "1", with JUBAO as request code.
		startActivityForResult(new Intent(ProductActivity.this, ReportActivity.class).putExtra("circle_id", String.valueOf(pid)).putExtra("type", "1"), JUBAO);

	}
	
	
	


}
