/*
 * Runs the first step of password recovery: the user enters a phone number, requests an SMS code,
 * types it in, and moves on to ChangePasswordTwo with that number. Requesting a code starts a
 * 60-second countdown and posts the number to the server; the countdown swaps the request button
 * for a hint text. A success reply stores the returned code and the number it was sent to, and
 * every failure path restores the button and cancels the countdown. The next button checks the
 * typed code and the current phone number against those stored values locally before opening the
 * next screen.
 */
package com.belrivel.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordActivity extends BaseActivity implements
		OnClickListener {
	// 导航栏
	private TextView leftname;
	private TextView rightname;
	private LinearLayout leftimg;
	private TextView getyanzhengma;
	private Button next;
	// 手机号，验证码
	private EditText phone_et, yanzhengma;
	// 验证码
	private String yz = "";
	// 验证码对应的手机号
	private String yzPhone = "";

	private TextView tishi;
	/**
	 * The countdown is shared by the request handler, the network callbacks that cancel it on
	 * failure, and onDestroy.
	 */
	private CountDownTimer timer;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.forgetpassword);
		findViewByID();

		initValue();

		setonClickListener();
	}
	// 初始化View
	public void findViewByID() {
		leftname = (TextView) findViewById(R.id.leftname);
		leftname.setVisibility(View.GONE);
		rightname = (TextView) findViewById(R.id.rightname);
		phone_et = (EditText) findViewById(R.id.phone_et);
		phone_et.setFocusable(true);
		yanzhengma = (EditText) findViewById(R.id.yanzhengma);
		getyanzhengma = (TextView) findViewById(R.id.getyanzhengma);
		getyanzhengma.setVisibility(View.VISIBLE);
		next = (Button) findViewById(R.id.next);
		leftimg = (LinearLayout) findViewById(R.id.leftimg);
		leftimg.setVisibility(View.VISIBLE);
		tishi = (TextView) findViewById(R.id.tishi);
		tishi.setVisibility(View.GONE);

	}
	// 初始化值
	public void initValue() {
		rightname.setText("找回密码");
	}
	// 事件监听
	public void setonClickListener() {
		getyanzhengma.setOnClickListener(this);
		next.setOnClickListener(this);
		leftimg.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.leftimg:// 返回
			finish();
			break;
		// 获取验证码
		case R.id.getyanzhengma:
			if ("".equals(phone_et.getText().toString())) {
				Toast.makeText(ForgetPasswordActivity.this, "手机号码不能为空!", Toast.LENGTH_SHORT).show();
				phone_et.requestFocus();
			} else if (!isMobile(phone_et.getText().toString())) {
				Toast.makeText(ForgetPasswordActivity.this, "手机号码格式不正确!", Toast.LENGTH_SHORT)
						.show();
				phone_et.requestFocus();
			} else {
				// Focus moves to the code field even when the network check below then fails.
				yanzhengma.requestFocus();
				if (!((AppContext) getApplication()).isNetworkConnected()) {
					Toast.makeText(ForgetPasswordActivity.this,
							"网络未连接,请连接您的网络!", Toast.LENGTH_SHORT).show();
				} else {
					// Counts down 60000 ms in 1000 ms steps. The hint shows whole seconds, so
					// 59400 ms left reads as 59. The request button stays hidden until onFinish or
					// a failure callback brings it back.
					timer = new CountDownTimer(60000, 1000) {
						@Override
						public void onTick(long millisUntilFinished) {
							getyanzhengma.setVisibility(View.GONE);
							tishi.setVisibility(View.VISIBLE);
							tishi.setText(millisUntilFinished / 1000 + "秒后重新获取...");
						}

						@Override
						public void onFinish() {
							getyanzhengma.setVisibility(View.VISIBLE);
							tishi.setVisibility(View.GONE);

							yanzhengma.requestFocus();
						}
					};
					timer.start();
					AjaxParams params = new AjaxParams();
					// Captured as final so the callback records the number this code was sent to,
					// even if the field is edited before the reply arrives.
					final String mobile = phone_et.getText().toString();
					params.put("mobile", mobile);
					FinalHttp finalHttp = new FinalHttp();
					finalHttp.configRequestExecutionRetryCount(0);
					finalHttp.configTimeout(5000);
					finalHttp.post("http://api-server.example/json_p_duanxin.php", params,
							new AjaxCallBack<String>() {

								@Override
								public void onFailure(Throwable t, int errorNo,
										String strMsg) {
									getyanzhengma.setVisibility(View.VISIBLE);
									tishi.setVisibility(View.GONE);
									Toast.makeText(ForgetPasswordActivity.this,
											"网络缓慢，请重试。", Toast.LENGTH_SHORT).show();
									timer.cancel();

								}

								@Override
								public void onStart() {
								}

								@Override
								public void onSuccess(String t) {
									try {
										JSONObject jo = new JSONObject(t);
										String message = jo
												.getString("message");
										// A message of "0" carries the code in "yz", and "2" means
										// the number is not registered. Any other value, or a body
										// that is not JSON, is treated as a send failure.
										if ("0".equals(message)) {
											yz = jo.getString("yz");
											yzPhone = mobile;
										} else if ("2".equals(message)) {
											Toast.makeText(
													ForgetPasswordActivity.this,
													"手机号码不存在!", Toast.LENGTH_SHORT).show();
											getyanzhengma
													.setVisibility(View.VISIBLE);
											tishi.setVisibility(View.GONE);
											timer.cancel();
										} else {
											Toast.makeText(
													ForgetPasswordActivity.this,
													"发送失败!", Toast.LENGTH_SHORT).show();
											getyanzhengma
											.setVisibility(View.VISIBLE);
									tishi.setVisibility(View.GONE);
									timer.cancel();
										}
									} catch (JSONException e) {
										e.printStackTrace();
										Toast.makeText(
												ForgetPasswordActivity.this,
												"发送失败!", Toast.LENGTH_SHORT).show();
										getyanzhengma
												.setVisibility(View.VISIBLE);
										tishi.setVisibility(View.GONE);
										timer.cancel();
									}
								}
							});
				}
			}
			break;
		case R.id.next:// 下一步
			if ("".equals(phone_et.getText().toString())) {
				Toast.makeText(ForgetPasswordActivity.this, "手机号码不能为空!", Toast.LENGTH_SHORT).show();
				phone_et.requestFocus();
			} else if (!isMobile(phone_et.getText().toString())) {
				Toast.makeText(ForgetPasswordActivity.this, "手机号码格式不正确!", Toast.LENGTH_SHORT)
						.show();
				phone_et.requestFocus();
			} else if ("".equals(yanzhengma.getText().toString())) {
				Toast.makeText(ForgetPasswordActivity.this, "验证码不能为空!", Toast.LENGTH_SHORT)
						.show();
				yanzhengma.requestFocus();
			} else if (!yz.equals(yanzhengma.getText().toString().trim())
					|| !yzPhone.equals(phone_et.getText().toString())) {
				Toast.makeText(ForgetPasswordActivity.this, "验证码错误!", Toast.LENGTH_SHORT).show();
			} else {
				// Reached only when the trimmed code equals yz and the untrimmed phone field
				// equals yzPhone, so changing the number after a code was sent is reported as a
				// wrong code.
				intent = new Intent();
				intent.setClass(ForgetPasswordActivity.this,
						ChangePasswordTwo.class);
				intent.putExtra("mobile", phone_et.getText().toString());
				startActivity(intent);
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// timer is null when no code was ever requested; otherwise the countdown is stopped so its
		// ticks stop updating views after the activity is destroyed.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	// 点击屏幕隐藏键盘
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (getCurrentFocus() == null) {
			return super.onTouchEvent(event);
		}
		return imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				0);
	}

	// 判断是不是手机号
	public static boolean isMobile(String mobiles) {
		// Accepts exactly 11 digits that start with 1 and have 3, 4, 5, 7, 8 or 9 as the second
		// digit. A number whose second digit is 2 fails, and so does any 10-digit number.
		Pattern p = Pattern.compile("^[1][345789][0-9]{9}$"); // 验证手机号
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}
}
