/*
 * Fills rows of huifu_listview_item from a list of HuiFuBean replies. Each row shows the replier's
 * nick and date, the address wrapped in parentheses, and the content run through
 * SmileUtils.getSmiledText. The avatar is loaded asynchronously through
 * AppContext.UtilAsyncBitmap, or set to group_icon when there is no picture name. Tapping the
 * avatar opens UserInfoActivity with the bean's uid, where FriendsAdapter passes id instead. Views
 * are recycled through a ListItemView holder stored in the row's tag.
 */
package com.belrivel.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrivel.app.AppContext;
import com.belrivel.app.R;
import com.belrivel.app.activity.UserInfoActivity;
import com.belrivel.app.common.SmileUtils;
import com.belrivel.app.domain.HuiFuBean;
import com.belrivel.app.widget.RoundImageView;

import java.util.List;

public class HuiFuAdapter extends BaseAdapter {
	private Context context;
	private List<HuiFuBean> list;
	private LayoutInflater listContainer;

	/**
	 * The list is kept by reference, and the inflater is created once here for all rows.
	 */
	public HuiFuAdapter(Context context, List<HuiFuBean> list) {
		this.context = context;
		this.list = list;
		listContainer = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public HuiFuBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not stay tied to an item if the list is
		// reordered.
		return position;
	}

	static class ListItemView {
		public ImageView tupian_img;
		public TextView nick_tv, date_tv, address_tv, content_tv;
		public RoundImageView touxiang_img;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// 自定义视图
		ListItemView listItemView = null;

		// Only a new row is inflated and has its child views looked up; a recycled row takes the
		// holder back from its tag.
		if (convertView == null) {
			convertView = listContainer.inflate(R.layout.huifu_listview_item, null);

			listItemView = new ListItemView();
			listItemView.nick_tv = (TextView) convertView.findViewById(R.id.nick_tv);
			listItemView.date_tv = (TextView) convertView.findViewById(R.id.date_tv);
			listItemView.address_tv = (TextView) convertView.findViewById(R.id.address_tv);
			listItemView.content_tv = (TextView) convertView.findViewById(R.id.content_tv);
			listItemView.tupian_img = (ImageView) convertView.findViewById(R.id.tupian_img);
			listItemView.touxiang_img = (RoundImageView) convertView.findViewById(R.id.touxiang_img);

			// 设置控件集到convertView
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		// Declared final so the avatar click handler below captures this reply's uid.
		final HuiFuBean bean = getItem(position);

		listItemView.nick_tv.setText(bean.getNick());

		// The null test comes first so that a missing name falls to the else branch, which resets
		// recycled rows to group_icon.
		if (bean.getUserpicx() != null && !"".equals(bean.getUserpicx())) {
			// Logs the full avatar URL on every bind that has a picture.
			Log.e("回复人头像 ", "------" + "http://img-server.example/" + bean.getUserpicx());
			AppContext.UtilAsyncBitmap.set(R.drawable.group_icon);
			AppContext.UtilAsyncBitmap.get("http://img-server.example/" + bean.getUserpicx(), listItemView.touxiang_img);
		} else {
			listItemView.touxiang_img.setImageResource(R.drawable.group_icon);
		}

		// A fresh listener on each bind keeps a recycled row from opening a previous item's user.
		listItemView.touxiang_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, UserInfoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("uid", bean.getUid());
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});

		listItemView.date_tv.setText(bean.getDate());
		// Example: address "Lyon" shows as "( Lyon )"; a null address shows "( null )" through
		// string concatenation.
		listItemView.address_tv.setText("( " + bean.getAddress() + " )");
		// The content is passed through SmileUtils.getSmiledText with the context before display
		// instead of being set as plain text.
		listItemView.content_tv.setText(SmileUtils.getSmiledText(context, bean.getContent()));

		return convertView;
	}
}
