/*
 * Pager that, once a drag is more horizontal than vertical, stops its parents from intercepting,
 * so surrounding scroll views leave the gesture to the pager.
 */
package com.belrivel.app.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 广告翻页: a ViewPager that keeps its horizontal drags from the scroll containers around it.
 */
public class KeenViewPaper extends ViewPager {
	private float downX, downY;

	public KeenViewPaper(Context context) {
		super(context);
	}

	public KeenViewPaper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Compared against the down point: dx 30 and dy 10 claims the gesture, while vertical
			// drags stay free for the parent to take.
			if (getParent() != null && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
