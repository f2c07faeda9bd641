/*
 * Edits a nickname that arrives as the "nicheng" extra, falling back to a fixed default when no
 * extras are given. A clear icon is visible only while the field holds text, and a TextWatcher
 * keeps it in step with edits. On confirm, saveNick checks the text and then asks MyAlertDialog
 * for confirmation. Only when that dialog returns result code 100 is the trimmed nickname stored
 * in AppContext, edit_nick set to 1, and the screen closed.
 */
package com.belrivel.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrivel.app.AppContext;
import com.belrivel.app.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditNickActivity extends BaseActivity implements OnClickListener {

	// 修改昵称
	private LinearLayout leftimg;
	private TextView centername;
	private TextView rightname;

	private ImageView clear_img;
	private EditText nick_et;
	// 保存昵称
	public static final int SAVE_NICK=6;
	/**
	 * Used when no extras arrive; when extras are present it is replaced by the "nicheng" string.
	 */
	private String nick = "巴黎铁塔";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.edit_nick_layout);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			nick = bundle.getString("nicheng");
		
		}

		initView();
		initValue();
		setListener();
	}

	// 初始化View
	public void initView() {
		leftimg = (LinearLayout) findViewById(R.id.leftimg);
		leftimg.setVisibility(View.VISIBLE);
		centername = (TextView) findViewById(R.id.centername);
		rightname = (TextView) findViewById(R.id.rightname);
		nick_et = (EditText) findViewById(R.id.nick_et);
		clear_img = (ImageView) findViewById(R.id.clear_img);
	}

	// 初始化值
	private void initValue() {
		centername.setText("编辑昵称");
		rightname.setText("确定");
		nick_et.setText(nick);
		if (!"".equals(nick_et.getText().toString())) {
			clear_img.setVisibility(View.VISIBLE);
		} else {
			clear_img.setVisibility(View.INVISIBLE);
		}
		// Places the cursor after the last character of the preset nickname.
		nick_et.setSelection(nick_et.getText().toString().length());
	}
	// 事件监听
	private void setListener() {
		leftimg.setOnClickListener(this);
		rightname.setOnClickListener(this);
		clear_img.setOnClickListener(this);
		nick_et.addTextChangedListener(new TextWatcher() {
			private CharSequence s;
	
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				this.s = s;
			}
	
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
	
			}
	
			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every edit, including the clear icon's setText(""), so the icon hides
				// itself once the field is emptied.
				if (s.toString().length() > 0) {
					clear_img.setVisibility(View.VISIBLE);
				} else {
					clear_img.setVisibility(View.INVISIBLE);
				}
			}
		});

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftimg:
			finish();
			break;
		case R.id.clear_img:
			nick_et.setText("");
			break;
		case R.id.rightname:
			saveNick();
			break;
		default:
			break;

		}
	}
	
	// 点击屏幕隐藏键盘
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = getCurrentFocus();
		if (focus == null) {
			return super.onTouchEvent(event);
		}
		return imm.hideSoftInputFromWindow(focus.getWindowToken(),
				0);
	}
	
	/**
	 * Counts a character as Han when its code is strictly between 0x4DFF and 0x9FA5; saveNick uses
	 * this to weigh nickname length.
	 */
	public static boolean isHanZi(char c) {
		return c > 0x4DFF && c < 0x9FA5;
	}

	/**
	 * Returns true when at least one ASCII digit 0-9 appears anywhere in str.
	 */
	public static boolean isContainedNum(String str) {

		boolean flag = false;
		String regex = "[0-9]";
		Pattern pat = Pattern.compile(regex);
		Matcher matcher = pat.matcher(str);
		if (matcher.find()) {
			flag = true;

		}
		return flag;
	}
	

	
	/**
	 * Checks run in order and stop at the first failure: empty after trim, weighted length over
	 * 10, any ASCII digit, then any listed punctuation. Only a nickname passing all of them opens
	 * the confirmation dialog.
	 */
	public void saveNick() {
		String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
		Pattern p = Pattern.compile(regEx);
		// The matcher runs on the untrimmed text, but space is not in the character class, so
		// surrounding spaces do not change its result.
		Matcher m = p.matcher(nick_et.getText().toString());
		if (nick_et.getText().toString().trim() == null
				|| "".equals(nick_et.getText().toString().trim())) {
			Toast.makeText(EditNickActivity.this, "昵称不能为空!", Toast.LENGTH_SHORT).show();
		} else if (nick_et.getText().toString().trim().length() > 0) {
			int count = 0;
			char arr[] = nick_et.getText().toString().trim().toCharArray();
			for (int i = 0; i < arr.length; i++) {
				if (isHanZi(arr[i])) {
					count++;
				}
			}
			// Each Han character weighs 2 and any other character 1, with a limit of 10. Five Han
			// characters give 5 - 5 + 10 = 10 and pass; four Han plus three letters give 7 - 4 + 8
			// = 11 and are rejected.
			if (nick_et.getText().toString().trim().length() - count + count * 2 > 10) {
				Toast.makeText(EditNickActivity.this, "昵称过长", Toast.LENGTH_SHORT).show();
			} else {
				String str = nick_et.getText().toString();
				str = str.trim();
				String str2 = "";
				if (str != null && !"".equals(str)) {
					for (int i = 0; i < str.length(); i++) {
						// Codes 48 to 57 are the ASCII digits '0' to '9'; finding any rejects the
						// nickname before the punctuation check.
						if (str.charAt(i) >= 48 && str.charAt(i) <= 57) {
							str2 += str.charAt(i);
						}
					}
				}
				if (str2.length() > 0) {
					Toast.makeText(EditNickActivity.this, "昵称不允许输入数字！",
							Toast.LENGTH_LONG).show();
					return;
				}
				if (m.find()) {
					Toast.makeText(EditNickActivity.this, "昵称不允许输入特殊符号！",
							Toast.LENGTH_LONG).show();
					return;
				}

				// Nothing is saved yet; the dialog's result decides that in onActivityResult.
				startActivityForResult(new Intent(this, MyAlertDialog.class)
						.putExtra("savenick", true).putExtra("msg", "是否保存昵称")
						.putExtra("cancel", true), SAVE_NICK);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 100) {
			switch (requestCode) {
			case SAVE_NICK:// 保存昵称
				// The field is read again here, so the stored value is whatever the field holds
				// when the dialog returns.
				AppContext.getInstance().nickString = nick_et.getText()
						.toString().trim();
				AppContext.getInstance().edit_nick = 1;
				finish();
				break;
			}
		}
	}
}
