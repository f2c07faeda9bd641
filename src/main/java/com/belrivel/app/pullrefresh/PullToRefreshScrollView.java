/*
 * Supplies a ScrollView as the pull-to-refresh content and tells the base after every scroll
 * change. It is at the top when scrollY is 0, and at the bottom when its first child is scrolled
 * fully into view.
 */
package com.belrivel.app.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 下拉刷新的ScrollView: callers add their one content view to getRefreshableView().
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		return new ScrollView(context) {
			@Override
			protected void onScrollChanged(int l, int t, int oldl, int oldt) {
				super.onScrollChanged(l, t, oldl, oldt);
				// Fires on every scroll change, not only when scrolling goes idle.
				onContentScrolled();
			}
		};
	}

	@Override
	protected boolean isReadyForPullDown() {
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullUp() {
		ScrollView scrollView = getRefreshableView();
		View content = scrollView.getChildAt(0);
		// With no child it counts as at the bottom. A child 1500 high in a view 600 high is at the
		// bottom once scrollY reaches 900. A child shorter than the view gives a negative limit,
		// so it is always ready.
		return content == null || scrollView.getScrollY() >= content.getHeight() - scrollView.getHeight();
	}
}
