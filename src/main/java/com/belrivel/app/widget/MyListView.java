package com.belrivel.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.fenrilio.helper.view.AppAdaptList;

/**
 * ListView as tall as its content, for lists inside ScrollViews (the helper's AppAdaptList).
 */
public class MyListView extends AppAdaptList {

	public MyListView(Context context) {
		super(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
