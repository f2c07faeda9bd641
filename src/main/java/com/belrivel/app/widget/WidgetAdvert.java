/*
 * Abstract RelativeLayout that shows items of type T as ViewPager pages, with one indicator dot
 * per page and automatic paging. show builds the pages and dots, binds the adapter, lights the
 * first dot and starts a Handler timer. The timer and the page-change callback share
 * currentPosition, so a manual swipe also moves where automatic paging continues from. Attaching
 * to a window restarts pending ticks and detaching removes them.
 */
package com.belrivel.app.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belrivel.app.R;
import com.belrivel.app.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告控件.
 * 
 */
public abstract class WidgetAdvert<T> 
	extends RelativeLayout
	 implements ViewPager.OnPageChangeListener{

	
	/**
	 * Interval in milliseconds between automatic page changes.
	 */
	private final int DELAYED=3000;
	
	private KeenViewPaper viewPaper;
	private LinearLayout linearLayout;
	
	private List<View> views = new ArrayList<View>();
	private OnAdvertItemClickListener<T> onAdvertItemClickListener;
	/**
	 * Shared by the timer and setLightSelected; holds the page the timer steps from next.
	 */
	private int currentPosition;
	private Handler playHandler;

	public WidgetAdvert(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initView();
		initLintener();
	}
	
	
	private void initView(){
		LayoutInflater.from(getContext()).inflate(R.layout.widget_advert, this);
		viewPaper = (KeenViewPaper) findViewById(R.id.advert_view_pager);
		linearLayout = (LinearLayout) settingIndicator(findViewById(R.id.advert_indicator_light));
	}
	
	private void initLintener() {
		viewPaper.setOnPageChangeListener(this);
	}
	
	/**
	 * Appends one page and one indicator dot per item. A second call adds to the pages already
	 * there and restarts the timer. The click listener is read now, so set it before calling
	 * show.
	 */
	public void show(List<T> ts){
		// Clears any background drawable on the pager before pages are added.
		viewPaper.setBackgroundDrawable(null);
		for(T t: ts){
			views.add(createitem(t, onAdvertItemClickListener));
			linearLayout.addView(createLight());
		}
		// A new adapter is bound over the whole accumulated list, so pages from earlier calls stay
		// in front.
		viewPaper.setAdapter(new ViewPagerAdapter(views));
		setLightSelected(0);
		play();
	}
	
	public ImageView createLight(){
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		linearParams.rightMargin = 5;
		linearParams.leftMargin = 5;
		linearParams.gravity = Gravity.CENTER;
		
		ImageView imageView = new ImageView(getContext());
		imageView.setLayoutParams(linearParams);
		
		return imageView;
	}
	
	private void play(){
		// Pending ticks of the previous handler are removed before it is replaced, so only one
		// timer drives the pager.
		if(playHandler != null)
			playHandler.removeMessages(0);
		// new Handler() binds to the calling thread's Looper, so show must run on a thread that
		// has one, normally the UI thread.
		playHandler = new Handler(){
			// The page count is captured when the handler is created, so pages added later are not
			// reached until play runs again.
			private int size = views.size();
			private boolean direction = false;
			public void handleMessage(Message msg) {
				// With 3 pages the ticks go 0 to 1 to 2, then reaching the last index clears
				// direction and jumps back to 0.
				if(currentPosition == 0){
					direction = true;
				}else if(currentPosition == size - 1){
					direction = false;
				}
				if(!direction)
					currentPosition = 0;
				else
					currentPosition ++;
				
				viewPaper.setCurrentItem(currentPosition);
				sendEmptyMessageDelayed(0, DELAYED);
			};
		};
		playHandler.sendEmptyMessageDelayed(0, DELAYED);
	}
	
	private void setLightSelected(int currentPosition){
		this.currentPosition = currentPosition;
		// Every dot is reset to dark first, so exactly one dot stays white when the index exists.
		for(int i = 0; i < linearLayout.getChildCount(); i ++){
			((ImageView)linearLayout.getChildAt(i)).setImageResource(R.drawable.dark_dot);
		}
		// An index with no matching dot, such as 0 with no items, leaves every dot dark instead of
		// failing.
		if(linearLayout.getChildAt(currentPosition) != null)
			((ImageView)linearLayout.getChildAt(currentPosition)).setImageResource(R.drawable.white_dot);
	}
	
	public void setOnAdvertItemClickListener(
			OnAdvertItemClickListener<T> onAdvertItemClickListener) {
		this.onAdvertItemClickListener = onAdvertItemClickListener;
	}

	public static interface OnAdvertItemClickListener<T>{
		void onAdvertItemClick(T t);
	}
	
	public abstract View createitem(final T t, final OnAdvertItemClickListener<T> onAdvertItemClickListener);
	public abstract View settingIndicator(View view);
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Ticks are only rescheduled if show has already created a handler.
		if(playHandler != null){
			playHandler.removeMessages(0);
			playHandler.sendEmptyMessageDelayed(0, DELAYED);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removing pending ticks stops the timer from paging a view that is no longer shown.
		if(playHandler != null)
			playHandler.removeMessages(0);
		super.onDetachedFromWindow();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		// Keeps currentPosition and the lit dot in step with swipes as well as timer moves.
		setLightSelected(arg0);
	}
	
}
