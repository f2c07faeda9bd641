/*
 * Abstract LinearLayout that shows items of type T in a GridView. Subclasses choose a horizontal
 * or vertical layout, whether a leading function cell exists, and how each cell and the grid are
 * drawn. The item list is the same list the ArrayAdapter reads, and every change to it goes
 * through notifyDataSetChanged. When a function cell is enabled it is kept as a null entry at
 * index 0. Clicks on that cell go to onFunctionClick, while clicks on any other cell report that
 * cell's item.
 */
package com.belrivel.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.belrivel.app.R;

import java.util.ArrayList;
import java.util.List;

public abstract class Album<T> extends LinearLayout 
	implements AdapterView.OnItemLongClickListener,AdapterView.OnItemClickListener{
	private GridView gridView;
	private List<T> views = new ArrayList<T>();
	
	private GridViewAdapter adapter;
	private OnAlbumItemClickListener<T> onAlbumItemClickListener;

	public Album(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The constructor runs configureOrientation and isFunctionView before a subclass's own
		// fields are assigned, so those overrides must not rely on such fields.
		initView();
		initListener();
		initInfo();
	}
	
	private void initView(){
		if(configureOrientation())
			LayoutInflater.from(getContext()).inflate(R.layout.album_horizontal, this);
		else
			LayoutInflater.from(getContext()).inflate(R.layout.album_vertical, this);
		
		gridView = (GridView) findViewById(R.id.photograph_grid_view);
	}

	private void initListener() {
		gridView.setOnItemClickListener(this);
		gridView.setOnItemLongClickListener(this);
	}
	
	private void initInfo(){
		if(isFunctionView())
			views.add(null);
		
		// getView is overridden, so the base adapter never inflates the resource id passed here.
		adapter = new GridViewAdapter(getContext(), 1, views);
		gridView.setAdapter(adapter);
	}
	
	public void createItem(List<T> pis){
		// Clearing and re-adding the null placeholder keeps the function cell at index 0 after the
		// list is replaced.
		views.clear();
		if(isFunctionView())
			views.add(null);
		views.addAll(pis);
		notifyDataSetChanged();
	}
	
	
	/**
	 * 添加照片.
	 * 
	 * @param t
	 */
	public void createItem(T t) {
		// Inserting at index 1 keeps the function placeholder first; without one, the item goes to index 0.
		views.add(isFunctionView() ? 1 : 0, t);
		notifyDataSetChanged();
	}

	/**
	 * 删除照片.
	 * 
	 * @param t
	 */
	public void deleteItem(T t) {
		// Removes the first element equal to t. If t is absent the list is unchanged, but the grid
		// is still reconfigured and refreshed.
		views.remove(t);
		notifyDataSetChanged();
	}
	
    private void notifyDataSetChanged(){
		// The subclass resizes the grid from the adapter's new count before the adapter redraws,
		// so the layout matches the item count.
		configureGridView(gridView, adapter);
		adapter.notifyDataSetChanged();
	}

	public void setOnAlbumItemClickListener(
			OnAlbumItemClickListener<T> onAlbumItemClickListener) {
		this.onAlbumItemClickListener = onAlbumItemClickListener;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A listener must be set before any click, because it is called without a null check.
		if(isFunctionView() && position == 0)
			this.onAlbumItemClickListener.onFunctionClick(view);
		else
			this.onAlbumItemClickListener.onItemClick(adapter.getItem(position));
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if(isFunctionView() && position == 0)
			return false;
		else
			this.onAlbumItemClickListener.onItemLongClick(adapter.getItem(position));
		// Returns true, so the long press is reported as handled.
		return true;
	}
	
	/**
	 * 配置垂直还是水平.
	 */
	protected abstract boolean configureOrientation();
	
	/**
	 * 配置是否有功能View.
	 */
	protected abstract boolean isFunctionView();
	
	protected abstract View configureFunctionView();
	
	/**
	 * 配置item.
	 * 
	 * @param position
	 * @param convertView
	 * @param parent
	 * @param t
	 */
	protected abstract View configureItemView(int position, View convertView, ViewGroup parent, T t);

	/**
	 * 配置gridview.
	 * 
	 * @param gridView
	 * @param adapter
	 */
	protected abstract void configureGridView(GridView gridView, Adapter adapter);

	private class GridViewAdapter extends ArrayAdapter<T> {
		public GridViewAdapter(Context context, int textViewResourceId,
				List<T> objects) {
			super(context, textViewResourceId, objects);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// With a function view enabled, any null entry is drawn as the function cell, not only
			// the one at index 0.
			if(isFunctionView() && getItem(position) == null)
				return configureFunctionView();
			else
				return configureItemView(position, convertView, parent, getItem(position));
		}
	}
	
	public static interface OnAlbumItemClickListener<T>{
		void onItemClick(T t);
		void onItemLongClick(T t);
		void onFunctionClick(View view);
	}
}
