/*
 * Shows friends as grid cells from R.layout.grid, each with a nick and an avatar loaded through
 * AppContext.UtilAsyncBitmap after setting group_icon. Tapping a cell's avatar opens
 * UserInfoActivity with that friend's id under "uid". getView reads beans straight from objects.
 * getItem always returns null and getItemId always 0, so callers must index objects themselves.
 */
package com.belrivel.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrivel.app.AppContext;
import com.belrivel.app.R;
import com.belrivel.app.activity.UserInfoActivity;
import com.belrivel.app.domain.FriendsBean;
import com.belrivel.app.widget.RoundImageView;

import java.util.List;

public class GridAdapter extends BaseAdapter {
	private int res;

	public boolean isInDeleteMode;
	private List<FriendsBean> objects;
	private Context context;
	public Loaddata Loaddata;

	/**
	 * textViewResourceId is stored in res and objects is kept by reference; getView inflates
	 * R.layout.grid rather than res.
	 */
	public GridAdapter(Context context, int textViewResourceId, List<FriendsBean> objects) {
		this.objects = objects;
		res = textViewResourceId;
		isInDeleteMode = false;
		this.context = context;
		this.Loaddata = Loaddata;
	}

	static class ListItemView { // 自定义控件集合
		public TextView nick_tv;
		public RelativeLayout rel;
		public RoundImageView img;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 自定义视图
		ListItemView listItemView = null;

		// Recycled cells reuse the holder from the tag; only new cells are inflated and looked up.
		if (convertView == null) {
			// 获取grid布局文件的视图
			convertView = LayoutInflater.from(context).inflate(R.layout.grid, null);

			listItemView = new ListItemView();
			// 获取控件对象
			listItemView.nick_tv = (TextView) convertView.findViewById(R.id.nick_tv);
			listItemView.img = (RoundImageView) convertView.findViewById(R.id.touxiang_img);
			listItemView.rel = (RelativeLayout) convertView.findViewById(R.id.rel);

			// 设置控件集到convertView
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		// The bean is final so the click listener captures the one bound here, and a later list
		// change does not alter which user a cell opens until it is re-bound.
		final FriendsBean username = objects.get(position);

		listItemView.nick_tv.setText(username.getNick());

		// The picture name is concatenated onto the image server base with no empty check, so
		// every cell goes through the async loader.
		AppContext.UtilAsyncBitmap.set(R.drawable.group_icon);
		AppContext.UtilAsyncBitmap.get("http://img-server.example/" + username.getUserpicx(), listItemView.img);

		listItemView.img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, UserInfoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("uid", username.getId());
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Callback shape taking a url plus the cell's nick view and image view.
	 */
	public interface Loaddata {
		void load(String url, TextView nick_tv, RoundImageView img);
	}

	@Override
	public int getCount() {
		return objects.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
}
