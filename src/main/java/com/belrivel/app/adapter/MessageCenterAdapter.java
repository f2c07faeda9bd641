/*
 * Turns each conversation into a row by first resolving whether its id is a group: findGroup scans
 * every group the group manager holds, and a match switches the shown name, the avatar callback
 * and the chat type together. Rows are built once by createRow and reused through the ListItemView
 * tag, so getView resets the avatar and rebinds both click listeners each time. The delete
 * listener is stored in a field and read at tap time, so it may be set before or after rows are
 * drawn.
 */
package com.belrivel.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrivel.app.R;
import com.belrivel.app.widget.RoundImageView;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import io.rong.imkit.RongIM;

/**
 * 消息中心的会话列表. Each row is a swipe row: item_left (avatar, name, time of the last
 * message) at the full list width, item_right ("删除", rightWidth wide) beside it. Avatars are
 * filled through the callbacks: loadUser for a private chat, load_product (by group name) for a
 * group chat. A tap on item_left opens the chat; a tap on item_right goes to the listener.
 */
public class MessageCenterAdapter extends BaseAdapter {
	private Context context;
	private List<EMConversation> list;
	/**
	 * Width in pixels given to item_right's layout params in createRow.
	 */
	private int mRightWidth;
	private LoaddataUser loaddataUser;
	private LoaddataProduct loaddataProduct;
	private onRightItemClickListener mListener = null;
	/**
	 * Month-day then 24-hour time, with no year; a message sent at five past two in the afternoon
	 * shows 14:05 after its month and day. Uses the default locale and time zone.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

	public MessageCenterAdapter(Context context, List<EMConversation> list, int rightWidth,
			LoaddataUser loaddataUser, LoaddataProduct loaddataProduct) {
		this.context = context;
		this.list = list;
		this.mRightWidth = rightWidth;
		this.loaddataUser = loaddataUser;
		this.loaddataProduct = loaddataProduct;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public EMConversation getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ListItemView {
		RelativeLayout item_left, item_right;
		ImageView touxiang;
		TextView name, time;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ListItemView listItemView;
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = createRow(listItemView);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		EMConversation conversation = getItem(position);
		final String userName = conversation.getUserName();
		// The conversation's user name is compared against group ids, so a group conversation is
		// recognised only if the group is in the manager's local list; otherwise the row is
		// treated as a private chat showing the raw id.
		final EMGroup group = findGroup(userName);
		final String name = group != null ? group.getGroupName() : userName;
		listItemView.name.setText(name);
		// A conversation with no last message shows an empty time rather than keeping a recycled
		// row's time.
		listItemView.time.setText(conversation.getLastMessage() == null ? ""
				: dateFormat.format(new Date(conversation.getLastMessage().getMsgTime())));
		// The placeholder is set before the callback so a reused row never shows a previous
		// conversation's avatar while the new one loads.
		listItemView.touxiang.setImageResource(R.drawable.group_icon);
		if (group != null) {
			if (loaddataProduct != null) {
				// Passes the group name, not the group id, to the product loader.
				loaddataProduct.load_product(name, listItemView.touxiang, listItemView.item_left);
			}
		} else if (loaddataUser != null) {
			loaddataUser.loadUser(userName, listItemView.touxiang, listItemView.item_left);
		}

		// 进入聊天
		listItemView.item_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (group != null) {
					RongIM.getInstance().startGroupChat(context, group.getGroupId(), name);
				} else {
					RongIM.getInstance().startPrivateChat(context, userName, name);
				}
			}
		});
		listItemView.item_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					// Reports the adapter position captured when the row was last bound, along
					// with the clicked item_right view.
					mListener.onRightItemClick(v, position);
				}
			}
		});
		return convertView;
	}

	private EMGroup findGroup(String groupId) {
		// Linear scan over all groups each time a row is bound; a null list from the manager
		// yields null, meaning a private chat.
		List<EMGroup> groups = EMGroupManager.getInstance().getAllGroups();
		if (groups != null) {
			for (EMGroup group : groups) {
				// The group id is on the left, so a null user name just gives no match instead of
				// throwing.
				if (group.getGroupId().equals(groupId)) {
					return group;
				}
			}
		}
		return null;
	}

	private View createRow(ListItemView listItemView) {
		float density = context.getResources().getDisplayMetrics().density;
		int pad = (int) (10 * density);
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);

		listItemView.item_left = new RelativeLayout(context);
		// Fixed ids from resources let other code find the two halves with findViewById on the
		// row.
		listItemView.item_left.setId(R.id.item_left);
		listItemView.item_left.setPadding(pad, pad, pad, pad);
		listItemView.touxiang = new RoundImageView(context);
		// A generated id is needed because the RIGHT_OF rule refers to the avatar by id within the
		// RelativeLayout.
		listItemView.touxiang.setId(View.generateViewId());
		int size = (int) (45 * density);
		listItemView.item_left.addView(listItemView.touxiang, new RelativeLayout.LayoutParams(size, size));
		listItemView.name = new TextView(context);
		listItemView.name.setSingleLine(true);
		RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		nameParams.addRule(RelativeLayout.RIGHT_OF, listItemView.touxiang.getId());
		nameParams.addRule(RelativeLayout.CENTER_VERTICAL);
		nameParams.leftMargin = pad;
		listItemView.item_left.addView(listItemView.name, nameParams);
		listItemView.time = new TextView(context);
		RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The time is pinned to the right edge and vertically centred, independent of the name.
		timeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		timeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		listItemView.item_left.addView(listItemView.time, timeParams);
		row.addView(listItemView.item_left, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		listItemView.item_right = new RelativeLayout(context);
		listItemView.item_right.setId(R.id.item_right);
		listItemView.item_right.setBackgroundColor(Color.parseColor("#EF1821"));
		TextView delete = new TextView(context);
		delete.setText("删除");
		delete.setTextColor(Color.WHITE);
		delete.setGravity(Gravity.CENTER);
		listItemView.item_right.addView(delete, new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		row.addView(listItemView.item_right, new LinearLayout.LayoutParams(mRightWidth,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return row;
	}

	public interface LoaddataUser {
		void loadUser(String mobile, ImageView touxiang, RelativeLayout item_left);
	}

	public interface LoaddataProduct {
		void load_product(String mobile, ImageView touxiang, RelativeLayout item_left);
	}

	/**
	 * 右边删除的点击监听
	 */
	public interface onRightItemClickListener {
		void onRightItemClick(View v, int position);
	}

	public void setOnRightItemClickListener(onRightItemClickListener listener) {
		mListener = listener;
	}
}
