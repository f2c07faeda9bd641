/*
 * Shows a confirmation dialog whose message, title, cancel button and text box are set by the
 * extras of the Intent that started it. onCreate reads every extra once and only toggles
 * visibility. The visibility of the cancel button and text box depends on which extras the caller
 * passed. Confirming through ok() returns result code 100 with the caller's position and the typed
 * text. Touching an area that no view consumes, or calling cancel(), closes the dialog without a
 * result.
 */
package com.belrivel.app.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrivel.app.R;

public class MyAlertDialog extends BaseActivity implements View.OnClickListener {
	private EditText editText;
	private TextView mTextView;
	private Button mButton;
	private Button ok_bt;
	private String voicePath;
	/** 重发消息的位置 */
	private int position;
	private ImageView imageView;
	ProgressDialog pd;
	private boolean isEditextShow;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_dialog);
		mTextView = (TextView) findViewById(R.id.title);
		mButton = (Button) findViewById(R.id.btn_cancel);
		imageView = (ImageView) findViewById(R.id.image);
		editText = (EditText) findViewById(R.id.edit);
		ok_bt = (Button) findViewById(R.id.ok_bt);
		ok_bt.setOnClickListener(this);
		String msg = getIntent().getStringExtra("msg");
		String title = getIntent().getStringExtra("title");
		// Defaults to -1 when the caller passes no position; ok() returns it unchanged so the
		// caller can match the answer to the item it asked about.
		position = getIntent().getIntExtra("position", -1);
		boolean titleIsCancel = getIntent().getBooleanExtra("titleIsCancel",
				false);

		boolean quitlogin = getIntent().getBooleanExtra("quitlogin", false);// 退出用户

		boolean pinglun = getIntent().getBooleanExtra("pinglun", false);// 评论

		boolean xiugaimima = getIntent().getBooleanExtra("xiugaimima", false);// 修改密码

		boolean addfriend = getIntent().getBooleanExtra("addfriend", false);// 添加好友

		boolean qiyong = getIntent().getBooleanExtra("qiyong", false);// 启用

		boolean tusong = getIntent().getBooleanExtra("tusong", false);

		boolean dial = getIntent().getBooleanExtra("dial", false);// 电话

		boolean clearcache = getIntent().getBooleanExtra("clearcache", false);// 清除缓存

		boolean cleardata = getIntent().getBooleanExtra("cleardata", false);// 清除数据

		boolean fenxiangsonghuiyuan = getIntent().getBooleanExtra(
				"fenxiangsonghuiyuan", false);// 分享送会员

		boolean saveperson = getIntent().getBooleanExtra("saveperson", false);// 保存个人信息

		boolean submit_pinglun = getIntent().getBooleanExtra("submit_pinglun",
				false);// 提交评论

		boolean savenick = getIntent().getBooleanExtra("savenick", false);// 保存昵称

		boolean update_gonggao = getIntent()
				.getBooleanExtra("update_gonggao", false);// 更新公告

		boolean clear_data = getIntent().getBooleanExtra("clear_data", false);
		boolean isDelete = getIntent().getBooleanExtra("delete_pro", false);// 删除
		boolean wancheng = getIntent().getBooleanExtra("wancheng", false);
		boolean wancheng_delete = getIntent().getBooleanExtra(
				"wancheng_delete", false);
		boolean delete_friends = getIntent().getBooleanExtra(
				"delete_friends", false);// 删除好友
		getIntent().getBooleanExtra("cancel", false);
		// The text box stays hidden unless this flag is true, yet ok() still reads and returns its
		// text either way.
		isEditextShow = getIntent().getBooleanExtra("editTextShow", false);
		getIntent().getStringExtra("forwardImage");
		boolean clearzhanneimessage_data = getIntent().getBooleanExtra(
				"clearzhanneimessage_data", false);

		// Message and title only overwrite the layout's own text when the extra is present, so a
		// null extra leaves the layout default in place.
		if (msg != null) {
			((TextView) findViewById(R.id.alert_message)).setText(msg);
		}
		if (title != null) {

			mTextView.setText(title);
		}
		// Each of the boolean flags below has the same single effect of revealing the cancel
		// button; passing several is the same as passing one, and passing none leaves the button
		// as the layout defines it.
		if (titleIsCancel) {

			mButton.setVisibility(View.VISIBLE);
		}
		if (fenxiangsonghuiyuan) {

			mButton.setVisibility(View.VISIBLE);
		}
		if (cleardata) {

			mButton.setVisibility(View.VISIBLE);
		}

		if (xiugaimima) {

			mButton.setVisibility(View.VISIBLE);
		}

		if (qiyong) {

			mButton.setVisibility(View.VISIBLE);
		}

		if (tusong) {

			mButton.setVisibility(View.VISIBLE);
		}
		if (pinglun) {

			mButton.setVisibility(View.VISIBLE);
		}

		if (submit_pinglun) {

			mButton.setVisibility(View.VISIBLE);
		}

		if (dial) {

			mButton.setVisibility(View.VISIBLE);
		}
		if (addfriend) {

			mButton.setVisibility(View.VISIBLE);
		}

		if (savenick) {
			mButton.setVisibility(View.VISIBLE);

		}

		if (clearzhanneimessage_data) {
			mButton.setVisibility(View.VISIBLE);
		}
		if (wancheng) {
			mButton.setVisibility(View.VISIBLE);
		}
		if (wancheng_delete) {
			mButton.setVisibility(View.VISIBLE);
		}
		if (delete_friends) {
			mButton.setVisibility(View.VISIBLE);
		}
		if (saveperson) {
			mButton.setVisibility(View.VISIBLE);
		}

		if (quitlogin) {

			mButton.setVisibility(View.VISIBLE);
		}

		if (clearcache) {

			mButton.setVisibility(View.VISIBLE);
		}

		if (update_gonggao) {
			mButton.setVisibility(View.VISIBLE);

		}

		if (clear_data) {

			mButton.setVisibility(View.VISIBLE);
		}
		if (isDelete) {
			mButton.setVisibility(View.VISIBLE);
		}

		if (isEditextShow) {
			editText.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Result code 100 is the value callers compare against; for example MyCareActivity only acts
	 * when resultCode == 100 and ignores anything else.
	 */
	public void ok() {
		setResult(
				100,
				new Intent().putExtra("position", position).putExtra("edittext",
						editText.getText().toString()));
		finish();
	}

	/**
	 * Finishes without setResult, so the caller's onActivityResult receives RESULT_CANCELED and no
	 * data.
	 */
	public void cancel(View view) {
		finish();
	}

	/**
	 * An activity only gets touches that none of its views consumed, so a tap on such an area
	 * dismisses the dialog like cancel; returning true marks the event handled.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	/**
	 * Only ok_bt is registered with this listener in onCreate, so the switch needs no other case.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ok_bt:
			ok();
			break;

		default:
			break;
		}
	}

}
