/*
 * Loading dialog whose content is built in code in the constructor: a vertical, centred layout
 * with an indeterminate spinner above the text, padded 16 dp on every side, while the theme
 * decides the window's look.
 */
package com.belrivel.app.api;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框: a spinner and "加载中…", centred.
 */
public class MyProgressBar extends Dialog {

	public MyProgressBar(Context context, int theme) {
		super(context, theme);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setGravity(Gravity.CENTER);
		content.setPadding(pad, pad, pad, pad);
		content.addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText("加载中…");
		content.addView(text);
		setContentView(content);
	}
}
