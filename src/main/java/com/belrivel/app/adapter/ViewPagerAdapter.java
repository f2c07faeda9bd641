package com.belrivel.app.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Holds the same list as its owner. Each page view is built once by the owner and is only added or
 * removed here.
 */
public class ViewPagerAdapter extends PagerAdapter {
	private List<View> views;
	public ViewPagerAdapter(List<View> views) {
		this.views = views;
	}

	/**
	 * Removes the page at position; the pager then rebuilds its pages (getItemPosition).
	 */
	public void removeItem(int position) {
		views.remove(position);
		notifyDataSetChanged();
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		// The page itself, not views.get(position): after removeItem the indices have moved.
		container.removeView((View) object);
	}

	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position), 0);
		return views.get(position);
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the page view itself, so identity is the match.
		return arg0 == arg1;
	}
}
