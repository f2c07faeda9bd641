/*
 * Horizontal strip of GalleryBean items with no function cell. Each cell shows the item's nick and
 * a round image loaded through BitmapManager. The grid is sized so that every item sits in a
 * single row.
 */
package com.belrivel.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.TextView;

import com.belrivel.app.R;
import com.belrivel.app.common.BitmapManager;
import com.belrivel.app.domain.GalleryBean;

/**
 * 用户相册视图.
 * 
 */
public class FriendAlbum extends Album<GalleryBean> {
	/**
	 * Horizontal album with no function view, so createItem(T) puts a new item first.
	 */
	int  screenWidth;
	private LayoutInflater listContainer;
	private BitmapManager bmpManager;
	public FriendAlbum(Context context, AttributeSet attrs) {
		super(context, attrs);
		listContainer = LayoutInflater.from(context);
		Bitmap bitmap1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.group_icon);
		// BitmapManager is built with the decoded group icon bitmap.
		bmpManager=new BitmapManager(bitmap1);
	}

	@Override
	protected boolean configureOrientation() {
		return true;
	}

	@Override
	protected void configureGridView(GridView gridView, Adapter adapter) {
		// Each cell takes a 200 px column plus 10 px spacing, so the grid is 210 px wide per item
		// with one column per item. For example, 4 items give an 840 px wide single row of 4
		// columns.
		LayoutParams params = new LayoutParams( 210*adapter.getCount(),  LayoutParams.WRAP_CONTENT);
		gridView.setLayoutParams(params);
		gridView.setColumnWidth(200);
		gridView.setHorizontalSpacing(10);
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setNumColumns(adapter.getCount()); 
	}

	@Override
	protected boolean isFunctionView() {
		return false;
	}

	@Override
	protected View configureFunctionView() {
		return null;
	}

	@Override
	protected View configureItemView(int position, View convertView, ViewGroup parent, GalleryBean t) {
		Log.v("configureItemView", position+"");
		// A recycled cell view is reused and only refilled; a new one is inflated only when none
		// is passed in.
		if (convertView == null) {
			convertView=listContainer.inflate(R.layout.gallery_item,null);
		}
		RoundImageView image=(RoundImageView) convertView.findViewById(R.id.img);
		TextView nick=(TextView) convertView.findViewById(R.id.nick);
		Log.v("nick", String.valueOf(t.getNick()));
		nick.setText(t.getNick());
	
		// A null or empty image path shows the group icon. Otherwise the relative path is appended
		// to the server base URL and loaded into the view.
		if(t.getImgUrl()!=null && !"".equals(t.getImgUrl())){
			bmpManager.loadBitmap("http://app-server.example/"+t.getImgUrl(), image);
		} else {
			image.setImageResource(R.drawable.group_icon);
		}
		return convertView;
	}
}
