/*
 * Shows the member levels as a scrollable column of icons with level labels. It is built entirely
 * in code and closes on a tap on the list or outside the window.
 */
package com.belrivel.app.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belrivel.app.R;

/**
 * 会员等级说明: 各等级的图标, 点击或点击窗外关闭.
 */
public class DengjiDialog extends BaseActivity {
	/**
	 * Order matters: index i is shown as level i + 1, so dengji1 is labelled "1级" and dengji10
	 * "10级".
	 */
	private static final int[] DENGJI = {R.drawable.dengji1, R.drawable.dengji2, R.drawable.dengji3,
			R.drawable.dengji4, R.drawable.dengji5, R.drawable.dengji6, R.drawable.dengji7,
			R.drawable.dengji8, R.drawable.dengji9, R.drawable.dengji10};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called after super.onCreate but before setContentView, because Android refuses window
		// features once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout list = new LinearLayout(this);
		list.setOrientation(LinearLayout.VERTICAL);
		// Padding and spacing here are raw pixels, not dp, so they look smaller on dense screens.
		list.setPadding(40, 30, 40, 30);
		TextView title = new TextView(this);
		title.setText("会员等级");
		title.setTextSize(18);
		title.setGravity(Gravity.CENTER);
		list.addView(title);
		for (int i = 0; i < DENGJI.length; i++) {
			LinearLayout row = new LinearLayout(this);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(0, 15, 0, 0);
			ImageView icon = new ImageView(this);
			icon.setImageResource(DENGJI[i]);
			row.addView(icon);
			TextView text = new TextView(this);
			text.setText((i + 1) + "级");
			text.setPadding(30, 0, 0, 0);
			row.addView(text);
			list.addView(row);
		}
		ScrollView scroll = new ScrollView(this);
		scroll.addView(list);
		setFinishOnTouchOutside(true);
		// Rows and labels have no click listeners of their own, so a tap on any of them reaches
		// this listener and closes the screen.
		list.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setContentView(scroll);
	}
}
