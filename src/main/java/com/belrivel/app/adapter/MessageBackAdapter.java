/*
 * Lists feedback messages with message_back_item rows, recycling each row's child views through a
 * ViewHolder kept in the tag. Every row shows the title and date. The administrator reply block
 * guanliyuan_linear appears only when the reply text is non-empty. getItem returns the position
 * itself rather than a bean.
 */
package com.belrivel.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrivel.app.R;
import com.belrivel.app.domain.MessageBackBean;

import java.util.ArrayList;
import java.util.List;

public class MessageBackAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * The empty ArrayList is replaced by the caller's list in the constructor, so getCount follows
	 * that list.
	 */
	private List<MessageBackBean> messlist = new ArrayList<MessageBackBean>();
	private Context context;

	public MessageBackAdapter(Context context, List<MessageBackBean> messlist) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.messlist = messlist;
	}

	@Override
	public int getCount() {
		return messlist.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not a MessageBackBean.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// A row is inflated only when there is no recycled view; otherwise the holder comes back
		// from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.message_back_item, null);
			viewHolder.message_back_wen = (TextView) convertView.findViewById(R.id.message_back_wen);
			viewHolder.message_back_date = (TextView) convertView.findViewById(R.id.message_back_date);
			viewHolder.message_back_matron = (TextView) convertView.findViewById(R.id.message_back_matron);
			viewHolder.message_back_reply = (TextView) convertView.findViewById(R.id.message_back_reply);
			viewHolder.guanliyuan_linear = (LinearLayout) convertView.findViewById(R.id.guanliyuan_linear);
			viewHolder.linear = (LinearLayout) convertView.findViewById(R.id.linear);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// title, date and reply are read as fields with toString, so each must be non-null or
		// binding throws NullPointerException.
		viewHolder.message_back_wen.setText(messlist.get(position).title.toString());
		viewHolder.message_back_date.setText(messlist.get(position).date.toString());
		// An empty reply hides the block; it is set GONE or VISIBLE on every bind because a
		// recycled row keeps the previous item's visibility.
		if (messlist.get(position).reply.toString() == null || "".equals(messlist.get(position).reply.toString())) {
			viewHolder.guanliyuan_linear.setVisibility(View.GONE);
		} else {
			viewHolder.guanliyuan_linear.setVisibility(View.VISIBLE);
			viewHolder.message_back_reply.setText(messlist.get(position).reply.toString());
		}

		return convertView;
	}

	class ViewHolder {
		private TextView message_back_wen, message_back_date, message_back_matron, message_back_reply;
		private LinearLayout guanliyuan_linear;
		private LinearLayout linear;
	}
}
