/*
 * Runs the second step of sign-up: the user picks a location and enters a password twice. The
 * phone number arrives in the launching intent's extras. The location is chosen in QuyuActivity
 * and read back from the application's province field on every resume. register() checks the
 * inputs in order, then posts mobile, password and location with FinalHttp. When the server
 * answers "0", it creates a chat account with the same phone and password on a worker thread. That
 * thread returns to the UI through runOnUiThread, opens LoginActivity and closes both this
 * activity and RegisterActivity.
 */
package com.belrivel.app.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.belrivel.app.AppContext;
import com.belrivel.app.BaseApplication;
import com.belrivel.app.R;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册
 * 
 */
public class SuoZaiDiActivity extends BaseActivity implements View.OnClickListener {
	private TextView suozaidi; // 所在地
	private EditText mima,againmima;
	private ImageView suozaidi_img,mima_img,again_mima_img;
	private LinearLayout leftimg;
	private  Button sure;  //注册
	private TextView rightname;
	private Bundle bundle;
	private AppContext application;
	private String phone,province;
	private String pwd;
	/**
	 * Starts as "2" and is overwritten by the "message" value of each registration response.
	 */
	public String message="2";
	
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Read before the layout is set; null when the intent has no extras, in which case phone
		// stays null.
		bundle = getIntent().getExtras();
		setContentView(R.layout.suozaidi);
		application = (AppContext) getApplication();
		
		findViewByID();
		
