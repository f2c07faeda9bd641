/*
 * A base that ties one view to one spring, where 1 means pressed or hidden and 0 means at rest. If
 * a click listener is given, a touch listener drives the spring to 1 on down and to 0 on up or
 * cancel. Each subclass supplies a spring listener that maps the spring's value onto a property of
 * the view. A subclass can call onClick when the spring comes to rest, so the click fires after
 * the release animation.
 */
package com.fenrilio.helper.rebound.simple;

import android.view.MotionEvent;
import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

public abstract class Rebound {
	
	public View view;
	public Spring spring;
	public OnClickListener onClickListener;
	/**
	 * Set on ACTION_UP, and cleared by a cancel or by onClick firing.
	 */
	private boolean released;
	
	public interface OnClickListener {
		public void onClick(View view);
	}
	
	public Rebound(View view, Spring spring) {
		this(view, spring, null);
	}
	
	public Rebound(View view, Spring spring, OnClickListener onClickListener) {
		this.view = view;
		this.spring = spring;
		this.onClickListener = onClickListener;
		if (onClickListener != null) {
			view.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_CANCEL:
						released = false;
						setEndValue(0);
						break;
					case MotionEvent.ACTION_UP:
						released = true;
						setEndValue(0);
						break;
					case MotionEvent.ACTION_DOWN:
						setEndValue(1);
						break;
					}
					// Consumes every touch event, so the view's own click handling never receives
					// them.
					return true;
				}
			});
		}
		// getSimpleSpringListener runs inside this constructor, before any subclass fields are
		// assigned, so listeners should read those fields only when the spring updates.
		spring.addListener(getSimpleSpringListener());
	}
	
	public void setEndValue(double value) {
		spring.setEndValue(value);
	}
	
	protected abstract SimpleSpringListener getSimpleSpringListener();
	
	protected void onClick() {
		// Fires only when the spring rests exactly at 0 after a release. A cancel also ends at
		// 0 but does not fire.
		if (released && spring.getCurrentValue() == 0 && onClickListener != null) {
			released = false;
			onClickListener.onClick(view);
		}
	}
}
