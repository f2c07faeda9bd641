/*
 * Supplies a grid of emoji cells, resolving each item string to a drawable by name at display time
 * and reusing one ImageView per cell.
 */
package com.belrivel.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * 表情网格: one cell per drawable name ("e1" ... "e79", "delete_expression").
 */
public class ExpressionAdapter extends ArrayAdapter<String> {

	/**
	 * textViewResourceId is not used: each cell is an ImageView made here.
	 */
	public ExpressionAdapter(Context context, int textViewResourceId, List<String> objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			// Cells are 40 dp square with an eighth of that as padding; at density 2.0 that is 80
			// px with 10 px padding.
			int size = (int) (40 * getContext().getResources().getDisplayMetrics().density);
			int pad = size / 8;
			imageView = new ImageView(getContext());
			imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
			imageView.setPadding(pad, pad, pad, pad);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		int resId = getContext().getResources().getIdentifier(getItem(position), "drawable",
				getContext().getPackageName());
		// getIdentifier returns 0 for an unknown name, and the image is then cleared so a recycled
		// cell doesn't keep another emoji.
		if (resId != 0) {
			imageView.setImageResource(resId);
		} else {
			imageView.setImageDrawable(null);
		}
		return imageView;
	}
}
