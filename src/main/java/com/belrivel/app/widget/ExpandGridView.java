/*
 * Adds nothing of its own: each constructor hands straight to MyGridView, so it measures and
 * behaves exactly as that class does.
 */
package com.belrivel.app.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 表情/成员网格: a MyGridView, as tall as its content.
 */
public class ExpandGridView extends MyGridView {

	public ExpandGridView(Context context) {
		super(context);
	}

	public ExpandGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExpandGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
