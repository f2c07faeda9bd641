/*
 * Looks up one user by the search text passed in the intent and shows any match in a single row.
 * addlist posts the text to the search endpoint while a non-cancellable progress dialog is shown.
 * A match fills the row, stores the user's id and mobile, and wires two click handlers. Tapping
 * the row opens UserInfoActivity with the id. The add button calls addContact, which turns away
 * the user's own number and existing contacts before sending a friend request through
 * EMContactManager on a worker thread.
 */
package com.belrivel.app.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMContactManager;
import com.belrivel.app.AppContext;
import com.belrivel.app.R;
import com.belrivel.app.widget.RoundImageView;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索好友界面
 */
public class SearchFriendActivity extends BaseActivity  implements View.OnClickListener {
	private TextView centername;
	private LinearLayout leftimg;
	/**
	 * Search text from the "ss" extra; it stays null when the activity starts without extras.
	 */
	private String ss;
	
	RoundImageView   img; 
	TextView username ,area;
	Button add_friends_bt;
	private Bundle bundle;
	private ProgressDialog progressDialog;
	/**
	 * Fields of the found user, filled in onSuccess; mobile is the value addContact compares and
	 * sends as the contact name.
	 */
	private String cnname="",userpic="", szd="", mobile="";
	RelativeLayout item_left;
	/**
	 * The found user's id, passed to UserInfoActivity as "uid"; it is 0 until a match arrives.
	 */
	private int id=0;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.searchactivity);
		bundle = this.getIntent().getExtras();
		if (bundle != null) {
			ss = bundle.getString("ss", "");
		}

		initView();
		addlist();
	}

	public void initView() {
		centername = (TextView) findViewById(R.id.centername);
		centername.setText("搜索好友");
		leftimg = (LinearLayout) findViewById(R.id.leftimg);
		leftimg.setVisibility(View.VISIBLE);

		img = (RoundImageView)findViewById(R.id.img);
		username= (TextView) findViewById(R.id.username);
		area= (TextView) findViewById(R.id.area);
		add_friends_bt= (Button)findViewById(R.id.add_friends_bt);
		item_left = (RelativeLayout) findViewById(R.id.item_left);
		leftimg.setOnClickListener(this);

	}

	private void addlist() {
		AjaxParams params = new AjaxParams();
		params.put("ss", ss);
		FinalHttp finalHttp = new FinalHttp();
		finalHttp.configRequestExecutionRetryCount(0);
		finalHttp.configTimeout(5000);
		finalHttp.post("http://app-backend.example/json_sousuo.php", params,
				new AjaxCallBack<String>() {

					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						// The dialog may still be null if the failure comes before onStart; hiding
						// item_left ensures no result row is shown.
						if (progressDialog != null)
							progressDialog.dismiss();
						item_left.setVisibility(View.GONE);
						Toast.makeText(SearchFriendActivity.this,
								"网络缓慢，请重试。", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onStart() {
						progressDialog = new ProgressDialog(
								SearchFriendActivity.this);
						progressDialog.setMessage("正在搜索,请稍候...");
						progressDialog.setCanceledOnTouchOutside(false);
						// The user cannot dismiss the dialog; only onSuccess or onFailure closes
						// it.
						progressDialog.setCancelable(false);
						progressDialog.show();
					}

					@Override
					public void onSuccess(String t) {

						Log.e("zsy", "success=" + t);
						if (progressDialog != null)
							progressDialog.dismiss();
						JSONObject s;
						try {
							s = new JSONObject(t);
							String message = s.getString("message");
							// Message "1" means no match, and the row is left as it was. A missing
							// key in a match throws JSONException, which is only printed, so
							// fields read before it keep their new values.
							if ("1".equals(message)) {
								Toast.makeText(SearchFriendActivity.this, "暂无该好友信息!",
										Toast.LENGTH_SHORT).show();
							} else {
								item_left.setVisibility(View.VISIBLE);
								id=s.getInt("id");
								cnname = s.getString("cnname");
								userpic = s.getString("userpic");
								szd = s.getString("szd");
								mobile = s.getString("mobile");
								// Each view is overwritten only when its field is non-empty, so
								// otherwise the layout's own text or image stays.
								if(cnname!=null && !"".equals(cnname)){
									username.setText(cnname); 
								}
                               if(userpic!=null && !"".equals(userpic)){
                            	   // Sets the placeholder image first, then loads the relative
                            	   // picture path under the server's base address into img.
                            	   AppContext.UtilAsyncBitmap.set(R.drawable.group_icon);
                   				AppContext.UtilAsyncBitmap.get(
            							"http://app-backend.example/" + userpic, img);
                              }
                            if(szd!=null && !"".equals(szd)){
                           	 // For example, szd "X" is shown as "( X )".
                           	 area.setText("("+" "+szd+" "+")");
                            }
                            // These handlers are installed only after a match, so before that this
                            // code makes the button and row do nothing.
                            add_friends_bt.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									addContact();
								}
							});
                            item_left.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									Intent intent=new Intent();
									intent.setClass(SearchFriendActivity.this, UserInfoActivity.class);
									Bundle b=new Bundle();
									b.putInt("uid", id);
									intent.putExtras(b);
									startActivity(intent);
								}
							});
                               
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
				});

	}
    
	public void addContact(){
		// Both checks use mobile: equal to the logged-in user name means self, and a key in the
		// contact map means already a friend. Each case shows MyAlertDialog and returns.
		if(AppContext.getInstance().getUserName().equals(mobile)){
			String st = "不能添加自己";
			startActivity(new Intent(this, MyAlertDialog.class).putExtra("msg", st));
			return;
		}
		if(AppContext.getInstance().getContactList().containsKey(mobile)){
			String st = "此用户已是你的好友";
			startActivity(new Intent(this, MyAlertDialog.class).putExtra("msg", st));
			return;
		}
		
		progressDialog = new ProgressDialog(this);
		String stri = "正在发送好友请求...";
		progressDialog.setMessage(stri);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();

		// The SDK call runs off the UI thread, and each outcome comes back through runOnUiThread
		// to dismiss the dialog and report.
		new Thread(new Runnable() {
			public void run() {
				try {
					EMContactManager.getInstance().addContact(mobile, "加个好友呗");
					runOnUiThread(new Runnable() {
						public void run() {
                             progressDialog.dismiss();
							String s1 = "发送好友请求成功,等待对方验证...";
							startActivity(new Intent(
									SearchFriendActivity.this,
									MyAlertDialog.class).putExtra("msg", s1));
						}
					});
				} catch (final Exception e) {
					runOnUiThread(new Runnable() {
						public void run() {
							// The exception's message is appended to the failure text shown in a
							// long toast.
							String s2 = "请求添加好友失败:" + e.getMessage();
							progressDialog.dismiss();
							Toast.makeText(getApplicationContext(), s2, Toast.LENGTH_LONG).show();
						}
					});
				}
			}
		}).start();
	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftimg:
			finish();
			break;
		}

	}

}
