/*
 * Fills a list of MyJoinBean rows, each with an avatar, nick, bracketed area, time and content,
 * plus a left part and a right part that react to taps separately. getView reuses the ListItemView
 * holder kept in a recycled view's tag, and on each call it rebinds every text, visibility and
 * listener. One flag combination, vipuser 0 with ftvip 1 and qyone 0, drives two behaviours
 * together: it shows yiguoqi_img, and it makes an avatar tap show a toast instead of opening
 * UserInfoActivity. A tap on the left part opens ProductInfoActivity for the entry's id. A tap on
 * the right part goes to the onRightItemClickListener, which stays absent until
 * setOnRightItemClickListener is called.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrivel.app.AppContext;
import com.belrivel.app.R;
import com.belrivel.app.activity.ProductInfoActivity;
import com.belrivel.app.activity.UserInfoActivity;
import com.belrivel.app.domain.MyJoinBean;
import com.belrivel.app.widget.RoundImageView;

import java.util.List;

/**
 * 
 * 我参与的布局适配器
 *
 */
public class MyJoinAdapter extends BaseAdapter {

    private LayoutInflater listContainer;
    private List<MyJoinBean> list;
    private Context context;
	private int mRightWidth = 0;
	/**
	 * Null until setOnRightItemClickListener is called, and right-part taps are dropped while it
	 * is null.
	 */
	private onRightItemClickListener mListener = null;
    /**
     * context must be an Activity, since the avatar tap casts it in order to set the transition.
     */
    public MyJoinAdapter(Context context, List<MyJoinBean> list, int rightWidth) {

        this.context = context;
        this.list = list;
        this.listContainer = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MyJoinBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ListItemView listItemView = null;
        if (convertView == null) {
        	convertView = listContainer.inflate(R.layout.myjoin_listview_item, null);
            listItemView = new ListItemView();
            listItemView.username = (TextView) convertView.findViewById(R.id.username);
            listItemView.area = (TextView) convertView.findViewById(R.id.area);
            listItemView.time = (TextView) convertView.findViewById(R.id.time);
            listItemView.content = (TextView) convertView.findViewById(R.id.content);
            listItemView.img = (RoundImageView) convertView.findViewById(R.id.img);
            listItemView.item_left = (RelativeLayout) convertView.findViewById(R.id.item_left);
            listItemView.item_right = (RelativeLayout) convertView.findViewById(R.id.item_right);
            listItemView.contentrel = (RelativeLayout) convertView.findViewById(R.id.contentrel);
            listItemView.yiguoqi_img = (ImageView) convertView.findViewById(R.id.yiguoqi_img);
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }
        final MyJoinBean bean = getItem(position);
        // Example: vipuser 0, ftvip 1, qyone 0 shows the image, while a different value in any one
        // of the three hides it; vipuser 1, for instance, always hides it.
        if (bean.getVipuser() == 0 && bean.getFtvip() == 1 && bean.getQyone() == 0) {
        	listItemView.yiguoqi_img.setVisibility(View.VISIBLE);
        }else {
        	listItemView.yiguoqi_img.setVisibility(View.GONE);
        }
        listItemView.username.setText(bean.getNick());
        // An area "X" is shown as "(X)", and a null area shows as "(null)" through string
        // concatenation.
        listItemView.area.setText("("+bean.getArea()+")");
        listItemView.time.setText(bean.getTime());
        listItemView.content.setText(bean.getContent());
        listItemView.img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Rechecks the same condition on the bean captured at bind time, so the toast
				// matches that row's yiguoqi_img state.
				if (bean.getVipuser() == 0 && bean.getFtvip() == 1 && bean.getQyone() == 0) {
					Toast.makeText(context, "该业务圈已过期!", Toast.LENGTH_SHORT).show();
				}else {
					Intent intent = new Intent();
					intent.setClass(context, UserInfoActivity.class);
					Bundle bundle = new Bundle();
					// Uses the entry's uid, while the left-part tap below uses its id.
					bundle.putInt("uid", bean.getUid());
					intent.putExtras(bundle);
					(context).startActivity(intent);
					((Activity) context).overridePendingTransition(0, R.anim.push_right_in);
				}
			}
		});
        listItemView.item_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, ProductInfoActivity.class);
				Bundle bundle = new Bundle();
				// Reads the list at tap time and, unlike the avatar tap, starts no custom
				// transition.
				bundle.putInt("pid", list.get(position).getId());
				intent.putExtras(bundle);
				(context).startActivity(intent);
			}
		});
       
        // Null is tested first here, and both branches write the image, so a recycled row does not
        // keep an earlier avatar.
        if (bean.getImgUrl() != null && !"".equals(bean.getImgUrl())) {
        	AppContext.UtilAsyncBitmap.set(R.drawable.group_icon);
			AppContext.UtilAsyncBitmap.get("http://images.example/" + bean.getImgUrl(), listItemView.img);
		} else {
			listItemView.img.setImageResource(R.drawable.group_icon);
		}
        listItemView.item_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The field is read when tapped, so a listener set after rows are bound still
				// applies to them.
				if (null != mListener) {
					mListener.onRightItemClick(v, position);
				}
			}
		});
        return convertView;
    }
    /**
	 * 设置右边item点击监听事件
	 * @param listener
	 */
	public void setOnRightItemClickListener(onRightItemClickListener listener) {
		mListener = listener;
	}
    /**
	 * 左右item的事件监听器
	 */
	public interface onRightItemClickListener {
		/**
		 * position is the index the row was bound with, not a value re-read at tap time.
		 */
		public void onRightItemClick(View v, int position);
	}

	/**
	 * 左右滑动listivew的Hodler类
	 */
	static class ListItemView {
		public RoundImageView img;
		public TextView username;
		public TextView area;
		public TextView time;
		public TextView content;
		public ImageView addfriendimg;
		public ImageView yiguoqi_img;
        RelativeLayout item_left;
        RelativeLayout contentrel;

        RelativeLayout item_right;
	}

}
