/*
 * An Android screen for editing a product introduction. It opens with the text from the
 * "chanpinjianjie" Intent extra already in an editor. Saving copies non-empty text into the shared
 * AppContext field and closes the screen, and the back area hides the keyboard and closes it. When
 * a result with request code 300 and result code 100 comes back, pinglun posts the editor text to
 * the server as a comment and shows a progress dialog until the response arrives. Touches outside
 * any focused widget hide the soft keyboard.
 */
package com.belrivel.app.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

public class ChanPinJianJieActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Sent as the "id" parameter of the comment request; it starts at 0.
	 */
	private int id = 0;
	private LinearLayout leftimg;
	private TextView centername;
	private EditText comment_edit;
	private Button comment_btn;
	private boolean progressShow;
	private Bundle bundle;
	/**
	 * Stays null when the Intent carries no extras; when the key is absent, getString's default
	 * gives "".
	 */
	private String chanpinjianjie;
	
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since window features cannot be requested once content
		// has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_chanpinjianjie);
		bundle = getIntent().getExtras();
		if (bundle != null) {
			chanpinjianjie = bundle.getString("chanpinjianjie", "");
		}
		
		// initView must run first because initListener attaches listeners to the views that
		// initView looks up.
		initView();
        initListener();
	}
	
	public void initView() {
		leftimg = (LinearLayout) findViewById(R.id.leftimg);
		leftimg.setVisibility(View.VISIBLE);
		
		centername = (TextView) findViewById(R.id.centername);
		centername.setVisibility(View.VISIBLE);
		centername.setText("产品简介");
		
		comment_edit = (EditText) findViewById(R.id.comment_edit);
		comment_btn = (Button) findViewById(R.id.comment_btn);
		
		comment_edit.setText(chanpinjianjie);
	}
	
	private void initListener() {
		leftimg.setOnClickListener(this);
		comment_btn.setOnClickListener(this);
	}
	
	/**
	 * 隐藏输入法
	 */
	private void hintKbTwo() {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// Hides the keyboard only while the input method is active and some view holds focus,
			// using that view's window token.
			if (imm.isActive() && getCurrentFocus() != null) {
				if (getCurrentFocus().getWindowToken() != null) {
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.leftimg:
			hintKbTwo();
			finish();
			break;
			
		case R.id.comment_btn:			// 保存产品简介
			// Only an empty string is rejected; text of only spaces passes and is saved unchanged.
			if (comment_edit.getText().toString() != null && !"".equals(comment_edit.getText().toString())) {
				// The text is handed back through the shared AppContext field, not through
				// setResult.
				AppContext.chanpinjianjie = comment_edit.getText().toString();
				hintKbTwo();
				finish();
			} else {
				Toast.makeText(this, "产品简介内容不能为空!", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	
	// 返回结果后提交评论
	@Override 
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only this exact pair of codes triggers the comment upload; any other result is ignored.
		if (resultCode == 100 && requestCode == 300) {
			pinglun();
		}
	}
	
	// 当点击EditText以外的区域的时候,隐藏输入法
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = getCurrentFocus();
		// With no focused view there is no window token to hide from, so the event is reported as
		// not handled.
		if (focus == null) {
			return false;
		}
		// Returns whether the keyboard was actually hidden; touches that a child view such as the
		// EditText consumes never reach this method.
		return imm.hideSoftInputFromWindow(focus.getWindowToken(),
				0);
	}
	
	// 评论
	public void pinglun() {
		// Checked before connectivity, so an empty comment gets the empty-text toast even when
		// offline.
		if ("".equals(comment_edit.getText().toString())) {
			Toast.makeText(this, "评论内容不能为空!", Toast.LENGTH_SHORT).show();
			comment_edit.requestFocus();
		} else if (!((AppContext) getApplication()).isNetworkConnected()) {
			Toast.makeText(this, "网络未连接,请连接您的网络!", Toast.LENGTH_SHORT).show();
		} else {
			if (!TextUtils.isEmpty(comment_edit.getText().toString())) {
				progressShow = true;
				final ProgressDialog pd = new ProgressDialog(this);
				// Neither a touch outside nor the back key closes the dialog; it stays up until
				// one of the callbacks below dismisses it.
				pd.setCanceledOnTouchOutside(false);
				pd.setCancelable(false);
				pd.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						progressShow = false;
					}
				});
				pd.setMessage("提交评论...");
				pd.show();

				AjaxParams ajaxParams = new AjaxParams();
				// The user ID is turned into a string by appending "".
				ajaxParams.put("rid", AppContext.getInstance().getUserID() + "");
				ajaxParams.put("id", id + "");
				String recon = "";
				// The trimmed text is URL-encoded as UTF-8 before it is put into the params, so
				// for example "a b " becomes "a+b". If the encoding fails, recon stays "".
				try {
					recon = URLEncoder
							.encode(comment_edit.getText().toString().trim(),
									"UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				ajaxParams
						.put("recon", recon);
				FinalHttp fh = new FinalHttp();
				// One attempt only, with no retries, and a timeout of 5000.
				fh.configRequestExecutionRetryCount(0);
				fh.configTimeout(5000);
				fh.post("http://app-server.example/json_pl_recont.php",
						ajaxParams, new AjaxCallBack<String>() {

							@Override
							public void onStart() {
							}

							@Override
							public void onSuccess(String t) {
								// Skips the dismiss when the activity is already finishing,
								// because its window is being torn down.
								if (!ChanPinJianJieActivity.this.isFinishing()) {
									pd.dismiss();
								}
								try {
									JSONObject jo = new JSONObject(t);
									// A "message" of 0 means success and closes the screen. Any
									// other value shows a failure toast. A non-JSON reply or a
									// missing key is logged and also shows the failure toast, and
									// the dialog is already dismissed.
									int message = jo.getInt("message");// 0评论成功
									if (message == 0) {
										Toast.makeText(
												ChanPinJianJieActivity.this,
												"评论成功!", Toast.LENGTH_SHORT)
												.show();
										// Sets both shared AppContext flags to 1 before closing
										// this screen.
										AppContext.getInstance().update_gonggao = 1;
										AppContext.getInstance().pinglun = 1;
										ChanPinJianJieActivity.this.finish();
									} else {
										Toast.makeText(
												ChanPinJianJieActivity.this,
												"评论失败!", Toast.LENGTH_SHORT)
												.show();
									}
								} catch (JSONException e) {
									e.printStackTrace();
									Toast.makeText(
											ChanPinJianJieActivity.this,
											"评论失败!", Toast.LENGTH_SHORT)
											.show();
								}
							}

							@Override
							public void onFailure(Throwable t, int errorNo,
									String strMsg) {
								// A network error or timeout leaves the screen open with the text
								// intact, so the user can try again.
								if (!ChanPinJianJieActivity.this.isFinishing()) {
									pd.dismiss();
								}
								Toast.makeText(ChanPinJianJieActivity.this,
										"网络缓慢，请重试。", Toast.LENGTH_SHORT).show();
							}
						});
			}
		}
	}
}
