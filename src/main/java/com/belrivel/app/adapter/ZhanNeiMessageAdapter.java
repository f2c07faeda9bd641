/*
 * Binds ZhanNeiMessageBean records into list rows showing an avatar, nick, area in parentheses,
 * time and content. The string fields uservip, ftvip and qyone decide whether an overlay image
 * appears and whether the content gets the new_img marker and an alternate color. Tapping the
 * avatar opens UserInfoActivity with the uid. Tapping the left area opens ProductInfoActivity with
 * the pid, unless the same three-field test holds, in which case a toast is shown. Taps on the
 * right area are passed to the listener registered through setOnRightItemClickListener.
 */
package com.belrivel.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.belrivel.app.domain.ZhanNeiMessageBean;
import com.belrivel.app.widget.RoundImageView;

import java.util.List;

public class ZhanNeiMessageAdapter extends BaseAdapter {
	private int mRightWidth = 0;

	/**
	 * Stays null until setOnRightItemClickListener is called, and right-side taps are ignored
	 * while it is null.
	 */
	private onRightItemClickListener mListener = null;

	private Context context; // 运行上下文

	private List<ZhanNeiMessageBean> list; // 信息集合
	private LayoutInflater listContainer; // 视图容器

	public ZhanNeiMessageAdapter(Context context,
			List<ZhanNeiMessageBean> list, int rightWidth) {
		this.context = context;
		this.list = list;
		listContainer = LayoutInflater.from(context); // 创建视图容器并设置上下文
	}

	public int getCount() {
		return list.size();
	}

	public ZhanNeiMessageBean getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A newly inflated row stores its holder in the view tag, and a recycled convertView reuses
	 * it.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ListItemView listItemView;
		if (convertView == null) {
			convertView = listContainer.inflate(
					R.layout.zhanneimessage_listview_item, null);
			listItemView = new ListItemView();

			listItemView.username = (TextView) convertView
					.findViewById(R.id.username);// 用户名
			listItemView.area = (TextView) convertView.findViewById(R.id.area);// 地区
			listItemView.time = (TextView) convertView.findViewById(R.id.time);// 时间
			listItemView.content = (TextView) convertView
					.findViewById(R.id.content);// 内容
			listItemView.new_img = (ImageView) convertView
					.findViewById(R.id.new_img);// 最新

			listItemView.img = (RoundImageView) convertView
					.findViewById(R.id.img);// 头像

			listItemView.item_left = (RelativeLayout) convertView
					.findViewById(R.id.item_left);// left
			listItemView.item_right = (RelativeLayout) convertView
					.findViewById(R.id.item_right);// right
			listItemView.contentrel = (RelativeLayout) convertView
					.findViewById(R.id.contentrel);
			
			listItemView.yiguoqi_img = (ImageView) convertView
					.findViewById(R.id.yiguoqi_img);// 已过期

			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		// The listeners below capture this item and position, and each bind replaces them, so a
		// recycled row never acts on its previous item.
		final ZhanNeiMessageBean za = getItem(position);

		listItemView.username.setText(za.getNick());
		listItemView.area.setText("( " + za.getArea() + " )");
		listItemView.time.setText(za.getTime());
		listItemView.content.setText(za.getContent());
		
		// The overlay shows only when uservip is "0", ftvip is "1" and qyone is "0"; the same test
		// blocks the product screen below, and equals on the getter results means a null field
		// throws.
		if(za.getUservip().equals("0")&&za.getFtvip().equals("1")&&za.getQyone().equals("0")){
			listItemView.yiguoqi_img.setVisibility(View.VISIBLE);
		}else{
			listItemView.yiguoqi_img.setVisibility(View.GONE);
		}
		
		// When uservip is "0", new_img is made INVISIBLE, keeping its space, and the text is
		// black; any other value shows new_img and uses the other color.
		if(za.getUservip().equals("0")){
			listItemView.new_img.setVisibility(View.INVISIBLE);
			listItemView.content.setTextColor(Color.parseColor("#000000"));
		}else{
			listItemView.new_img.setVisibility(View.VISIBLE);
			listItemView.content.setTextColor(Color.parseColor("#EF1821"));
		}

		// Falls back to group_icon when imgUrl is null or empty, so a recycled row does not keep
		// the previous avatar.
		if (za.getImgUrl() != null && !"".equals(za.getImgUrl())) {
			AppContext.UtilAsyncBitmap.set(R.drawable.group_icon);
			AppContext.UtilAsyncBitmap.get("http://images.example/" + za.getImgUrl(),
					listItemView.img);
			Log.e("站内消息的头像", "http://images.example/" + za.getImgUrl());
		} else {
			listItemView.img.setImageResource(R.drawable.group_icon);
		}

		// 进入用户中心
		listItemView.img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent22 = new Intent();
				intent22.setClass(context, UserInfoActivity.class);
				Bundle bundle22 = new Bundle();
				// uid must be a decimal integer string; otherwise, including null, parseInt throws
				// NumberFormatException.
				bundle22.putInt("uid", Integer.parseInt(za.getUid()));
				intent22.putExtras(bundle22);
				context.startActivity(intent22);
			}
		});

		listItemView.item_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(za.getUservip().equals("0")&&za.getFtvip().equals("1")&&za.getQyone().equals("0")){
					Toast.makeText(context, "该业务圈已过期!",
							Toast.LENGTH_SHORT).show();
				}else{
					Intent intent = new Intent();
					intent.setClass(context, ProductInfoActivity.class);
					Bundle bundle = new Bundle();
					// pid has the same requirement as uid above: parseInt throws unless it is a
					// decimal integer string.
					bundle.putInt("pid", Integer.parseInt(za.getPid()));
					intent.putExtras(bundle);
					context.startActivity(intent);
				}

			}
		});

		// Passes the clicked view and this row's position to the registered listener.
		listItemView.item_right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onRightItemClick(v, position);
				}
			}
		});

		return convertView;
	}

	/**
	 * Child views of one row, looked up once at inflation and kept in the row's tag.
	 */
	static class ListItemView { // 自定义控件集合
		public RoundImageView img;
		public TextView username;
		public TextView area;
		public TextView time;
		public TextView content;
		public ImageView addfriendimg;
		public ImageView new_img;
		public ImageView yiguoqi_img;
		
		RelativeLayout item_left;
		RelativeLayout item_right;
		RelativeLayout contentrel;
	}

	/**
	 * Implemented by the owner to act on taps in a row's right-side area.
	 */
	public interface onRightItemClickListener {
		void onRightItemClick(View v, int position);
	}

	public void setOnRightItemClickListener(onRightItemClickListener listener) {
		mListener = listener;
	}
}
