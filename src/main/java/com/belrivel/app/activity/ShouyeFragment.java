/*
 * Builds the home screen: an auto-advancing banner gallery of ad products over a grid of product
 * items, both filled from one JSON endpoint. onActivityCreated builds the views, shows the last
 * cached response, then starts a pull refresh. Pull-down (downrefsh) replaces both lists and the
 * disk cache, and pull-up (uprefsh) appends the next grid page. Both go through parserJSON, which
 * appends into the shared ads and gridviews lists and updates the paging fields. The banner
 * advances on a Timer task that posts through a Handler. onPause blocks that task, and a watchdog
 * thread releases it after onResume clears timeFlag.
 */
package com.belrivel.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrivel.app.AppContext;
import com.belrivel.app.R;
import com.belrivel.app.adapter.ImageAdapter;
import com.belrivel.app.adapter.MyGridViewAdapter;
import com.belrivel.app.domain.ProductDetails;
import com.belrivel.app.pullrefresh.PullToRefreshBase;
import com.belrivel.app.pullrefresh.PullToRefreshBase.OnRefreshListener;
import com.belrivel.app.pullrefresh.PullToRefreshScrollView;
import com.belrivel.app.widget.GuideGallery;
import com.belrivel.app.widget.MyGridView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so that setListener can send the search icon's clicks to onClick.
 */
public class ShouyeFragment extends BaseFragment implements OnClickListener{

	private ImageView search_img;
	/**
	 * Holds the content inflated from shouyeitem and placed in the pull-to-refresh scroll view;
	 * most child views are found through it rather than through getView().
	 */
	private View view;
	public GuideGallery images_ga;
	

	private ScrollView mScrollView;
	private PullToRefreshScrollView mPullScrollView;
	
	/**
	 * Banner items parsed from the pic array; the gallery adapter and the dot row both read this
	 * list, so its size sets how many dots initValue draws.
	 */
	private List<ProductDetails> ads=new ArrayList<ProductDetails>();
	/**
	 * Grid items parsed from the userpic array; downrefsh clears this list before parsing, while
	 * uprefsh only appends to it.
	 */
	private List<ProductDetails> gridviews=new ArrayList<ProductDetails>();
	/**
	 * Index of the dot that is currently white; changePointView turns this dot dark before it
	 * lights the new one.
	 */
	private int positon=0; 
	private int screenWidth;
	/**
	 * Serves as the auto-scroll message code and also multiplies the 5000 ms timer period, so a
	 * value of 1 advances the banner every five seconds.
	 */
	public static final int pager = 1;  
	/**
	 * The watchdog loop runs only while this field still points to its own thread, so
	 * onDestroyView ends the loop by setting the field to null.
	 */
	private volatile Thread timeThread = null;
	/**
	 * onResume sets this to false; within about 1.5 s the watchdog wakes the timer task and sets
	 * it back to true.
	 */
	public boolean timeFlag = true;
	public ImageTimerTask timeTaks = null;
	int gallerypisition=0;
	LinearLayout pointLinear;
	private ImageAdapter imageAdapter;
	private MyGridViewAdapter gridview_adapter;
	private MyGridView myGridView;
	
	private RelativeLayout bannerrel;
	public RelativeLayout person_center_rel,suibiankankan_rel,zhanneixiaoxi_rel;
	private TextView change_city_tv;
	private TextView gengduo_tv;
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private ImageView hongdian_img,laba_img;
	/**
	 * page and pagej come from the server; uprefsh stops when page is 1 and otherwise requests
	 * page pagej.
	 */
	public int page=0,pagej=0,userid=0,comment=0;
	/**
	 * Time value from the response; it decides whether the red dot shows and is passed to the
	 * messages screen when that screen opens.
	 */
	public long tstime;
	

	
	AppContext appcontext;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// This local variable shadows the view field; initView sets the field later from a
		// separate layout.
		View view = inflater.inflate(R.layout.shouye, container,false);
		

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	
		appcontext=(AppContext)getActivity().getApplication();
		
		// initView must run first: the parse in addlist writes into the adapters, the banner and
		// the red dot that initView creates, and setListener needs search_img.
		initView();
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
	

	@Override
	public void onHiddenChanged(boolean hidden) {
		
	}

