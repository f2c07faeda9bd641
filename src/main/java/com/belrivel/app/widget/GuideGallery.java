package com.belrivel.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

import com.belrivel.app.activity.ShouyeFragment;
import com.belrivel.app.adapter.ImageAdapter;

/**
 * 首页轮播图.
 * A Gallery over ImageAdapter (endless: position % list size). A fling moves exactly one picture.
 * Touching it pauses the fragment's autoplay timer; the fragment's own thread resumes it about
 * 1.5 s later. Each selection moves the fragment's indicator dot.
 */
public class GuideGallery extends Gallery {
	private ShouyeFragment fragment;

	public GuideGallery(Context context) {
		super(context);
	}

	public GuideGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GuideGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Binds the gallery to the home fragment whose timer and indicator it drives.
	 */
	public void setImageActivity(ShouyeFragment f) {
		fragment = f;
		setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (ImageAdapter.list != null && ImageAdapter.list.size() > 0) {
					fragment.changePointView(position % ImageAdapter.list.size());
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// One picture per fling, towards the fling: right-to-left shows the next one.
		boolean toLeft = e1 != null && e2 != null ? e2.getX() > e1.getX() : velocityX > 0;
		onKeyDown(toLeft ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (fragment != null) {
			fragment.timeFlag = false;
			if (fragment.timeTaks != null) {
				fragment.timeTaks.timeCondition = false;
			}
		}
		return super.onTouchEvent(event);
	}
}
