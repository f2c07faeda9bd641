/*
 * Binds a list of FriendsBean to rows of friendslist_listview_item, reusing each inflated row
 * through a ListItemView holder kept in the view's tag. Each row shows the friend's nick, address
 * and an avatar fetched through the shared AppContext.UtilAsyncBitmap loader, or group_icon when
 * there is no picture name. Tapping the row opens UserInfoActivity with the item's id under "uid".
 * The delete icon is shown only when the logged-in user's ID equals the item's uid and that uid
 * differs from the item's id. Its tap hands the position to the caller's DeleteFriend callback.
 */
package com.belrivel.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrivel.app.AppContext;
import com.belrivel.app.R;
import com.belrivel.app.activity.UserInfoActivity;
import com.belrivel.app.common.UserBeanJSON;
import com.belrivel.app.domain.FriendsBean;
import com.belrivel.app.widget.RoundImageView;

import java.util.List;

public class FriendsAdapter extends BaseAdapter {
	private Context context;
	private List<FriendsBean> list;
	private LayoutInflater listContainer;
	/**
	 * The adapter only reports the tapped position through this callback; removing the item and
	 * refreshing the list is left to the caller.
	 */
	private DeleteFriend delete;

	private int mRightWidth = 0;

	public FriendsAdapter(Context context, List<FriendsBean> list, DeleteFriend delete) {
		this.context = context;
		// The caller's list is kept by reference, so items the caller adds or removes show up
		// after notifyDataSetChanged.
		this.list = list;
		listContainer = LayoutInflater.from(context);
		this.delete = delete;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public FriendsBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ListItemView {
		public TextView nick, address;
		public ImageView delete_img;
		public RoundImageView img;
		public LinearLayout linear;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// 自定义视图
		ListItemView listItemView = null;

		// A new row is inflated only when no recycled view is offered; otherwise the holder stored
		// in the tag saves the findViewById lookups.
		if (convertView == null) {
			convertView = listContainer.inflate(R.layout.friendslist_listview_item, null);

			listItemView = new ListItemView();
			listItemView.linear = (LinearLayout) convertView.findViewById(R.id.linear);
			listItemView.nick = (TextView) convertView.findViewById(R.id.nick);
			listItemView.address = (TextView) convertView.findViewById(R.id.address);
			listItemView.delete_img = (ImageView) convertView.findViewById(R.id.delete_img);
			listItemView.img = (RoundImageView) convertView.findViewById(R.id.img);
			// 设置控件集到convertView
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		final FriendsBean bean = getItem(position);

		// A null name passes the first test, because "".equals(null) is false, and is then stopped
		// by the null check, so both null and "" fall back to group_icon.
		if (!"".equals(bean.getUserpicx()) && bean.getUserpicx() != null) {
			// set is called before every get because UtilAsyncBitmap is a shared static that
			// ImageAdapter also configures with empty_photo_big.
			AppContext.UtilAsyncBitmap.set(R.drawable.group_icon);
			AppContext.UtilAsyncBitmap.get("http://img-server.example/" + bean.getUserpicx(), listItemView.img);
		} else {
			listItemView.img.setImageResource(R.drawable.group_icon);
		}

		UserBeanJSON.setData(bean.getMobile(), bean.getNick(), bean.getAddress(), bean.getUid(), bean.getUserpicx());

		listItemView.nick.setText(bean.getNick());
		listItemView.address.setText(bean.getAddress());

		// The listener is replaced on every bind, so a recycled row never opens the user from its
		// previous position; the id is read from the list at click time.
		listItemView.linear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, UserInfoActivity.class);
				 Bundle bundle = new Bundle();
				 bundle.putInt("uid", list.get(position).getId());
				 intent.putExtras(bundle);
				context.startActivity(intent);
				 ((Activity) context).overridePendingTransition(0, R.anim.push_right_in);
			}
		});

		// Example: logged-in ID 7, item uid 7, id 9 gives a visible icon; uid 7 and id 7 hide it;
		// uid 5 hides it through the else branch.
		if (AppContext.getInstance().getUserID() == list.get(position).getUid()) {
			if (list.get(position).getUid() == list.get(position).getId()) {
				listItemView.delete_img.setVisibility(View.GONE);
			} else {
				listItemView.delete_img.setVisibility(View.VISIBLE);
			}
			// The click handler is attached even when the icon is GONE, and it is re-bound on each
			// call, so the position it passes matches the current row.
			listItemView.delete_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					delete.delete(position);
				}
			});
		} else {
			// The icon must be hidden explicitly because a recycled row may still be VISIBLE from
			// an earlier item.
			listItemView.delete_img.setVisibility(View.GONE);
		}

		return convertView;
	}

	public interface DeleteFriend {
		void delete(int position);
	}
}
