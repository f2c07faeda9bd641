package com.belrivel.app.pullrefresh;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新/上拉加载的基类.
 * A vertical LinearLayout: header, the refreshable view T, footer. Pulling the content down while
 * it is at its top opens the header ("下拉刷新", past the header's height "松开刷新"); releasing
 * there refreshes ("正在刷新...") and calls onPullDownToRefresh. Pulling up at the bottom does the
 * same with the footer and onPullUpToRefresh when pull-load is on; with scroll-load on, reaching
 * the bottom loads by itself. The caller ends each with onPullDownRefreshComplete /
 * onPullUpRefreshComplete. Header and footer are built in code.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * 刷新监听
	 */
	public interface OnRefreshListener<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private static final int NONE = 0, PULL = 1, RELEASE = 2, REFRESHING = 3;
	/** The header/footer follow the finger at half its distance. */
	private static final float OFFSET_RADIO = 2f;

	private final T refreshableView;
	private final LoadingLayout header, footer;
	private final int loadingHeight;
	private final int touchSlop;
	private OnRefreshListener<T> refreshListener;
	private boolean pullRefreshEnabled = true;
	private boolean pullLoadEnabled = false;
	private boolean scrollLoadEnabled = false;
	private int headerState = NONE, footerState = NONE;
	private float lastY = -1;
	/** 1 while the header is being pulled, -1 while the footer is, 0 otherwise. */
	private int pulling;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		loadingHeight = (int) (60 * getResources().getDisplayMetrics().density);
		header = new LoadingLayout(context, "下拉刷新", "松开刷新", "正在刷新...");
		footer = new LoadingLayout(context, "上拉加载更多", "松开加载更多", "正在加载...");
		refreshableView = createRefreshableView(context, attrs);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	/** Creates the view that holds the content. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the content shows its first line, so a pull down opens the header. */
	protected abstract boolean isReadyForPullDown();

	/** True when the content shows its last line, so a pull up opens the footer. */
	protected abstract boolean isReadyForPullUp();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
		this.pullRefreshEnabled = pullRefreshEnabled;
	}

	public void setPullLoadEnabled(boolean pullLoadEnabled) {
		this.pullLoadEnabled = pullLoadEnabled;
	}

	public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
		this.scrollLoadEnabled = scrollLoadEnabled;
	}

	/**
	 * 最后更新时间, shown under the header's hint.
	 */
	public void setLastUpdatedLabel(CharSequence label) {
		header.setLabel(label);
	}

	/**
	 * 自动刷新: after delayMillis shows the header refreshing and calls onPullDownToRefresh.
	 */
	public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				startRefreshing();
			}
		}, delayMillis);
	}

	public void onPullDownRefreshComplete() {
		if (headerState != NONE) {
			headerState = NONE;
			header.show(NONE, 0);
		}
	}

	public void onPullUpRefreshComplete() {
		if (footerState != NONE) {
			footerState = NONE;
			footer.show(NONE, 0);
		}
	}

	/**
	 * Called by subclasses when the content has scrolled: with scroll-load on, reaching the end
	 * loads the next page.
	 */
	protected void onContentScrolled() {
		if (scrollLoadEnabled && footerState == NONE && headerState != REFRESHING && isReadyForPullUp()) {
			startLoading();
		}
	}

	private void startRefreshing() {
		if (headerState == REFRESHING) {
			return;
		}
		headerState = REFRESHING;
		header.show(REFRESHING, loadingHeight);
		if (refreshListener != null) {
			refreshListener.onPullDownToRefresh(this);
		}
	}

	private void startLoading() {
		if (footerState == REFRESHING) {
			return;
		}
		footerState = REFRESHING;
		footer.show(REFRESHING, loadingHeight);
		if (refreshListener != null) {
			refreshListener.onPullUpToRefresh(this);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			pulling = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - lastY;
			if (Math.abs(dy) > touchSlop) {
				if (dy > 0 && pullRefreshEnabled && headerState != REFRESHING && isReadyForPullDown()) {
					pulling = 1;
				} else if (dy < 0 && pullLoadEnabled && footerState != REFRESHING && isReadyForPullUp()) {
					pulling = -1;
				}
				if (pulling != 0) {
					lastY = ev.getY();
					return true;
				}
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			return pulling != 0;
		case MotionEvent.ACTION_MOVE:
			if (pulling == 0) {
				return false;
			}
			float dy = (ev.getY() - lastY) / OFFSET_RADIO;
			lastY = ev.getY();
			if (pulling > 0) {
				int height = Math.max(0, header.getLayoutParams().height + (int) dy);
				headerState = height >= loadingHeight ? RELEASE : PULL;
				header.show(headerState, height);
			} else {
				int height = Math.max(0, footer.getLayoutParams().height - (int) dy);
				footerState = height >= loadingHeight ? RELEASE : PULL;
				footer.show(footerState, height);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pulling > 0) {
				if (headerState == RELEASE) {
					startRefreshing();
				} else {
					onPullDownRefreshComplete();
				}
			} else if (pulling < 0) {
				if (footerState == RELEASE) {
					startLoading();
				} else {
					onPullUpRefreshComplete();
				}
			}
			pulling = 0;
			lastY = -1;
			return true;
		default:
			return pulling != 0;
		}
	}

	/**
	 * Header or footer: a spinner (while refreshing), the hint and, for the header, the
	 * last-updated label. Its height is the pulled distance.
	 */
	private static class LoadingLayout extends LinearLayout {
		private final String pullHint, releaseHint, refreshingHint;
		private final ProgressBar progress;
		private final TextView hint, label;

		LoadingLayout(Context context, String pullHint, String releaseHint, String refreshingHint) {
			super(context);
			this.pullHint = pullHint;
			this.releaseHint = releaseHint;
			this.refreshingHint = refreshingHint;
			setGravity(Gravity.CENTER);
			progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
			progress.setVisibility(GONE);
			addView(progress);
			LinearLayout texts = new LinearLayout(context);
			texts.setOrientation(VERTICAL);
			texts.setGravity(Gravity.CENTER_HORIZONTAL);
			int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
			texts.setPadding(pad, 0, pad, 0);
			hint = new TextView(context);
			hint.setText(pullHint);
			label = new TextView(context);
			label.setVisibility(GONE);
			texts.addView(hint);
			texts.addView(label);
			addView(texts);
		}

		void setLabel(CharSequence text) {
			label.setText(text);
			label.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
		}

		void show(int state, int height) {
			switch (state) {
			case RELEASE:
				hint.setText(releaseHint);
				break;
			case REFRESHING:
				hint.setText(refreshingHint);
				break;
			default:
				hint.setText(pullHint);
				break;
			}
			progress.setVisibility(state == REFRESHING ? VISIBLE : GONE);
			getLayoutParams().height = height;
			requestLayout();
		}
	}
}
