/*
 * Measures a ListView against a near-unbounded height, whatever the parent asks, so it reports all
 * rows.
 */
package com.fenrilio.helper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 自适应高度的ListView: as tall as all its rows, for use inside a ScrollView.
 */
public class AppAdaptList extends ListView {

	public AppAdaptList(Context context) {
		super(context);
	}

	public AppAdaptList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AppAdaptList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shifted right two bits because a measure spec keeps its mode in the top two bits; this
		// is the largest size that fits.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
