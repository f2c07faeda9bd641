/*
 * Shows video titles in a grid of single-line centred TextViews and opens each video's link with
 * an ACTION_VIEW intent when its cell is tapped, leaving the choice of app to the system.
 */
package com.belrivel.app.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.belrivel.app.domain.ShiPinBean;

import java.util.List;

/**
 * 视频网格: each cell shows a video's title; a tap opens its link in the browser or player.
 */
public class ShiPinAdapter extends BaseAdapter {
	private Context context;
	private List<ShiPinBean> list;

	public ShiPinAdapter(Context context, List<ShiPinBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ShiPinBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView title = (TextView) convertView;
		if (title == null) {
			// Padding is 8 dp, which is 16 px at density 2.0.
			int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
			title = new TextView(context);
			title.setGravity(Gravity.CENTER);
			title.setPadding(pad, pad, pad, pad);
			title.setSingleLine(true);
		}
		final ShiPinBean bean = getItem(position);
		title.setText(bean.getTitle());
		// The listener is rebuilt on every bind so a recycled cell opens the link of the item it
		// now shows.
		title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// If no app can handle the resulting view intent, startActivity throws and a
					// short toast appears instead.
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getLink())));
				} catch (ActivityNotFoundException e) {
					Toast.makeText(context, "无法打开该视频", Toast.LENGTH_SHORT).show();
				}
			}
		});
		return title;
	}
}
