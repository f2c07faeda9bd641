/*
 * Supplies a ListView as the pull-to-refresh content and tells the base through onContentScrolled
 * each time scrolling comes to rest. It also reports whether the list is at its very top or its
 * very bottom. An empty list counts as being at both ends.
 */
package com.belrivel.app.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;

/**
 * 下拉刷新的ListView: callers set the adapter and item listener on getRefreshableView().
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The base is told only once a drag or fling has come to rest, not on every scroll
				// frame.
				if (scrollState == SCROLL_STATE_IDLE) {
					onContentScrolled();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		return listView;
	}

	@Override
	protected boolean isReadyForPullDown() {
		ListView listView = getRefreshableView();
		Adapter adapter = listView.getAdapter();
		// A list with no adapter or no items counts as being at the top, so an empty list can
		// still be pulled down.
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		View first = listView.getChildAt(0);
		// True only when item 0 is on screen and its top is not above the top padding. For
		// example, a first child at top 0 with padding 8 is not ready.
		return listView.getFirstVisiblePosition() == 0 && first != null && first.getTop() >= listView.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullUp() {
		ListView listView = getRefreshableView();
		Adapter adapter = listView.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		// getChildAt takes an index among the visible children, not an adapter position. With no
		// children the index is -1 and gives null.
		View last = listView.getChildAt(listView.getChildCount() - 1);
		// True when the last adapter item is visible and its bottom sits inside the bottom
		// padding. For example, height 800, padding 0 and bottom 810 leave 10 pixels hidden, so it
		// is false.
		return listView.getLastVisiblePosition() == adapter.getCount() - 1 && last != null
				&& last.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
	}
}
