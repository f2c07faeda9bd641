/*
 * Shows a list of blocked usernames, building each row in code as a horizontal layout of round
 * avatar, name and area text, with the views kept in a ListItemView tag for reuse. getView first
 * resets the row to defaults (plain username, empty area, placeholder icon, no click) and then
 * hands every view to the Loaddata callback, which may fill in details and attach a click later.
 */
package com.belrivel.app.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrivel.app.R;
import com.belrivel.app.widget.RoundImageView;

import java.util.List;

/**
 * 黑名单: one row per blocked username (mobile). The row's avatar, name, area and click are
 * filled by the Loaddata callback, which looks the user up.
 */
public class BlacklistAdapater extends ArrayAdapter<String> {
	/**
	 * Optional; when null, rows keep only the username and the placeholder icon.
	 */
	private Loaddata loaddata;

	/**
	 * resource is not used: rows are made here.
	 */
	public BlacklistAdapater(Context context, int resource, List<String> objects, Loaddata loaddata) {
		super(context, resource, objects);
		this.loaddata = loaddata;
	}

	static class ListItemView {
		LinearLayout linear;
		RoundImageView touxiang;
		TextView name, area;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView;
		if (convertView == null) {
			Context context = getContext();
			// Sizes are in dp: at density 2.0 the padding is 20 px and the avatar 90 px square.
			int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
			int size = (int) (45 * context.getResources().getDisplayMetrics().density);
			listItemView = new ListItemView();
			listItemView.linear = new LinearLayout(context);
			listItemView.linear.setGravity(Gravity.CENTER_VERTICAL);
			listItemView.linear.setPadding(pad, pad, pad, pad);
			listItemView.touxiang = new RoundImageView(context);
			listItemView.linear.addView(listItemView.touxiang, new LinearLayout.LayoutParams(size, size));
			listItemView.name = new TextView(context);
			listItemView.name.setPadding(pad, 0, 0, 0);
			listItemView.linear.addView(listItemView.name);
			listItemView.area = new TextView(context);
			listItemView.linear.addView(listItemView.area);
			convertView = listItemView.linear;
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		String username = getItem(position);
		listItemView.name.setText(username);
		// The reset matters because a recycled row still holds the previous user's area, icon and
		// click handler; a slow or failed load would otherwise leave that stale data showing.
		listItemView.area.setText("");
		listItemView.touxiang.setImageResource(R.drawable.group_icon);
		listItemView.linear.setOnClickListener(null);
		if (loaddata != null) {
			loaddata.load(username, listItemView.name, listItemView.touxiang, listItemView.area, listItemView.linear);
		}
		return convertView;
	}

	/**
	 * Fills one row for the user with this mobile.
	 */
	public interface Loaddata {
		void load(String mobile, TextView name, RoundImageView touxiang, TextView area, LinearLayout linear);
	}
}