	public void initView() {
		search_img=(ImageView)getView().findViewById(R.id.search_img);
		
		change_city_tv=(TextView)getView().findViewById(R.id.change_city_tv);
		change_city_tv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent22=new Intent();
				intent22.setClass(getActivity(), ChangeCityQuyuActivity.class);
				getActivity().startActivity(intent22);
		
			}
		});
	
		 mPullScrollView=(PullToRefreshScrollView) getView().findViewById(R.id.myScrollView);
		 mScrollView=mPullScrollView.getRefreshableView();
		 mScrollView.setVerticalScrollBarEnabled(false);
		 
		 // Inflated with no parent and added as the scroll view's only child, so all of the home
		 // content scrolls together.
		 view=LayoutInflater.from(getActivity()).inflate(R.layout.shouyeitem,null);
		 mScrollView.addView(view);
		 
		 hongdian_img=(ImageView)view.findViewById(R.id.hongdian_img);
		 laba_img=(ImageView)view.findViewById(R.id.laba_img);
		 myGridView=(MyGridView)view.findViewById(R.id.myGridView);
		 
		 person_center_rel=(RelativeLayout)view.findViewById(R.id.person_center_rel);
		 suibiankankan_rel=(RelativeLayout)view.findViewById(R.id.suibiankankan_rel);
		 zhanneixiaoxi_rel=(RelativeLayout)view.findViewById(R.id.zhanneixiaoxi_rel);
		 gengduo_tv=(TextView)view.findViewById(R.id.gengduo_tv);
		 gengduo_tv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(getActivity(), ProductFragment.class);
				getActivity().startActivity(intent);
			}
		});
		 zhanneixiaoxi_rel.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					hongdian_img.setVisibility(View.INVISIBLE);
					
					Intent intent=new Intent();
					intent.setClass(getActivity(), ZhanNeiMessageActivity.class);
					intent.putExtra("tstime", tstime);
					startActivity(intent);
				}
			});
		 suibiankankan_rel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(getActivity(), ProductFragment.class);
				getActivity().startActivity(intent);
			}
		});
		 person_center_rel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(getActivity(), PersonalCenterFragment.class);
				getActivity().startActivity(intent);
			}
		});
		 myGridView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// Opening is blocked, with a short toast, only when vip is 0, ftvip is 1 and
					// qyone is 0; any other combination opens ProductInfoActivity with the item's
					// id under pid.
					if(gridviews.get(arg2).getVip()==0 && gridviews.get(arg2).getFtvip()==1 && gridviews.get(arg2).getQyone()==0){
						Toast.makeText(getActivity(), "该业务圈已过期", Toast.LENGTH_SHORT).show();
					}else{
					
						Intent intent=new Intent();
						intent.setClass(getActivity(), ProductInfoActivity.class);
						Bundle bundle=new Bundle();
						bundle.putInt("pid", gridviews.get(arg2).getId());
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}
			});
		 bannerrel=(RelativeLayout)view.findViewById(R.id.bannerrel);
		 
		 
	
		 DisplayMetrics metric = new DisplayMetrics();  
		 getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric); 
		 screenWidth = metric.widthPixels;  // 屏幕宽度（像素）
		 
		 // Sets the banner to the full screen width and half that height, so a 1080-pixel-wide
		 // screen gives 1080 by 540.
		 android.widget.LinearLayout.LayoutParams params=(LayoutParams) bannerrel.getLayoutParams();
		 params.width=screenWidth;
		 params.height=screenWidth/2;
		 bannerrel.setLayoutParams(params);
		 
		 images_ga=(GuideGallery)view.findViewById(R.id.image_wall_gallery);
		 images_ga.setFocusable(true);
		 images_ga.setImageActivity(this);
		 images_ga.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				
				// The click position is reduced modulo the ad count before lookup, so position 7
				// with 3 ads selects ad 1.
				if(ads.get(arg2%ads.size()).getVip()==0&& ads.get(arg2%ads.size()).getFtvip()==1 && ads.get(arg2%ads.size()).getQyone()==0){
					Toast.makeText(getActivity(), "该业务圈已过期", Toast.LENGTH_SHORT).show();
				}else{
					Intent intent=new Intent();
					intent.setClass(getActivity(), ProductInfoActivity.class);
					Bundle bundle=new Bundle();
					bundle.putInt("pid", ads.get(arg2%ads.size()).getId());
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
		 
		myGridView.setFocusable(false);
		 
		 // The timer fires first after 5 s and then every 5 s; each run posts the next gallery
		 // position.
		 timeTaks = new ImageTimerTask();
		 autoGallery = new Timer();
		 autoGallery.scheduleAtFixedRate(timeTaks, pager*5000, pager*5000);
		 // Every 1.5 s the watchdog checks timeFlag while holding the task's lock; once onResume
		 // has cleared it, the watchdog sets timeCondition and calls notifyAll so that a task
		 // blocked in wait continues.
		 timeThread = new Thread(){
				public void run() {
					while(!isExit && timeThread == this)
					{
						try {
							Thread.sleep(1500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						} 
						synchronized (timeTaks) {
							if (timeFlag == false)						
							{
								timeTaks.timeCondition = true;
								timeTaks.notifyAll();
								timeFlag = true;
							}
						}
						}
					
				}
			};
			
			timeThread.start();
			
			
			 pointLinear = (LinearLayout)view.findViewById(R.id.gallery_point_linear);
			 
			 // The adapters receive the live lists, so after filling them parserJSON only needs to
			 // call notifyDataSetChanged.
			 imageAdapter = new ImageAdapter(getActivity(), ads,ShouyeFragment.this);
			 images_ga.setAdapter(imageAdapter);
			 gridview_adapter=new MyGridViewAdapter(getActivity(), gridviews);
			 myGridView.setAdapter(gridview_adapter);
		
	}

	/**
	 * Fills the screen, banner included, from the last response stored under json_index before any
	 * network refresh; a null or empty cache value is skipped.
	 */
	private void addlist() {
		try {
			
			String	json=appcontext.getDiskCache(
					"json_index");
			
		if (!"".equals(json)&&json!=null) {
			parserJSON(json, true);
		}
		} catch (IOException e) {
			e.printStackTrace();
		}
		}
	
	/**
	 * Rebuilds one dot per ad, the first white and the rest dark; each margin is screenWidth/100,
	 * which is 10 pixels on a 1080-pixel screen. With no ads the row stays empty.
	 */
	public void initValue(){
		pointLinear.removeAllViews();
		 if(ads.size() > 0)
		 {
				for(int i =0; i<ads.size(); i++)
				{
					ImageView pointView = new ImageView(getActivity());
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.setMargins(screenWidth/100, screenWidth/100, screenWidth/100, screenWidth/100);
					pointView.setLayoutParams(lp);
					if (i == 0)
					{
						pointView.setBackgroundResource(R.drawable.white_dot);
					}
					else
					{
						pointView.setBackgroundResource(R.drawable.dark_dot);
					}
					pointLinear.addView(pointView);
				}
		 }
	}
	 /**
	 * 初始化下拉刷新控件并开始刷新
	 * 
	 */
	private void initPull() {
		// 设置可以上拉和下拉
	    mPullScrollView.setPullLoadEnabled(true);
		// Pull-up loading stays enabled while loading on scroll is off, so more items load only
		// when the user pulls up.
		mPullScrollView.setScrollLoadEnabled(false);
		mPullScrollView.setOnRefreshListener(new OnRefreshListener<ScrollView>() {
	
		    public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				downrefsh();
			}
	
			public void onPullUpToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				uprefsh();
	
			}
		});
		
		// 设置刷新时间
		setLastUpdateTime();
		// Asks the view to refresh at once, with 500 as the delay argument; the listener above
		// sends pull-down refreshes to downrefsh, and onResume calls initPull again when it needs
		// a reload.
		mPullScrollView.doPullRefreshing(true, 500);
		
		}

	/**
	 * 设置刷新时间
	 * 
	 */
	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		mPullScrollView.setLastUpdatedLabel(text);
	}
	

	/**
	 * Returns an empty label for 0; any other value is formatted as month-day hour:minute through
	 * mDateFormat.
	 */
	private String formatDateTime(long time) {
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}

	 /**
	 * 设置监听器
	 * 
	 */
	public void setListener() {
		search_img.setOnClickListener(this);
	}
	 /**
	 * 响应控件的单击事件
	 * 
	 */
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_img:
		{
			Intent intent10=new Intent();
			intent10.setClass(getActivity(), SearchActivity.class);
			startActivity(intent10);
			break;
		}
			
		default:
			break;
		}
	}
		 /**
		  * 设置自动滚动的时候，点的切换
		  * @param cur
		  */
		 public void changePointView(int cur)
		 {
			
			 // Looks up the dot row again instead of using pointLinear; the local variable
			 // declared on the next line shadows the view field.
			 LinearLayout pointLinear = (LinearLayout)view.findViewById(R.id.gallery_point_linear);
			 View view = pointLinear.getChildAt(positon);
			 View curView = pointLinear.getChildAt(cur);
			 // Changes happen only when both dots exist. With positon 0 and cur 2, dot 0 turns
			 // dark, dot 2 turns white and positon becomes 2. A cur out of range leaves the row
			 // and positon unchanged.
			 if (view != null && curView != null)
			 {
				 
				 ImageView pointView = (ImageView)view;
				 ImageView curPointView = (ImageView)curView;
				 pointView.setBackgroundResource(R.drawable.dark_dot);
				 curPointView.setBackgroundResource(R.drawable.white_dot);
				 positon = cur;
			 }
		 }
		 
		
		 /**
		  * Calls setSelection on the handler's thread instead of the timer thread; each message
		  * carries the target index under pos.
		  */
		 final Handler autoGalleryHandler = new Handler() {
		    	@Override
		    	public void handleMessage(Message msg) {
		    		super.handleMessage(msg);
		    		switch (msg.what) {
		    		case pager:					
		    			images_ga.setSelection(msg.getData().getInt( "pos"));
		    			break;
		    		default:
		    			break;
		    		}
		    	}
		    };
		    
		    /**
		     * Timer task that advances the banner. It blocks in wait while timeCondition is false,
		     * which is what onPause sets; the watchdog and onDestroyView set it to true and call
		     * notifyAll to release the task.
		     */
		    public class ImageTimerTask extends TimerTask {
				public volatile boolean timeCondition = true;
			    @Override
			    public void run() {
			    	synchronized (this) {
			    		while (!timeCondition) {
			    			try {
			    				Thread.sleep(100);
			    				this.wait();
			    			} catch (InterruptedException e) {
			    				// Clears the interrupted status, and the loop then checks
			    				// timeCondition again, so an interrupt by itself does not let the
			    				// task through.
			    				Thread.interrupted();
			    			}
			    		}
			    	}
			    	try{
			    		
			    		// The next position is the current selection plus one, so a selection of 4
			    		// posts 5; the value is not limited to the ad count here.
			    		gallerypisition=images_ga.getSelectedItemPosition()+1;
			    		System.out.println(String.valueOf(gallerypisition));
			    		 Message msg = new Message(); 
			    		 Bundle date = new Bundle(); 
			    			date.putInt("pos", gallerypisition);
			    		 msg.setData(date); 
		    				msg.what = pager; 
		     				autoGalleryHandler.sendMessage(msg); 
				    }catch (Exception e) {
				    	e.printStackTrace();
				    }
			    }
		    }
		    
		    Timer autoGallery;

		    @Override
			public void onResume() {
		        super.onResume();
		        
		        // Clearing timeFlag lets the watchdog resume the auto-scroll that onPause paused.
		        timeFlag=false;
		        
		        // Application-wide flags request a reload: shanchu equal to 1, or changecity_resh
		        // equal to "1", each resets its own flag and calls initPull.
		        if (AppContext.getInstance().shanchu == 1) {
					AppContext.getInstance().shanchu = 0;
					 initPull();
				}
		        
		        if (AppContext.getInstance().changecity_resh.equals("1")) {
		        	
		        	// A blank city shows the nationwide label; requests send the same trimmed
		        	// value as shi.
		        	if("".equals(AppContext.getInstance().change_city_city.trim())){
		        		 change_city_tv.setText("切换城市:全国");
		        	}else{
		        	 change_city_tv.setText(AppContext.getInstance().change_city_city.trim());
		        	}
		        	AppContext.getInstance().changecity_resh = "0";
		        	 initPull();
				}
		        
		        
		    }
				@Override
				public void onPause() {
					super.onPause();
					// Pauses the banner: the next timer run blocks in wait until timeCondition is
					// true again.
					timeTaks.timeCondition=false;
				}
				
				@Override
				public void onStop() {
					super.onStop();
				}
				
				@Override
				public void onDestroyView() {
					super.onDestroyView();
					// The order matters: clearing timeThread ends the watchdog loop, cancel stops
					// further timer runs, and notifyAll releases a task that is already waiting so
					// that its thread is not left blocked.
					timeThread = null;
					autoGallery.cancel();
					synchronized (timeTaks) {
						timeTaks.timeCondition = true;
						timeTaks.notifyAll();
					}
				}
	
				
				/**
				 * The watchdog loop also requires this field to be false.
				 */
				private boolean isExit = false; 
				
				
				
	 /**
		 * 网络获取加载更多
		 * 
		 */
				public void uprefsh() {
					
					// Without a network, both refresh indicators are completed at once so the view
					// does not stay in its loading state.
					if (!((AppContext) getActivity().getApplication())
							.isNetworkConnected()) {
						mPullScrollView.onPullDownRefreshComplete();
						mPullScrollView.onPullUpRefreshComplete();
						Toast.makeText(getActivity(), "网络未连接,请连接您的网络!",
								Toast.LENGTH_SHORT).show();
						return;
					} else {
						
						int page1= page;
						// A page value of 1 from the last response counts as the end: scroll
						// loading is turned off and a bottom-reached toast shows, with no request
						// sent.
						if(page1==1){
							
							mPullScrollView.setScrollLoadEnabled(false);
							mPullScrollView.onPullDownRefreshComplete();
							mPullScrollView.onPullUpRefreshComplete();
							Toast.makeText(getActivity(), "已到最底部!", Toast.LENGTH_SHORT).show();

						}else{
						
						AjaxParams params = new AjaxParams();
						params.put("mobile", AppContext.getInstance().getUserName());
						params.put("page", pagej+"");
						params.put("shi", AppContext.getInstance().change_city_city.trim());
						
						FinalHttp finalHttp = new FinalHttp();
						// Requests are not retried and time out after 5 s; a failure only ends the
						// indicators, updates the time label and shows a toast.
						finalHttp.configRequestExecutionRetryCount(0);
						finalHttp.configTimeout(5*1000);
						finalHttp.post("http://service.example/json_index.php", params,
								new AjaxCallBack<String>() {
									

									
									@Override
									public void onFailure(Throwable t, int errorNo,
											String strMsg) {
										mPullScrollView.onPullDownRefreshComplete();
										mPullScrollView.onPullUpRefreshComplete();
										setLastUpdateTime();
										Toast.makeText(appcontext, "网络缓慢，请重试。", Toast.LENGTH_SHORT).show();
											
									}

									@Override
									public void onStart() {

									}

									@Override
									public void onLoading(long count, long current) {
										super.onLoading(count, current);

									}

									@Override
									public void onSuccess(String t) {
										mPullScrollView.onPullDownRefreshComplete();
										mPullScrollView.onPullUpRefreshComplete();
										setLastUpdateTime();
										// Parses with is set to false, so the banner stays as it
										// is and new grid items are appended after the existing
										// ones; later pages are not written to the cache.
										parserJSON(t, false);
									}
								});
						
					
				  		}
						
					}
					
				}
				
				public void downrefsh() {
					
					if (!((AppContext) getActivity().getApplication())
							.isNetworkConnected()) {
						mPullScrollView.onPullDownRefreshComplete();
						mPullScrollView.onPullUpRefreshComplete();
						Toast.makeText(getActivity(), "网络未连接,请连接您的网络!",
								Toast.LENGTH_SHORT).show();
						return;
					} else {
						
						
						
						AjaxParams params = new AjaxParams();
						params.put("mobile", AppContext.getInstance().getUserName());
						// Always requests the first page for the chosen city, with sheng sent as
						// an empty value.
						params.put("page", "1");
						params.put("sheng", "");
						Log.e("shi", AppContext.getInstance().change_city_city);
						params.put("shi", AppContext.getInstance().change_city_city.trim());
						FinalHttp finalHttp = new FinalHttp();
						finalHttp.configRequestExecutionRetryCount(0);
						finalHttp.configTimeout(5*1000);
						finalHttp.post("http://service.example/json_index.php", params,
								new AjaxCallBack<String>() {

									
									@Override
									public void onFailure(Throwable t, int errorNo,
											String strMsg) {
										mPullScrollView.onPullDownRefreshComplete();
										mPullScrollView.onPullUpRefreshComplete();
										setLastUpdateTime();
										Toast.makeText(appcontext, "网络缓慢，请重试。", Toast.LENGTH_SHORT).show();
											
									}

									@Override
									public void onStart() {

									}

									@Override
									public void onSuccess(String t) {
										mPullScrollView.onPullDownRefreshComplete();
										mPullScrollView.onPullUpRefreshComplete();
										setLastUpdateTime();
										// After the indicators are completed, a fragment with no
										// activity stops here, so no lists, views or cache are
										// touched.
										if (getActivity() == null) return;
										// The lists are cleared before parsing because parserJSON
										// only appends to them.
										ads.clear();
										gridviews.clear();
										parserJSON(t, true);
										
										try {
											// Stores the raw response so that addlist can show it
											// on the next start.
											appcontext.setDiskCache("json_index", t);
										} catch (IOException e) {
											e.printStackTrace();
										}
										
									}
								});

					}
					
				}
				
				
				/**
				 * 解析首页数据，is为true时同时解析轮播图
				 * @param str : 返回的json字符串
				 * @param is : 是否解析轮播图
				 */
				public void parserJSON(String str,boolean is){
					try {
						// Appends items to the shared lists and updates the paging fields, the
						// message count and the red dot; it never clears the lists itself.
						JSONObject obj = new JSONObject(str);
						Log.e("str", str);
						
						tstime=Long.parseLong(obj.getString("tstime"));
						// The pic key is read even when is is false, so a response without it
						// throws JSONException and no grid items are parsed.
						JSONArray picarray = obj.getJSONArray("pic");
						
						if(is){
							if(picarray.length()>0){
							for( int i =0; i<picarray.length(); i++)
							{
								JSONObject ob = picarray.getJSONObject(i);
								ProductDetails p=new ProductDetails();
								
								p.setId(ob.getInt("id"));
								p.setImgUrl(ob.getString("pic"));
								p.setCnname(ob.getString("cnname"));
								p.setMobile(ob.getString("mobile"));
								p.setUserpic(ob.getString("upic"));
								p.setSzd(ob.getString("szd"));
								p.setUid(ob.getInt("uid"));
								p.setTitle(ob.getString("title"));
								p.setUpicx(ob.getString("upicx"));
								p.setUserpicx(ob.getString("userpicx"));
								p.setUserpicz(ob.getString("userpicz"));
								p.setVip(ob.getInt("vip"));
								p.setFtvip(ob.getInt("ftvip"));
								p.setQyone(ob.getInt("qyone"));
								ads.add(p);
							
							}	
							imageAdapter.notifyDataSetChanged();
							initValue();
						}else{
							// An empty pic array hides the whole banner area.
							bannerrel.setVisibility(View.GONE);
						}
							
						}
						
						
						JSONArray userpicarray = obj.getJSONArray("userpic");
						for( int i =0; i<userpicarray.length(); i++)
						{
							JSONObject ob = userpicarray.getJSONObject(i);
							ProductDetails p=new ProductDetails();
							
							p.setId(ob.getInt("id"));
							p.setImgUrl(ob.getString("userpic"));
							p.setCnname(ob.getString("cnname"));
							p.setMobile(ob.getString("mobile"));
							p.setUserpic(ob.getString("upic"));
							p.setSzd(ob.getString("szd"));
							p.setUid(ob.getInt("uid"));
							p.setTitle(ob.getString("title"));
							p.setUpicx(ob.getString("upicx"));
							p.setUserpicx(ob.getString("userpicx"));
							p.setUserpicz(ob.getString("userpicz"));
							p.setVip(ob.getInt("vip"));
							p.setFtvip(ob.getInt("ftvip"));
							p.setQyone(ob.getInt("qyone"));
							gridviews.add(p);
						
						}
						
						// page is read as text and then parsed as a number; pagej, userid, comment
						// and num must be integer fields.
						page= Integer.parseInt(obj.optString("page"));
						pagej=obj.getInt("pagej");
						userid=obj.getInt("userid");
						comment=obj.getInt("comment");
						
						AppContext.getInstance().setNum(obj.getInt("num"));
						
						
						
						// The red dot shows only when tstime is newer than the stored message
						// time; for example 1700 against 1650 shows it, while equal values hide
						// it.
						if(tstime>AppContext.getInstance().getZhanneixiaoxi()){
							hongdian_img.setVisibility(View.VISIBLE);
						}else{
							hongdian_img.setVisibility(View.INVISIBLE);
						}
						
						
						gridview_adapter.notifyDataSetChanged();
					} catch (JSONException e) {
						e.printStackTrace();
						imageAdapter.notifyDataSetChanged();
						gridview_adapter.notifyDataSetChanged();
					}
				}
	
			

	
}
