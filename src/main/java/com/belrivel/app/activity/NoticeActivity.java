/*
 * Lets the user edit and publish an announcement for the item identified by the pid extra. The
 * text field starts with the gg extra. Pressing the button opens MyAlertDialog with request code
 * UPDATE, and the text is posted only when the result is 100 and the text is not empty. The
 * request sends pid and the URL-encoded text. A success reply sets the application's
 * update_gonggao flag and closes the screen; failures only show toasts.
 */
package com.belrivel.app.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrivel.app.AppContext;
import com.belrivel.app.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Id sent with the update; it stays 0 if the intent carries no extras.
	 */
	private int pid = 0;
	private String gg;
	private LinearLayout leftimg;
	private TextView centername;
	private Button notice_btn;
	private EditText notice_edit;
	private Bundle bundle;
	AppContext application;
	public static final int  UPDATE = 22;
	private boolean progressShow;
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_notice);
		bundle = getIntent().getExtras();
		application = (AppContext) getApplication();
		if (bundle != null) {
			// Bundle.getString with a default value needs API level 12, which is why onCreate
			// carries the NewApi suppression.
			gg = bundle.getString("gg", "");
			pid = bundle.getInt("pid", 0);
		}
		initView();

	}

	public void initView() {
		leftimg = (LinearLayout) findViewById(R.id.leftimg);
		leftimg.setVisibility(View.VISIBLE);
		leftimg.setOnClickListener(this);
		centername = (TextView) findViewById(R.id.centername);
		centername.setVisibility(View.VISIBLE);
		centername.setText("公告");
		notice_edit = (EditText) findViewById(R.id.notice_edit);
		notice_edit.setFocusable(true);
		notice_edit.setText(gg);
		notice_btn = (Button) findViewById(R.id.notice_btn);
		notice_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftimg:
			finish();
			break;
		case R.id.notice_btn:
			update();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 隐藏软键盘的方法，点击外部关闭软键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (getCurrentFocus() == null) {
			return super.onTouchEvent(event);
		}
		// A touch that reaches the activity hides the keyboard of the focused view and returns
		// whether it was hidden. With no focused view, the default handling runs.
		return imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				0);
	}

	public void update() {
		startActivityForResult(
				new Intent(NoticeActivity.this, MyAlertDialog.class).putExtra("update_gonggao", true).putExtra(
						"msg",
						"确认修改?").putExtra("cancel", true),
				UPDATE);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case UPDATE:
			if (resultCode == 100) {
				// Empty text is rejected before any dialog is shown or request is made.
				if (!TextUtils.isEmpty(notice_edit.getText().toString())) {
					progressShow = true;
					final ProgressDialog pd = new ProgressDialog(NoticeActivity.this);
					pd.setCanceledOnTouchOutside(false);
					// Not cancelable, so the dialog stays up until a callback dismisses it.
					pd.setCancelable(false);
					pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							progressShow = false;
						}
					});	
					pd.setMessage("正在发布公告...");
					pd.show();

					AjaxParams params = new AjaxParams();
					params.put("pid", pid+"");
					String gg = "";
					try {
						// Encoded as UTF-8 before it goes into the params; if encoding threw, an
						// empty gg would be sent.
						gg = URLEncoder.encode(notice_edit.getText().toString(), "UTF-8");
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}
					params.put("gg", gg);
					FinalHttp finalHttp = new FinalHttp();
					// 设置请求重试次数
					finalHttp.configRequestExecutionRetryCount(0);
					// 设置请求超时时长
					finalHttp.configTimeout(5000);
					finalHttp.post("http://api.example/json_gg_update.php", params,
							new AjaxCallBack<String>() {

								@Override
								public void onFailure(Throwable t, int errorNo,
										String strMsg) {
                                    // The dialog is dismissed only while the activity is not
                                    // finishing, so a reply that arrives after the user left does
                                    // not touch a dialog whose window is going away.
                                    if (!isFinishing()) {
                                    	pd.dismiss();
                                    }
									Toast.makeText(NoticeActivity.this, "亲,网络异常了,请重试!",
											2).show();
								}

								@Override
								public void onSuccess(String t) {
                                      if (!isFinishing()) {
                                    	  pd.dismiss();
                                      }
									Log.e("responseaaaaaa", t);
									try {
										JSONObject obj = new JSONObject(t);
										int message = obj.getInt("message");
										// A message of 0 means the update was accepted. The flag
										// is set on the application object before finish, where
										// other code can read it.
										if(message == 0){
											Toast.makeText(NoticeActivity.this, "修改成功!", Toast.LENGTH_SHORT).show();
											application.update_gonggao = 1;
											finish();
										}else{
											Toast.makeText(NoticeActivity.this, "修改失败!", Toast.LENGTH_SHORT).show();
										}
									
									} catch (JSONException e) {
										// A reply that cannot be parsed is reported to the user as
										// a failed update.
										e.printStackTrace();
										Toast.makeText(NoticeActivity.this, "修改失败!", Toast.LENGTH_SHORT).show();
									}
								}

								@Override
								public void onStart() {
								}
							});
				}else{
						Toast.makeText(NoticeActivity.this, "内容不能为空!", Toast.LENGTH_SHORT).show();
					}
			}
		}
	}
}
