/*
 * Extends ScrollView so that a downward drag at the top of the scroll range stretches the header
 * instead of scrolling. The constructor builds one vertical LinearLayout as the only scroll child,
 * with the header FrameLayout first; the setters fill that frame and append the content view.
 * dispatchTouchEvent records where each gesture starts, onTouchEvent turns later moves into header
 * height, and restoreHeader animates it back on release.
 */
package com.belrivel.app.common;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 个人中心下拉放大.
 * A ScrollView whose content is the header (the zoom view under the header view) followed by the
 * content view. Pulling down while scrolled to the top makes the header taller, so the zoom view
 * grows; on release it springs back to the height given by setHeaderLayoutParams.
 */
public class PullToZoomScrollViewEx extends ScrollView implements IPullToZoom<ScrollView> {
	/**
	 * Drag distance is divided by this, so a 40 px finger move adds 20 px of header.
	 */
	private static final float OFFSET_RADIO = 2f;
	/**
	 * Length in milliseconds of the spring-back animation.
	 */
	private static final long RESTORE_DURATION = 200;

	private final LinearLayout rootContainer;
	private final FrameLayout headerContainer;
	private View headerView, zoomView, contentView;
	/** Header height at rest; taken from the layout when setHeaderLayoutParams was not called. */
	private int headerHeight = -1;
	private boolean zooming;
	private boolean pullToZoomEnabled = true;
	private boolean hideHeader = false;
	private boolean parallax = true;
	/**
	 * Y of the last touch event seen; -1 means no gesture is in progress.
	 */
	private float lastY = -1;

	public PullToZoomScrollViewEx(Context context) {
		this(context, null);
	}

	public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOverScrollMode(OVER_SCROLL_NEVER);
		rootContainer = new LinearLayout(context);
		rootContainer.setOrientation(LinearLayout.VERTICAL);
		headerContainer = new FrameLayout(context);
		rootContainer.addView(headerContainer, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		addView(rootContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void setHeaderView(View headerView) {
		this.headerView = headerView;
		updateHeaderView();
	}

	public void setZoomView(View zoomView) {
		this.zoomView = zoomView;
		updateHeaderView();
	}

	/**
	 * Swaps the view under the header; the old one is removed first so two never stack, and null
	 * just clears it.
	 */
	public void setScrollContentView(View contentView) {
		if (this.contentView != null) {
			rootContainer.removeView(this.contentView);
		}
		this.contentView = contentView;
		if (contentView != null) {
			rootContainer.addView(contentView, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	/**
	 * Size of the header at rest.
	 */
	public void setHeaderLayoutParams(LinearLayout.LayoutParams layoutParams) {
		headerContainer.setLayoutParams(layoutParams);
		// A MATCH_PARENT or WRAP_CONTENT height is negative, so headerHeight stays unset and is
		// measured on the first pull.
		headerHeight = layoutParams.height;
	}

	private void updateHeaderView() {
		// The zoom view goes in before the header view so the header draws on top of it in the
		// frame.
		headerContainer.removeAllViews();
		if (zoomView != null) {
			headerContainer.addView(zoomView, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		if (headerView != null) {
			headerContainer.addView(headerView, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		headerContainer.setVisibility(hideHeader ? GONE : VISIBLE);
	}

	@Override
	public View getHeaderView() {
		return headerView;
	}

	@Override
	public View getZoomView() {
		return zoomView;
	}

	@Override
	public ScrollView getPullRootView() {
		return this;
	}

	@Override
	public boolean isHideHeader() {
		return hideHeader;
	}

	@Override
	public boolean isParallax() {
		return parallax;
	}

	@Override
	public boolean isPullToZoomEnabled() {
		return pullToZoomEnabled;
	}

	/**
	 * The app declares no attributes for this view, so the defaults stay.
	 */
	@Override
	public void handleStyledAttributes(TypedArray typedArray) {
	}

	@Override
	public boolean isZooming() {
		return zooming;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// Recorded here because onTouchEvent may not see the DOWN when a child handles it.
			lastY = ev.getY();
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!pullToZoomEnabled || hideHeader || zoomView == null) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			// Falls back to this event when no start point was recorded.
			if (lastY < 0) {
				lastY = ev.getY();
			}
			float dy = (ev.getY() - lastY) / OFFSET_RADIO;
			lastY = ev.getY();
			// Only acts at the top; once zooming, upward moves are let through too so the header
			// can shrink back.
			if (getScrollY() == 0 && (dy > 0 || zooming)) {
				if (headerHeight < 0) {
					headerHeight = headerContainer.getHeight();
				}
				ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
				// Never below rest height: at rest 300 and current 320, a dy of -50 gives max(300,
				// 270) = 300 and ends zooming.
				params.height = Math.max(headerHeight, headerContainer.getHeight() + (int) dy);
				headerContainer.setLayoutParams(params);
				zooming = params.height > headerHeight;
				if (zooming) {
					// Consuming the move stops ScrollView from also scrolling the content.
					return true;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Clears the start point so the next gesture begins fresh.
			lastY = -1;
			if (zooming) {
				zooming = false;
				restoreHeader();
				return true;
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void restoreHeader() {
		// Runs from the current stretched height back to headerHeight, setting the layout height
		// on each frame.
		ValueAnimator animator = ValueAnimator.ofInt(headerContainer.getHeight(), headerHeight);
		animator.setDuration(RESTORE_DURATION);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
				params.height = (Integer) animation.getAnimatedValue();
				headerContainer.setLayoutParams(params);
			}
		});
		animator.start();
	}
}
