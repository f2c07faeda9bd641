package com.belrivel.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.belrivel.app.R;

/**
 * 左右滑动删除的列表.
 * Each row holds item_left at the full list width and item_right beside it, outside the row's
 * bounds. A horizontal drag scrolls the row left by up to item_right's width; released past half
 * of it the row stays open, otherwise it springs back. One row is open at a time: touching any
 * other row closes the open one and the touch does nothing else.
 */
public class SwipeListView extends ListView {
	private final int touchSlop;
	private float downX, downY;
	/** Row under the finger since the last ACTION_DOWN. */
	private View touchedRow;
	/** Row currently left open, or null. */
	private View openRow;
	private int rightWidth;
	private boolean swiping;
	/** The current gesture only closed the open row. */
	private boolean closing;

	public SwipeListView(Context context) {
		this(context, null);
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public SwipeListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * 删除前复位该行: snaps the row closed before the caller removes its data.
	 */
	public void deleteItem(View row) {
		if (row != null) {
			row.scrollTo(0, 0);
		}
		if (openRow == row) {
			openRow = null;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			swiping = false;
			closing = false;
			int position = pointToPosition((int) downX, (int) downY);
			touchedRow = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
			if (openRow != null && openRow != touchedRow) {
				openRow.scrollTo(0, 0);
				openRow = null;
				closing = true;
				return true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (startSwipe(ev)) {
				return true;
			}
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (closing) {
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				closing = false;
			}
			return true;
		}
		if (!swiping && action == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
		}
		if (!swiping) {
			return super.onTouchEvent(ev);
		}
		switch (action) {
		case MotionEvent.ACTION_MOVE:
			int start = touchedRow == openRow ? rightWidth : 0;
			int x = (int) (downX - ev.getX()) + start;
			touchedRow.scrollTo(Math.max(0, Math.min(rightWidth, x)), 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (touchedRow.getScrollX() > rightWidth / 2) {
				touchedRow.scrollTo(rightWidth, 0);
				openRow = touchedRow;
			} else {
				touchedRow.scrollTo(0, 0);
				if (openRow == touchedRow) {
					openRow = null;
				}
			}
			swiping = false;
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * A move wider than the touch slop and wider than it is tall, over a row that has an
	 * item_right, starts a swipe; the parents stop intercepting until the finger lifts.
	 */
	private boolean startSwipe(MotionEvent ev) {
		float dx = Math.abs(ev.getX() - downX);
		float dy = Math.abs(ev.getY() - downY);
		if (touchedRow == null || dx <= touchSlop || dx <= dy) {
			return false;
		}
		View right = touchedRow.findViewById(R.id.item_right);
		rightWidth = right == null ? 0 : right.getWidth();
		if (rightWidth <= 0) {
			return false;
		}
		swiping = true;
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return true;
	}
}
