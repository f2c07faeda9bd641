/*
 * Registers a new user in two steps: request an SMS verification code for a phone number, then
 * check the typed code before moving on. Requesting a code first validates the number and the
 * network. It then starts a 60-second countdown that hides the request button and posts the number
 * to the server; the reply either stores the expected code in yz or cancels the countdown. The
 * next button re-checks the number, compares the typed code with yz and requires the agreement box
 * before opening SuoZaiDiActivity with the phone number.
 */
package com.belrivel.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrivel.app.AppContext;
import com.belrivel.app.R;

import java.util.regex.Pattern;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	private TextView leftname, rightname, xieyi, tishi;
	private EditText phone_et, yanzhengma;
	private TextView getyanzhengma;
	private CheckBox select_all;
	private Button next;
	private LinearLayout leftimg;
	private CountDownTimer timer;
	/**
	 * Mirrors the agreement checkbox; it starts true, so agreement counts as given until the box
	 * is unchecked.
	 */
	private boolean isflag = true;
	/**
	 * Stays empty until a reply with message "0" arrives, so before that any non-blank typed code
	 * fails the comparison in the next step.
	 */
	private String yz = "";// 记录获取到的验证码

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.register);
		findViewByID();
		initValue();
		setonClickListener();

	}

	public void findViewByID() {
		leftname = (TextView) findViewById(R.id.leftname);
		leftname.setVisibility(View.GONE);
		rightname = (TextView) findViewById(R.id.rightname);
		phone_et = (EditText) findViewById(R.id.phone_et);
		phone_et.setFocusable(true);
		yanzhengma = (EditText) findViewById(R.id.yanzhengma);
		getyanzhengma = (TextView) findViewById(R.id.getyanzhengma);
		getyanzhengma.setVisibility(View.VISIBLE);
		xieyi = (TextView) findViewById(R.id.xieyi);
		xieyi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		select_all = (CheckBox) findViewById(R.id.select_all);
		next = (Button) findViewById(R.id.next);
		leftimg = (LinearLayout) findViewById(R.id.leftimg);
		leftimg.setVisibility(View.VISIBLE);
		tishi = (TextView) findViewById(R.id.tishi);
		tishi.setVisibility(View.GONE);
	}

	public void initValue() {
		rightname.setText("注册");
	}

	public void setonClickListener() {

		getyanzhengma.setOnClickListener(this);
		next.setOnClickListener(this);
		xieyi.setOnClickListener(this);
		leftimg.setOnClickListener(this);
		select_all
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							isflag = true;
						} else {
							isflag = false;
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.leftimg:
			finish();
			break;
		case R.id.getyanzhengma:
			// Checks run in order: empty number, format through isMobile, then network; a code is
			// requested only when all three pass.
			if ("".equals(phone_et.getText().toString())) {
				Toast.makeText(RegisterActivity.this, "手机号码不能为空!",
						Toast.LENGTH_SHORT).show();
				phone_et.requestFocus();
			} else if (!isMobile(phone_et.getText().toString())) {
				Toast.makeText(RegisterActivity.this, "手机号码格式不正确!",
						Toast.LENGTH_SHORT).show();
				phone_et.requestFocus();
			} else if (!((AppContext) getApplication()).isNetworkConnected()) {
				Toast.makeText(RegisterActivity.this, "网络未连接,请连接您的网络!",
						Toast.LENGTH_SHORT).show();
			} else {
				// The countdown starts before the request is sent: 60 000 ms total in 1 000 ms
				// steps, during which only the countdown text is visible.
				timer = new CountDownTimer(60 * 1000, 1 * 1000) {
					@Override
					public void onTick(long millisUntilFinished) {
						getyanzhengma.setVisibility(View.GONE);
						tishi.setVisibility(View.VISIBLE);
						// For example, 59 000 ms remaining shows 59.
						tishi.setText(millisUntilFinished / 1000
								+ "秒后重新获取");

					}

					@Override
					public void onFinish() {
						getyanzhengma.setVisibility(View.VISIBLE);
						tishi.setVisibility(View.GONE);
					}

				}.start();
				AjaxParams params = new AjaxParams();
				params.put("mobile", phone_et.getText().toString());
				FinalHttp finalHttp = new FinalHttp();
				// No retries and a 5-second timeout, so a slow network leads straight to
				// onFailure.
				finalHttp.configRequestExecutionRetryCount(0);
				finalHttp.configTimeout(5000);
				finalHttp.post(
						"http://app-backend.example/json_duanxin.php",
						params, new AjaxCallBack<String>() {

							@Override
							public void onStart() {

							}

							@Override
							public void onSuccess(String t) {
								JSONObject jo;
								try {
									jo = new JSONObject(t);
									String message = jo.getString("message");
									// "2" means the number is already registered and "0" means a
									// code was sent and returned as yz; any other value or
									// unparsable JSON counts as failure. Each path other than "0"
									// cancels the timer and shows the request button again, so the
									// user can retry at once.
									if ("2".equals(message)) {
										getyanzhengma.setVisibility(View.VISIBLE);
										tishi.setVisibility(View.GONE);
										timer.cancel();
										Toast.makeText(RegisterActivity.this,
												"用户已存在!", Toast.LENGTH_SHORT)
												.show();
									} else if ("0".equals(message)) {
										yz = jo.getString("yz");
									} else {
										Toast.makeText(RegisterActivity.this,
												"发送失败!", Toast.LENGTH_SHORT)
												.show();
										getyanzhengma.setVisibility(View.VISIBLE);
										tishi.setVisibility(View.GONE);
										timer.cancel();
									}
								} catch (JSONException e) {
									e.printStackTrace();
									Toast.makeText(RegisterActivity.this,
											"发送失败!", Toast.LENGTH_SHORT)
											.show();
									getyanzhengma.setVisibility(View.VISIBLE);
									tishi.setVisibility(View.GONE);
									timer.cancel();
								}

							}

							public void onFailure(Throwable t, int errorNo,
									String strMsg) {
								// A network failure also ends the countdown early and restores the
								// request button.
								timer.cancel();
								getyanzhengma.setVisibility(View.VISIBLE);
								tishi.setVisibility(View.GONE);
								Toast.makeText(RegisterActivity.this,
										"网络缓慢，请重试。", Toast.LENGTH_SHORT)
										.show();
							}

						});
			}
			break;
		case R.id.next:
			// Repeats the number checks because the number may have changed after a code was
			// requested.
			if ("".equals(phone_et.getText().toString())) {
				Toast.makeText(RegisterActivity.this, "手机号码不能为空!",
						Toast.LENGTH_SHORT).show();
				phone_et.requestFocus();
			} else if (!isMobile(phone_et.getText().toString())) {
				Toast.makeText(RegisterActivity.this, "手机号码格式不正确!",
						Toast.LENGTH_SHORT).show();
				phone_et.requestFocus();
			} else if ("".equals(yanzhengma.getText().toString())) {
				Toast.makeText(RegisterActivity.this, "验证码不能为空!",
						Toast.LENGTH_SHORT).show();
				yanzhengma.requestFocus();
			} else if (!yz.equals(yanzhengma.getText().toString().trim())) {
				Toast.makeText(RegisterActivity.this, "验证码错误!",
						Toast.LENGTH_SHORT).show();
			} else if (!isflag) {
				Toast.makeText(RegisterActivity.this, "请您同意用户协议!",Toast.LENGTH_SHORT).show();
			} else {
				intent = new Intent();
				Bundle b = new Bundle();
				// The trimmed number is passed on under the key "phone".
				b.putString("phone", phone_et.getText().toString()
						.trim());
				intent.putExtras(b);
				intent.setClass(RegisterActivity.this,
						SuoZaiDiActivity.class);
				startActivity(intent);
			}

			break;
		case R.id.xieyi:
			intent = new Intent();
			intent.setClass(RegisterActivity.this,
					TiaokuanActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops onTick from updating views after the screen is gone.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that no child view consumed hide the soft keyboard of the focused view; with no
		// focus the event goes to the default handling. The return value reports whether the
		// keyboard was hidden.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = getCurrentFocus();
		if (focus == null) {
			return super.onTouchEvent(event);
		}
		return imm.hideSoftInputFromWindow(focus
				.getWindowToken(), 0);
	}

	/**
	 * 
	 * 验证手机格式
	 */
	public static boolean isMobile(String mobiles) {

		String telRegex = "^[1][345789][0-9]{9}$";// 第1位为1，第2位为3、4、5、7、8、9之一，后面9位数字

		// "13812345678" matches; "12812345678" fails on the second digit, and a 10-digit number
		// fails on length.
		return Pattern.compile(telRegex).matcher(mobiles).matches();
	}
}
