/*
 * Shows the static terms-of-service screen. onCreate inflates the layout, then initView looks up
 * the title and back views, initValue sets the title text and setListener wires the back button.
 * This order is required because the later two steps use the views found by initView. The back
 * button finishes the activity.
 */
package com.belrivel.app.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrivel.app.R;

public class TiaokuanActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout leftimg;
	private TextView centername;

	public static final int CLEAR_CACHE = 3;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tiaokuan_activity);
		initView();
		initValue();
		setListener();
	}

	/**
	 * 设置监听器
	 */
	private void setListener() {
		leftimg.setOnClickListener(this);
	}

	

	/**
	 * 完成界面控件初始化后为控件赋值
	 */
	private void initValue() {
		centername.setText("服务条款");
		
	}

	/**
	 * 初始化页面中的控件
	 */
	public void initView() {
		centername = (TextView) findViewById(R.id.centername);
		leftimg = (LinearLayout) findViewById(R.id.leftimg);
		leftimg.setVisibility(View.VISIBLE);
		
	}


	/**
	 * 监听器入口
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftimg:
			// Finishing is the only action here; nothing is returned to the caller.
			TiaokuanActivity.this.finish();
			break;
		
		default:
			break;
		}
	}

}
