/*
 * Shows candidate photos in a grid: each cell is a FrameLayout with a square thumbnail loaded from
 * the item's file path by Glide and a check mark in the top end corner, visible only when the item
 * is marked checked. Cells are created once and reused through the tag.
 */
package com.belrivel.app.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belrivel.app.domain.ImageViewItem;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

/**
 * 选取照片: square thumbnails of the scanned pictures, with a check mark on the chosen ones.
 * The screen handles the taps.
 */
public class MorePhotoAdapter extends BaseAdapter {
	private Context context;
	private List<ImageViewItem> list;

	public MorePhotoAdapter(Context context, List<ImageViewItem> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ImageViewItem getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ListItemView {
		ImageView photo, check;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView;
		if (convertView == null) {
			listItemView = new ListItemView();
			FrameLayout cell = new FrameLayout(context);
			// Measuring with the width spec for both dimensions makes the height equal the column
			// width, so every cell is square whatever the picture's shape.
			listItemView.photo = new ImageView(context) {
				@Override
				protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
					// 正方形
					super.onMeasure(widthMeasureSpec, widthMeasureSpec);
				}
			};
			listItemView.photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
			cell.addView(listItemView.photo, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			listItemView.check = new ImageView(context);
			// A platform drawable, so no app resource is needed for the mark.
			listItemView.check.setImageResource(android.R.drawable.checkbox_on_background);
			cell.addView(listItemView.check, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
			convertView = cell;
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		ImageViewItem item = getItem(position);
		// Glide is given the target view, so a reused cell's earlier load for another photo is
		// replaced by this one.
		Glide.with(context).load(new File(item.getPath())).centerCrop().into(listItemView.photo);
		listItemView.check.setVisibility(item.isIscheck() ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