		setonClickListener();
	}
	
	
	
	private void setonClickListener(){
		leftimg.setOnClickListener(this);
		sure.setOnClickListener(this);
		suozaidi.setOnClickListener(this);
		
		
		// Shows mima_img only while the text has at least six characters, the same minimum
		// register() enforces: "12345" hides it, "123456" shows it.
		mima.addTextChangedListener(new TextWatcher() {
			private CharSequence s;  
			@Override  
			public void onTextChanged(CharSequence s, int start, int before, int count) {  
				this.s = s;
	        }
			@Override  
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {  
				
	        }
			@Override  
			public void afterTextChanged(Editable s) {  
				if (s.toString().length()>=6) {
	            	mima_img.setVisibility(View.VISIBLE);
				}else {
					mima_img.setVisibility(View.INVISIBLE);
				}
	        }
		});
		
		// Same six-character rule for the confirmation field and its again_mima_img icon.
		againmima.addTextChangedListener(new TextWatcher() {
			private CharSequence s;  
			@Override  
			public void onTextChanged(CharSequence s, int start, int before, int count) {  
				this.s = s;
	        }
			@Override  
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {  
				
	        }
			@Override  
			public void afterTextChanged(Editable s) {  
				if (s.toString().length()>=6) {
					again_mima_img.setVisibility(View.VISIBLE);
				}else {
					again_mima_img.setVisibility(View.INVISIBLE);
				}
	        }
		});
		
		
	}
	
	

	@SuppressLint("NewApi")
	private void initValue() {
		
		rightname.setText("设置密码");
		province = application.province;
		if(!"".equals(province)){
			suozaidi_img.setVisibility(View.VISIBLE);
			suozaidi.setText(province);
		}else {
			suozaidi_img.setVisibility(View.INVISIBLE);
		}
		if (bundle != null) {
			// The "" default means a missing key gives an empty phone, and register() then sends
			// nothing.
			phone = bundle.getString("phone", "");
		}
	}
	
	
	

	private void findViewByID() {
		
		suozaidi=(TextView) findViewById(R.id.suozaidi); 
		suozaidi.requestFocus();
		leftimg=(LinearLayout) findViewById(R.id.leftimg);
		leftimg.setVisibility(View.VISIBLE);
		rightname=(TextView) findViewById(R.id.rightname);
		mima=(EditText) findViewById(R.id.mima);
		againmima=(EditText) findViewById(R.id.againmima);
		sure=(Button) findViewById(R.id.sure);
		suozaidi_img=(ImageView) findViewById(R.id.suozaidi_img);
		suozaidi_img.setVisibility(View.INVISIBLE);
		mima_img=(ImageView) findViewById(R.id.mima_img);
		mima_img.setVisibility(View.INVISIBLE);
		again_mima_img=(ImageView) findViewById(R.id.again_mima_img);
		again_mima_img.setVisibility(View.INVISIBLE);
		
	}
	
	

	@Override
	public void onResume() {
		super.onResume();
		initValue();
	}
	
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftimg:
			this.finish();
			break;
		case R.id.sure:
			register();
			break;
		case R.id.suozaidi:
			Intent intent = new Intent();
			// No result is returned through this intent; the choice is read back from
			// application.province in initValue.
			intent.setClass(SuoZaiDiActivity.this, QuyuActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
	
	
	
	/*
	 * 点击空白隐藏软键盘
	 */
	@Override  
	public boolean onTouchEvent(MotionEvent event) {  
	    // Touches that no view consumes close the keyboard; the return value is whether it was
	    // actually hidden.
	    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);  
	    View focus = getCurrentFocus();
	    // With no focused view there is no window token, so the default handling is used instead.
	    if (focus == null) {
	        return super.onTouchEvent(event);
	    }
	    return imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);  
	}


	@SuppressLint("ShowToast")
	public void register() {
		// Checks stop at the first failure, which shows a toast and focuses the field: a location
		// plus password "abc" stops at the six-character rule.
		if ("".equals(suozaidi.getText().toString())) {
			Toast.makeText(this, "请选择所在地!", Toast.LENGTH_SHORT).show();
			suozaidi.requestFocus();
		}else  if ("".equals(mima.getText().toString())) {
			Toast.makeText(this, "密码不能为空!", Toast.LENGTH_SHORT).show();
			mima.requestFocus();
		}else if (mima.getText().toString().length() < 6) {
			Toast.makeText(this, "密码不能小于6位!", Toast.LENGTH_SHORT).show();
			mima.requestFocus();
		}else if ("".equals(againmima.getText().toString())) {
			Toast.makeText(this, "请在输入一遍密码!", Toast.LENGTH_SHORT).show();
			againmima.requestFocus();
		}else  if (!(mima.getText().toString().equals(againmima.getText().toString()))) {
			Toast.makeText(this, "两次密码不一致!请重新输入", Toast.LENGTH_SHORT).show();
			againmima.requestFocus();
			// A mismatch clears only the confirmation field and keeps the first password.
			againmima.setText("");
		}else if (!((AppContext) getApplication()).isNetworkConnected()) {
			Toast.makeText(this, "网络未连接,请连接您的网络!", Toast.LENGTH_SHORT).show();
		} else {
			// An empty phone ends here with no toast and no request.
			if (!TextUtils.isEmpty(phone)
					&& !TextUtils.isEmpty(mima.getText().toString())) {
				
				final ProgressDialog progressDialog = new ProgressDialog(this);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setCancelable(true);
				progressDialog.setMessage("正在注册...");
				
				
				AjaxParams params = new AjaxParams();
				params.put("mobile", phone);
				params.put("password", mima.getText().toString());
				params.put("szd", suozaidi.getText().toString());
				FinalHttp finalHttp = new FinalHttp();
				// Zero retries and a 5000 ms timeout, so a slow network goes to onFailure instead
				// of repeating the sign-up.
				finalHttp.configRequestExecutionRetryCount(0); // 不自动重发
				finalHttp.configTimeout(5000); // 网络请求时间

				finalHttp.post("https://app-backend.example/json_user_reg.php", params, new AjaxCallBack<String>() {
					@Override
					@SuppressLint("ShowToast")
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						Log.e("zsy", "error" + t);
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						Toast.makeText(SuoZaiDiActivity.this, "网络缓慢，请重试。", Toast.LENGTH_SHORT)
								.show();

					}

					@Override
					public void onStart() {
						// The dialog appears when the request starts and is dismissed on every
						// outcome below.
						progressDialog.show();
					}

					@SuppressLint("NewApi") 
					@Override
					public void onSuccess(String succeeString) {
						Log.e("zsy", "succee" + succeeString); 
						   
						try {
							JSONObject obj = new JSONObject(succeeString);
							// getString throws if "message" is absent. That skips the chat sign-up
							// and goes to the catch below, which dismisses the dialog and shows a toast.
							message=obj.getString("message");
							// As in the backend's other answers, "0" is success. Any other answer
							// is a refused sign-up, and no chat account is made for it.
							if (!"0".equals(message)) {
								if (!SuoZaiDiActivity.this.isFinishing())
									progressDialog.dismiss();
								Toast.makeText(SuoZaiDiActivity.this, "注册失败，请重试。", Toast.LENGTH_SHORT).show();
								return;
							}
							
							// The chat-server call runs on its own thread, and every UI change
							// from it goes back through runOnUiThread.
							new Thread(new Runnable() {
								public void run() {
									try {
										// Uses the same phone and the password text as it stands
										// at this moment, so both accounts share credentials.
										EMChatManager.getInstance().createAccountOnServer(phone, mima.getText().toString());
										runOnUiThread(new Runnable() {
											public void run() {
												if (!SuoZaiDiActivity.this.isFinishing())
													progressDialog.dismiss();
												AppContext.getInstance().setUserName(phone);
												Toast.makeText(getApplicationContext(), "注册成功", Toast.LENGTH_SHORT).show();
												
												Toast.makeText(getApplicationContext(), "注册成功", Toast.LENGTH_SHORT).show();
												Log.e("zsy", "注册成功");  
												Intent intent = new Intent();
												intent.setClass(SuoZaiDiActivity.this, LoginActivity.class);
												startActivity(intent);
												
												// Also closes the earlier sign-up step, so going
												// back from the login screen does not return to it.
												BaseApplication.baseApplication.finishActivity(RegisterActivity.class);
												SuoZaiDiActivity.this.finish();
												
											}
										});
									} catch (final Exception e) {
										runOnUiThread(new Runnable() {
											public void run() {
												if (!SuoZaiDiActivity.this.isFinishing())
													progressDialog.dismiss();
												if(e!=null && e.getMessage()!=null){
                                                    String errorMsg = e.getMessage();
													// The error text is matched by substring:
													// "EMNetworkUnconnectedException" means a network
													// fault and "conflict" means the phone is already
													// registered. Any other message is shown as is,
													// using duration 1, which is Toast.LENGTH_LONG.
													if(errorMsg.indexOf("EMNetworkUnconnectedException")!=-1){
														Toast.makeText(getApplicationContext(), "网络异常，请检查网络！", Toast.LENGTH_SHORT).show();
													}else if(errorMsg.indexOf("conflict")!=-1){
														Toast.makeText(getApplicationContext(), "手机号码已存在!！", Toast.LENGTH_SHORT).show();
													}else{
														Toast.makeText(getApplicationContext(), "注册失败: " + e.getMessage(), 1).show();
													}
												}else{
													Toast.makeText(getApplicationContext(), "注册失败: 未知异常", 1).show();
												}
												Log.e("zsy", "注册失败");  
												
											}
										});
									}
								}
							}).start();
							
						} catch (JSONException e1) {
							e1.printStackTrace();
							// Reached on an unparsable body or a missing "message"; the dialog is
							// skipped only when the activity is already finishing.
							if (!SuoZaiDiActivity.this.isFinishing())
								progressDialog.dismiss();
							Toast.makeText(SuoZaiDiActivity.this, "注册失败，请重试。", Toast.LENGTH_SHORT).show();
						}
					}
				});

			}
		}
	}
	
	
	
}
