package com.belrivel.app.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * SwipeListView placed inside a (pull-to-refresh) ScrollView: as tall as its content, so the
 * ScrollView does the vertical scrolling and the rows keep their horizontal swipe.
 */
public class ScrollViewSwipeListView extends SwipeListView {

	public ScrollViewSwipeListView(Context context) {
		super(context);
	}

	public ScrollViewSwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollViewSwipeListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
