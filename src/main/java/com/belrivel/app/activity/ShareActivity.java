/*
 * Shows share choices over the current screen and closes when dismissed. The background layout,
 * the cancel button and any touch not taken by a child view all finish the activity. The four
 * share rows use this activity as their click listener, but their ids fall through to the default
 * case.
 */
package com.belrivel.app.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.belrivel.app.R;

/**
 * 分享界面
 */
public class ShareActivity extends BaseActivity implements View.OnClickListener {
	private Button cancle_bt;// 取消按钮
	private RelativeLayout weixin_rel;// 微信按钮
	private RelativeLayout friend_circle_rel;// 朋友圈按钮
	private RelativeLayout qq_rel;// QQ按钮
	private RelativeLayout kongjian_rel;// QQ空间按钮
	private RelativeLayout rel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shared_activity);
		cancle_bt = (Button) findViewById(R.id.cancle_bt);
		rel = (RelativeLayout) findViewById(R.id.rel);
		rel.setOnClickListener(this);
		cancle_bt.setOnClickListener(this);
		weixin_rel = (RelativeLayout) findViewById(R.id.weixin_rel);
		friend_circle_rel = (RelativeLayout) findViewById(R.id.friend_circle_rel);
		qq_rel = (RelativeLayout) findViewById(R.id.qq_rel);
		kongjian_rel = (RelativeLayout) findViewById(R.id.kongjian_rel);
		weixin_rel.setOnClickListener(this);
		friend_circle_rel.setOnClickListener(this);
		qq_rel.setOnClickListener(this);
		kongjian_rel.setOnClickListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that reach the activity itself, outside any view that handles them, close the
		// screen; returning true marks the event as consumed.
		finish();
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rel:
			finish();
			break;
		case R.id.cancle_bt:
			finish();

			break;
		default:
			break;
		}

	}

}
