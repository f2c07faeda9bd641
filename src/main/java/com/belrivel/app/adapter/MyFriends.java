/*
 * Backs a list of friends: each FriendsBean in the caller's list becomes one row showing an
 * avatar, nick and address. getView inflates a row only when no recycled view is offered, and
 * otherwise reuses the ListItemView holder stored in that view's tag. Tapping the row opens
 * UserInfoActivity for that entry. Tapping the delete icon hands the entry's id and position to
 * the DeleteFriend callback given at construction, and the adapter itself never changes the list.
 * The delete icon is hidden on the row whose uid equals the logged-in user's id from AppContext.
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
import com.belrivel.app.domain.FriendsBean;
import com.belrivel.app.widget.RoundImageView;

import java.util.List;

public class MyFriends extends BaseAdapter {

    private LayoutInflater listContainer;
    private List<FriendsBean> list;
    private Context context;
    private DeleteFriend delete;
	private int mRightWidth = 0;
    /**
     * Keeps the caller's list by reference, so edits to it appear after notifyDataSetChanged.
     * context must be an Activity, because the row tap casts it to one.
     */
    public MyFriends(Context context, List<FriendsBean> list, DeleteFriend delete) {

        this.context = context;
        this.list = list;
        this.listContainer = LayoutInflater.from(context);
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
        // Row ids are just positions, so they shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ListItemView listItemView = null;
        if (convertView == null) {
            // Inflating with a null parent means the root's layout_* attributes from the XML are
            // not applied.
            convertView = listContainer.inflate(R.layout.friendslist_listview_item, null);
            listItemView = new ListItemView();
            listItemView.linear = (LinearLayout) convertView.findViewById(R.id.linear);
            listItemView.nick = (TextView) convertView.findViewById(R.id.nick);
            listItemView.address = (TextView) convertView.findViewById(R.id.address);
            listItemView.delete_img = (ImageView) convertView.findViewById(R.id.delete_img);
            listItemView.img = (RoundImageView) convertView.findViewById(R.id.img);
            // The holder travels with the view, so recycled rows skip the findViewById lookups.
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }
        final FriendsBean bean = getItem(position);
        // "".equals(null) is false, so a null url passes the first test and is stopped by the
        // second without throwing; both null and empty urls fall to the fallback drawable.
        if (!"".equals(bean.getImgUrl()) && bean.getImgUrl() != null) {
        	AppContext.UtilAsyncBitmap.set(R.drawable.group_icon);
			AppContext.UtilAsyncBitmap.get("http://images.example/" + bean.getImgUrl(), listItemView.img);
        } else {
        	// Writing the drawable here replaces whatever avatar a recycled row was showing.
        	listItemView.img.setImageResource(R.drawable.group_icon);
        }
        listItemView.nick.setText(bean.getNick());
        listItemView.address.setText(bean.getAddress());
        listItemView.linear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
			intent.setClass(context, UserInfoActivity.class);
			Bundle bundle = new Bundle();
			// The friend's getId() goes in under the key uid, read from the list at tap time
			// rather than from bean.
			bundle.putInt("uid", list.get(position).getId());
			intent.putExtras(bundle);
			(context).startActivity(intent);
			((Activity) context).overridePendingTransition(0, R.anim.push_right_in);
			}
		});	
		// Both branches set visibility because the view may be recycled from a row in the other
		// state.
		if (AppContext.getInstance().getUserID() == bean.getUid()) {
			listItemView.delete_img.setVisibility(View.GONE);
		}else {
			listItemView.delete_img.setVisibility(View.VISIBLE);
		}
        	listItemView.delete_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the id and the bound position go out; nothing here removes the entry or
				// refreshes the list.
				delete.delete_fri(list.get(position).getId(), position);
			}
		});
       
        return convertView;
    }
    
    /**
     * fri_id is the entry's getId(), and position is the index the row was bound with.
     */
    public interface DeleteFriend {
    	public void delete_fri(int fri_id, int position);
    }

	/**
	 * 列表项的Holder类
	 */
	static class ListItemView {
		public RoundImageView img;
		public TextView nick;
		public TextView address;
		public ImageView delete_img;
        public LinearLayout linear;
	}

}
