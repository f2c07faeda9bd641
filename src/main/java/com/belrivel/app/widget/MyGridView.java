package com.belrivel.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.fenrilio.helper.view.AppAdaptGrid;

/**
 * GridView as tall as its content, for grids inside ScrollViews (the helper's AppAdaptGrid).
 */
public class MyGridView extends AppAdaptGrid {

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
