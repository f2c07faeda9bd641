/*
 * Lets the user write a reply to the item whose id arrives in the launching intent's extras,
 * confirm it through MyAlertDialog, and post it to the server. The send button only opens the
 * dialog. onActivityResult calls pinglun when that dialog comes back with request code 300 and
 * result code 100. pinglun rechecks the text and the network, shows a blocking progress dialog,
 * and posts the user id, the item id and the URL-encoded text. A server message of 0 sets two
 * AppContext flags and closes the screen.
 */
package com.belrivel.app.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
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

public class CommentReplyActivity extends BaseActivity implements
		OnClickListener {
	// 回复
	private LinearLayout leftimg;
	private TextView centername;
	private EditText comment_edit;
	private Button comment_btn;

	// 传递过来的id
	private int id = 0;

	private Bundle bundle;
	private boolean progressShow;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_comment_reply);
		
		bundle = getIntent().getExtras();
		if (bundle != null) {
			// id stays 0 when there are no extras or no "id" key, and is posted as the "id"
			// parameter.
			id = bundle.getInt("id", 0);
		}
		
		initView();
		initListener();
	}

	public void initView() {
		leftimg = (LinearLayout) findViewById(R.id.leftimg);
		leftimg.setVisibility(View.VISIBLE);
		centername = (TextView) findViewById(R.id.centername);
		centername.setVisibility(View.VISIBLE);
		centername.setText("评论回复");
		comment_edit = (EditText) findViewById(R.id.comment_edit);
		comment_btn = (Button) findViewById(R.id.comment_btn);
	}

	private void initListener() {
		leftimg.setOnClickListener(this);
		comment_btn.setOnClickListener(this);
	}


	/***
	 * 隐藏虚拟键盘
	 */
	private void hintKbTwo() {
		// Hides the keyboard only when the input method is active and the focused view still has a
		// window token; any exception is printed and ignored so the back button still reaches
		// finish().
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive() && getCurrentFocus() != null) {
				if (getCurrentFocus().getWindowToken() != null) {
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(), 2);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftimg:// 返回
			// The keyboard is hidden before finish() while the focused view is still attached.
			hintKbTwo();
			finish();
			break;
		case R.id.comment_btn:// 回复评论
			// Empty text only shows a toast; non-empty text is not sent here but after the
			// confirmation dialog returns, in onActivityResult.
			if (comment_edit.getText().toString() != null
					&& !"".equals(comment_edit.getText().toString())) {
				startActivityForResult(new Intent(this, MyAlertDialog.class)
						.putExtra("pinglun", true).putExtra("msg",
								"是否提交回复").putExtra("cancel", true), 300);
			} else {
				Toast.makeText(CommentReplyActivity.this, "回复内容不能为空!", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 100 from the dialog leads to sending; any other result code leaves the
		// screen as it is.
		if (resultCode == 100) {
			switch (requestCode) {
			case 300:// 评论回复
				pinglun();
				break;
			default:
				break;
			}
		}
	}

	// 点击屏幕隐藏键盘
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// With no focused view there is no window to hide the keyboard from, so the event goes to
		// the default handling; otherwise the return value is the result of the hide call.
		if (getCurrentFocus() == null) {
			return super.onTouchEvent(event);
		}
		return imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				0);
	}

	// 评论回复
	public void pinglun() {
		// Repeats the emptiness check from onClick, since pinglun runs later, from
		// onActivityResult.
		if ("".equals(comment_edit.getText().toString())) {
			Toast.makeText(CommentReplyActivity.this, "评论内容不能为空!", Toast.LENGTH_SHORT).show();
			comment_edit.requestFocus();
		} else if (!((AppContext) getApplication()).isNetworkConnected()) {
			Toast.makeText(CommentReplyActivity.this, "网络未连接,请连接您的网络!", Toast.LENGTH_SHORT)
					.show();
		} else {
			if (!TextUtils.isEmpty(comment_edit.getText().toString())) {
				progressShow = true;
				final ProgressDialog pd = new ProgressDialog(this);
				pd.setCanceledOnTouchOutside(false);
				// Neither back nor an outside touch dismisses the dialog; only the request
				// callbacks below dismiss it.
				pd.setCancelable(false);
				pd.setOnCancelListener(new OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						progressShow = false;
					}
				});
				pd.setMessage("提交评论...");
				pd.show();
				AjaxParams params = new AjaxParams();
				params.put("rid", AppContext.getInstance().getUserID()+"");
				params.put("id", id+"");
				// If encoding throws, recon keeps this initial value and is sent as is.
				String recon = "";
				try {
					recon = URLEncoder.encode(comment_edit.getText()
							.toString().trim(), "UTF-8");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				params.put("recon", recon);
				FinalHttp finalHttp = new FinalHttp();
				// With no retries and a 5000 ms timeout, a slow request ends in onFailure instead
				// of being resent.
				finalHttp.configRequestExecutionRetryCount(0);
				finalHttp.configTimeout(5000);
				finalHttp.post("http://api-server.example/json_pl_recont.php", params,
						new AjaxCallBack<String>() {

							@Override
							public void onFailure(Throwable t, int errorNo,
									String strMsg) {
								// Dismissing is skipped once the activity is finishing, since its
								// window may be going away.
								if (!isFinishing()) {
									pd.dismiss();
								}
								Toast.makeText(CommentReplyActivity.this,
										"网络缓慢，请重试。", Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onStart() {
							}

							@Override
							public void onSuccess(String t) {
								if (!isFinishing()) {
									pd.dismiss();
								}
								try {
									JSONObject jo = new JSONObject(t);
									int message = jo.getInt("message");
									// The server replies with JSON holding an integer "message": 0
									// means success, while any other value or an unparsable body
									// shows the failure toast and keeps the screen open.
									if (message == 0) {
										Toast.makeText(
												CommentReplyActivity.this,
												"评论成功!", Toast.LENGTH_SHORT).show();
										
										// Both AppContext flags are set to 1 for other screens to
										// read; nothing here resets them.
										AppContext.getInstance().update_gonggao = 1;
										AppContext.getInstance().pinglun=1;
										finish();
									} else {
										Toast.makeText(
												CommentReplyActivity.this,
												"评论失败!", Toast.LENGTH_SHORT).show();
									}

								} catch (JSONException e) {
									e.printStackTrace();
									Toast.makeText(
											CommentReplyActivity.this,
											"评论失败!", Toast.LENGTH_SHORT).show();
								}
							}
						});
			}
		}
	}

}
