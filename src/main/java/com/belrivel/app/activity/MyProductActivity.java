/*
 * Shows a pull-to-refresh list of the signed-in user's entries, loaded page by page from a JSON
 * endpoint keyed by uid. Pull-down reloads page 1 into a cleared list, and pull-up appends the
 * page the last response pointed to; both paths end in parserJSON, which fills myprolist and ends
 * the refresh indicators through the handler. Select-all and bulk delete work on the beans' check
 * flags. Bulk delete, and the per-row menu that MyProductAdapter opens through dianji, lead to
 * delete, enable, edit or recharge actions. Confirmations come back through onActivityResult with
 * request code 1 for bulk delete and 70 for enable.
 */
package com.belrivel.app.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMGroupInfo;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.belrivel.app.AppContext;
import com.belrivel.app.R;
import com.belrivel.app.adapter.MyProductAdapter;
import com.belrivel.app.domain.MyProductBean;
import com.belrivel.app.pullrefresh.PullToRefreshBase;
import com.belrivel.app.pullrefresh.PullToRefreshListView;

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
 * 我的业务圈
 * 
 */
public class MyProductActivity extends BaseActivity implements View.OnClickListener, MyProductAdapter.Dianji {

	private TextView centername, rightname_quanxuan, rightname_shanchu;
	private LinearLayout leftimg;

	private PullToRefreshListView myScrollView;
	private ListView myproduct_list;

	/**
	 * The rows shown by the list, handed to the adapter in initInfo; the code here changes it in
	 * place and then calls notifyDataSetChanged, and it is cleared only on a pull-down success.
	 */
	private List<MyProductBean> myprolist = new ArrayList<MyProductBean>();

	private MyProductAdapter myProductAdapter;
	/**
	 * Pattern used for the last-updated label: two-digit month and day, then 24-hour hours and
	 * minutes.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	List<Integer> selected = new ArrayList<Integer>();

	/**
	 * Comma-joined ids built by the bulk-delete branch of onActivityResult; the enable request
	 * (code 70) sends whatever this field holds at that moment.
	 */
	private String pid = "";
	/**
	 * Select-all toggle state; it flips on each tap and does not look at the rows' current check
	 * flags.
	 */
	boolean isall=false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_myproduct);
		// initView must run first, because initListener, initInfo and initPull all use the views
		// it looks up.
		initView();
		initListener();
		initInfo();
		initPull();
	}

	/**
	 * Looks up the title bar and list views and sets the visible title; the two right-hand texts
	 * get only listeners, not text, here.
	 */
	public void initView() {
		leftimg = (LinearLayout) findViewById(R.id.leftimg);
		leftimg.setVisibility(View.VISIBLE);
		centername = (TextView) findViewById(R.id.centername);
		centername.setVisibility(View.VISIBLE);
		centername.setText("我的业务圈");
		rightname_quanxuan = (TextView) findViewById(R.id.rightname_quanxuan);
		rightname_shanchu = (TextView) findViewById(R.id.rightname_shanchu);

		myScrollView = (PullToRefreshListView) findViewById(R.id.promotion_pulltoscrollview_myproduct);
	}

	/**
	 * Sends back, select-all and delete taps to onClick in this activity.
	 */
	private void initListener() {
		leftimg.setOnClickListener(this);
		rightname_quanxuan.setOnClickListener(this);
		rightname_shanchu.setOnClickListener(this);
	}

	private void initInfo() {
		// The inner ListView of the pull-to-refresh wrapper is what takes the adapter; row actions
		// arrive through the dianji callback rather than the item-click listener.
		myproduct_list = myScrollView.getRefreshableView();
		myProductAdapter = new MyProductAdapter(this, myprolist, this);
		myproduct_list.setAdapter(myProductAdapter);
		myproduct_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
			}
		});
	}

	@Override
	public void onResume() {
		 // A shared AppContext flag of 1 asks for a reload; resetting it to 0 first makes each
		 // setting cause only one reload.
		 if(AppContext.getInstance().myproduct==1){
		     AppContext.getInstance().myproduct=0;
		     initPull();
		 }
		super.onResume();
	}
	
	/**
	 * Wires pull-down to downrefsh and pull-up to uprefsh and starts a refresh; it is called again
	 * from onResume and after a successful enable, which re-registers the listener each time.
	 */
	private void initPull() {
		myScrollView.setPullLoadEnabled(true);
		myScrollView.setScrollLoadEnabled(false);
		myScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				downrefsh();
			}

			@Override
			public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
				uprefsh();
			}
		});
		setLastUpdateTime();
		// Kicks off a pull-down refresh, which reaches downrefsh through the listener set just
		// above.
		myScrollView.doPullRefreshing(true, 500);

	}

	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		myScrollView.setLastUpdatedLabel(text);
	}

	/**
	 * A time of 0 gives an empty label; any other millisecond value is formatted with mDateFormat.
	 */
	private String formatDateTime(long time) {
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}
	
	private int i;
	public static final int pager = 1;
	
	/**
	 * Ends both refresh indicators and stamps the update time when a message with what 1 (DELETE)
	 * arrives; any other what, such as 309, falls to default and does nothing.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case DELETE:
				myScrollView.onPullDownRefreshComplete();
				myScrollView.onPullUpRefreshComplete();
				setLastUpdateTime();
				break;

			default:
				break;
			}
		};
	};
	public static final int DELETE = 1;

	/**
	 * Loads the next page and appends it. Without a network, both indicators are ended at once so
	 * the list does not stay in the refreshing state.
	 */
	public void uprefsh() {
		if (!((AppContext) getApplication()).isNetworkConnected()) {
			myScrollView.onPullDownRefreshComplete();
			myScrollView.onPullUpRefreshComplete();
			Toast.makeText(this, "网络未连接,请连接您的网络!", Toast.LENGTH_SHORT).show();
		} else {
			// page holds the value from the last parsed response; 1 is taken to mean there is
			// nothing more to load. Before any response, page is 0 and pagej is 1, so the request
			// goes out for page 1.
			if (page == 1) {
				myScrollView.setScrollLoadEnabled(false);
				myScrollView.onPullDownRefreshComplete();
				myScrollView.onPullUpRefreshComplete();
				Toast.makeText(MyProductActivity.this, "没有更多数据!", Toast.LENGTH_SHORT).show();
			} else {
				AjaxParams params = new AjaxParams();
				params.put("page", new StringBuilder(String.valueOf(pagej)).toString());
				params.put("uid", new StringBuilder(String.valueOf(AppContext.getInstance().getUserID())).toString());
				FinalHttp finalHttp = new FinalHttp();
				// No retries and a 5000 ms timeout, so a slow server reaches onFailure quickly and
				// the indicators are released there.
				finalHttp.configRequestExecutionRetryCount(0);
				finalHttp.configTimeout(5000);
				finalHttp.post("http://api.example/json_user_product_list.php", params, new AjaxCallBack<String>() {

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						myScrollView.onPullDownRefreshComplete();
						myScrollView.onPullUpRefreshComplete();
						setLastUpdateTime();
						Toast.makeText(MyProductActivity.this, "网络缓慢，请重试。", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(String t) {
						Log.w("response", t);
						// No clear here, so the new page's rows are added after the rows already
						// shown.
						parserJSON(t, true);
					}
				});
			}
		}
	}

	/**
	 * Reloads from page 1 with the same network check and HTTP settings as uprefsh.
	 */
	public void downrefsh() {
		if (!((AppContext) getApplication()).isNetworkConnected()) {
			myScrollView.onPullDownRefreshComplete();
			myScrollView.onPullUpRefreshComplete();
			Toast.makeText(this, "网络未连接,请连接您的网络!", Toast.LENGTH_SHORT).show();
		} else {
			AjaxParams params = new AjaxParams();
			params.put("page", "1");
			params.put("uid", new StringBuilder(String.valueOf(AppContext.getInstance().getUserID())).toString());
			FinalHttp finalHttp = new FinalHttp();
			finalHttp.configRequestExecutionRetryCount(0);
			finalHttp.configTimeout(5000);
			finalHttp.post("http://api.example/json_user_product_list.php", params, new AjaxCallBack<String>() {

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					myScrollView.onPullDownRefreshComplete();
					myScrollView.onPullUpRefreshComplete();
					setLastUpdateTime();
					Toast.makeText(MyProductActivity.this, "网络缓慢，请重试。", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onStart() {
				}

				@Override
				public void onSuccess(String t) {
					Log.w("response", t);
					// Clearing only on success keeps the old rows visible when the request fails.
					myprolist.clear();
					parserJSON(t, true);
				}
			});
		}
	}
	
	
	
	/**
	 * Paging state read by uprefsh and overwritten by each successful parse; optInt gives 0 when a
	 * key is absent.
	 */
	public int page = 0;
	public int pagej = 1;
		/**
		 * Parses the userp array into MyProductBean rows appended to myprolist, then updates the
		 * paging fields and the AppContext vip values. With isflag true, the refresh indicators
		 * are ended 100 ms later through the handler; both callers pass true.
		 */
		public void parserJSON(String str, boolean isflag) {
			try {
				Log.e("我的业务圈列表", str);
				JSONObject object = new JSONObject(str);
				JSONArray jsonarray = object.getJSONArray("userp");
				if (jsonarray.length() > 0) {
					for (int i = 0; i < jsonarray.length(); i++) {
						JSONObject jsonObject = jsonarray.getJSONObject(i);
						MyProductBean map = new MyProductBean();
						map.name = jsonObject.optString("title");
						map.date = jsonObject.optString("ptime");
						map.id = jsonObject.optString("id");
						map.join = "已加入";
						// Shows the two counts as a bracketed pair, e.g. jrcp 3 and rl 10 give
						// "(3/10)".
						map.num = "("+jsonObject.optString("jrcp") + "/" + jsonObject.optString("rl")+")";
						map.qyone = jsonObject.optInt("qyone");
						map.check = false;
						map.description = jsonObject.optString("description");
						map.gg = jsonObject.optString("gg");
						map.picurl = jsonObject.optString("picurl");
						map.sptitle = jsonObject.optString("sptitle");
						map.shipin = jsonObject.optString("shipin");
						map.classname = jsonObject.optString("classname");
						map.ftvip = jsonObject.optInt("ftvip");
						// Unlike the opt calls, getInt throws when vipuser is missing or not
						// numeric. The catch then ends the loop with earlier rows kept, and the
						// paging and vip fields are not updated.
						map.vipuser = jsonObject.getInt("vipuser");
						myprolist.add(map);

					}
				} else {
					// An empty array still falls through to update page and pagej, so a pull-up
					// after an empty page uses the new values.
					Toast.makeText(this, "暂无数据", 2).show();
				}
				pagej = object.optInt("pagej");
				page = object.optInt("page");
				// Written to static AppContext fields, so other screens read the values from the
				// latest list response.
				AppContext.vip1=object.optString("vip");
				AppContext.ftvip=object.optString("ftvip");
			} catch (JSONException e1) {
				Log.e("zsy", "解析异常");
				e1.printStackTrace();
				Toast.makeText(this, "解析异常", 2).show();
			}
			if (isflag) {
				myProductAdapter.notifyDataSetChanged();
				// The delay lets the list redraw with the new rows before the handler ends the
				// refresh indicators; what 1 matches DELETE.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						Message msg = new Message();
						msg.what = 1;
						handler.sendMessage(msg);
					}
				}, 100);
			} else {
				myProductAdapter.notifyDataSetChanged();
			}
		}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftimg:// 返回
			finish();
			break;
		case R.id.rightname_quanxuan:// 全选
		    // A first tap checks every row, a second unchecks every row, whatever was ticked by
		    // hand in between.
		    isall=!isall;
			for(int i=0;i<myprolist.size();i++){
			    if(isall){
			        if(myprolist.get(i).check==false){
			            myprolist.get(i).check=true;
			        }
			    }else{
			        myprolist.get(i).check=false;
			    }
			}
			myProductAdapter.notifyDataSetChanged();
			break;
		case R.id.rightname_shanchu: // 删除
			// Request code 1; the deletion itself runs only when the dialog returns result code
			// 100.
			startActivityForResult(new Intent(this, MyAlertDialog.class).putExtra("delete_pro", true).putExtra("msg", "是否删除选中数据").putExtra("cancel", true), 1);
			break;

		default:
			break;
		}
	}

	/**
	 * Deletes the given ids on the server while a progress dialog shows. On a "0" message, it also
	 * exits and deletes the first public chat group whose name equals title, then reloads the
	 * list.
	 */
	private void deletedata(String pid,final String title) {
		final ProgressDialog pd=new ProgressDialog(this);
		pd.setMessage("正在删除...");
		pd.show();
		AjaxParams params = new AjaxParams();
		params.put("uid", new StringBuilder(String.valueOf(AppContext.getInstance().getUserID())).toString());
		params.put("pid", pid);
		FinalHttp finalHttp = new FinalHttp();
		finalHttp.configRequestExecutionRetryCount(0);
		finalHttp.configTimeout(5000);
		finalHttp.post("http://api.example/json_procute_del.php", params, new AjaxCallBack<String>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
			    if(pd!=null){
                    pd.dismiss();
                }
				Toast.makeText(MyProductActivity.this, "亲,网络异常了,请重试!", 2).show();
				// Sent with what 309, which the handler's switch does not match.
				handler.sendEmptyMessageDelayed(309, 0);
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(String t) {
				try {
					JSONObject jo = new JSONObject(t);
					String message = jo.getString("message");
					if (message.equals("0")) {
					    // The chat group lookup and delete run on a separate thread; the UI work
					    // after it is posted back with runOnUiThread, since views may only be
					    // touched on the main thread.
					    new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    List<EMGroupInfo> groupsList = EMGroupManager.getInstance().getAllPublicGroupsFromServer();
                                    if(groupsList!=null){
                                        for (int i = 0; i < groupsList.size(); i++) {
                                            // With a null title, as passed by bulk delete, equals
                                            // never matches a group name, so no group is removed.
                                            if (groupsList.get(i).getGroupName().equals(title)) {
                                                EMGroupManager.getInstance().exitAndDeleteGroup(groupsList.get(i).getGroupId());
                                                break;
                                            }
                                        }
                                    }
                                } catch (EaseMobException e) {
                                    e.printStackTrace();
                                }
                                // Sits outside the try, so the dialog is dismissed and the list
                                // reloaded even when the group step throws.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(pd!=null){
                                            pd.dismiss();
                                        }
                                        // Sets a shared AppContext flag to 1 after a successful
                                        // delete.
                                        AppContext.getInstance().shanchu=1;
                                        myScrollView.doPullRefreshing(true, 0);
                                        Toast.makeText(MyProductActivity.this, "删除成功", 2).show();
                                    }
                                });
                            }
                        }).start();
					    
					} else {
					    if(pd!=null){
	                        pd.dismiss();
	                    }
						Toast.makeText(MyProductActivity.this, "删除失败", 2).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					if(pd!=null){
						pd.dismiss();
					}
					Toast.makeText(MyProductActivity.this, "删除失败", 2).show();
				}

			}
		});
	}
	
	/**
	 * Exits and deletes one chat group by id on a background thread; both outcomes post a runnable
	 * back to the UI thread.
	 */
	private void deleteGrop(final String groupId){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					EMGroupManager.getInstance().exitAndDeleteGroup(groupId);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
						}
					});
				} catch (Exception e) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
						}
					});
				}
			}
		}).start();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 100 is acted on; any other result leaves the list and pid unchanged.
		if (resultCode == 100) {
			if (requestCode == 1) {
				pid = "";
				for (int i = 0; i < myprolist.size(); i++) {
					if (myprolist.get(i).check == true) {
						// Builds the ids with a trailing comma, e.g. checked ids 12 and 15 give
						// "12,15,".
						pid = pid + myprolist.get(i).id + ",";
					}
				}
				if (pid.equals("")) {
					Toast.makeText(this, "请勾选您要删除的发布产品", 2).show();
					return;
				}
				// A null title is passed, so deletedata removes no chat group for a bulk delete.
				deletedata(pid, null);
				
			}else if(requestCode==70){
			    final ProgressDialog pd=new ProgressDialog(this);
                pd.setMessage("正在启用...");
                pd.show();
                AjaxParams params = new AjaxParams();
                // Sends the pid field, not an id from the row that opened the menu.
                params.put("pid", pid);
                params.put("uid", new StringBuilder(String.valueOf(AppContext.getInstance().getUserID())).toString());
                FinalHttp finalHttp = new FinalHttp();
                finalHttp.configRequestExecutionRetryCount(0);
                finalHttp.configTimeout(5000);
                finalHttp.post("http://api.example/json_yige_p.php", params, new AjaxCallBack<String>() {

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        if(pd!=null){
                            pd.dismiss();
                        }
                        Toast.makeText(MyProductActivity.this, "网络连接超时", 2).show();
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String t) {
                        if(pd!=null){
                            pd.dismiss();
                        }
                        try {
                            JSONObject jo = new JSONObject(t);
                            String message = jo.getString("message");
                            if (message.equals("0")) {
                                Toast.makeText(MyProductActivity.this, "启用成功", 2).show();
                                // On success, the whole list is reloaded from page 1 through
                                // initPull.
                                initPull();
                            } else {
                                Toast.makeText(MyProductActivity.this, "启用失败", 2).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        
                    }
                });
			}
		}
	}
	/**
	 * Asks for confirmation with request code 70, which onActivityResult answers with the enable
	 * request.
	 */
	public void qiyong(){
	    startActivityForResult(new Intent(this, MyAlertDialog.class).putExtra("qiyong", true).putExtra("msg", "确定启用该业务圈?").putExtra("cancel", true), 70);
	}

	@Override
	public void dianji(final String pid, final String str, final MyProductBean MyProductBean, final String title, final int i) {
		if(i==0){
		    final String[] xuanxiang={str,"删除"};
	        Dialog alertDialog = new AlertDialog.Builder(this).setItems(xuanxiang, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String str=xuanxiang[which];
                    if(str.equals("删除")){
                        // Uses this row's pid and title, so a matching chat group is also removed,
                        // unlike a bulk delete.
                        deletedata(pid,title);
                    }else if(str.equals("启用(VIP已过期，只能选择启用一个项目)")){
                        qiyong();
                    }else if (str.equals("修改")) {
                        Intent intent = new Intent();
						intent.setClass(MyProductActivity.this, ChangeMyPro.class);
						Bundle bunle = new Bundle();
						// The whole bean is passed serialized to ChangeMyPro for editing.
						bunle.putSerializable("MyProductBean", MyProductBean);
						intent.putExtras(bunle);
						startActivity(intent);
					}else if(str.equals("已过期,点击充值")){
					    Intent intent=new Intent();
                        intent.setClass(MyProductActivity.this, PayActivity.class);
                        startActivity(intent);
					}
                }
            }).create();// 创建对话框
	        alertDialog.setCanceledOnTouchOutside(true);// 点击边缘可取消
	        alertDialog.setCancelable(true);// 可取消
	        alertDialog.show();// 显示对话框
		}else if(i==1){
		    // The same label dispatch as mode 0, minus the delete option.
		    final String[] xuanxiang={str};
            Dialog alertDialog = new AlertDialog.Builder(this).setItems(xuanxiang, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String str=xuanxiang[which];
                    if(str.equals("启用(VIP已过期，只能选择启用一个项目)")){
                        qiyong();
                    }else if (str.equals("修改")) {
                        Intent intent = new Intent();
                        intent.setClass(MyProductActivity.this, ChangeMyPro.class);
                        Bundle bunle = new Bundle();
                        bunle.putSerializable("MyProductBean", MyProductBean);
                        intent.putExtras(bunle);
                        startActivity(intent);
                    }else if(str.equals("已过期,点击充值")){
                        Intent intent=new Intent();
                        intent.setClass(MyProductActivity.this, PayActivity.class);
                        startActivity(intent);
                    }
                }
            }).create();// 创建对话框
            alertDialog.setCanceledOnTouchOutside(true);// 点击边缘可取消
            alertDialog.setCancelable(true);// 可取消
            alertDialog.show();// 显示对话框
		}
		
	}

}
