/*
 * Lists every comment with its replies. Each row is built in code: an inflated comment layout, a
 * "回复" text button below it, and a nested MyListView of replies. A ListItemView holder is kept as
 * the row's tag, and every field, image and click listener is set again on each bind, because rows
 * are reused. Tapping the avatar opens the commenter's profile, tapping the picture opens
 * ImagePagerActivity, and tapping "回复" opens CommentReplyActivity with the comment id.
 */
package com.belrivel.app.adapter;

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
import com.belrivel.app.activity.CommentReplyActivity;
import com.belrivel.app.activity.ImagePagerActivity;
import com.belrivel.app.activity.UserInfoActivity;
import com.belrivel.app.common.SmileUtils;
import com.belrivel.app.domain.PinglunBean;
import com.belrivel.app.widget.MyListView;
import com.belrivel.app.widget.RoundImageView;

import java.util.List;

/**
 * 全部评论. Each row is a comment laid out like a reply row (avatar, nick, date, address,
 * content with emoticons, picture), then a "回复" button and the comment's replies.
 */
public class All_PinglunAdapter extends BaseAdapter {
	/**
	 * Host prefix joined to the relative avatar and picture paths from the bean.
	 */
	private static final String IMG_HOST = "http://img-server.example/";

	private Context context;
	private List<PinglunBean> list;
	private LayoutInflater listContainer;

	public All_PinglunAdapter(Context context, List<PinglunBean> list) {
		this.context = context;
		this.list = list;
		listContainer = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public PinglunBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holds the views of one built row, so a recycled row reuses them without rebuilding the
	 * layout.
	 */
	static class ListItemView {
		public RoundImageView touxiang_img;
		public TextView nick_tv, date_tv, address_tv, content_tv, huifu_tv;
		public ImageView tupian_img;
		public MyListView huifu_list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView;
		if (convertView == null) {
			// Only new rows go through this block; a recycled row already has the comment layout,
			// the reply button and the nested list.
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.VERTICAL);
			View comment = listContainer.inflate(R.layout.huifu_listview_item, null);
			row.addView(comment);

			listItemView = new ListItemView();
			listItemView.nick_tv = (TextView) comment.findViewById(R.id.nick_tv);
			listItemView.date_tv = (TextView) comment.findViewById(R.id.date_tv);
			listItemView.address_tv = (TextView) comment.findViewById(R.id.address_tv);
			listItemView.content_tv = (TextView) comment.findViewById(R.id.content_tv);
			listItemView.tupian_img = (ImageView) comment.findViewById(R.id.tupian_img);
			listItemView.touxiang_img = (RoundImageView) comment.findViewById(R.id.touxiang_img);

			// 8dp converted to pixels; for example, at density 2.0 the padding is 16px on each
			// side.
			int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
			listItemView.huifu_tv = new TextView(context);
			listItemView.huifu_tv.setText("回复");
			listItemView.huifu_tv.setPadding(pad, pad, pad, pad);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.gravity = android.view.Gravity.END;
			row.addView(listItemView.huifu_tv, params);

			listItemView.huifu_list = new MyListView(context);
			row.addView(listItemView.huifu_list, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			// The outer LinearLayout becomes the row, and the holder goes on it, not on the
			// inflated comment view.
			convertView = row;
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		final PinglunBean bean = getItem(position);
		listItemView.nick_tv.setText(bean.getNick());
		listItemView.date_tv.setText(bean.getDate());
		listItemView.address_tv.setText("( " + bean.getAddress() + " )");
		listItemView.content_tv.setText(SmileUtils.getSmiledText(context, bean.getContent()));

		// The default avatar is set first, so a recycled row never keeps the previous commenter's
		// picture when this comment has none.
		listItemView.touxiang_img.setImageResource(R.drawable.group_icon);
		if (bean.getUserpicx() != null && !"".equals(bean.getUserpicx())) {
			AppContext.UtilAsyncBitmap.set(R.drawable.group_icon);
			AppContext.UtilAsyncBitmap.get(IMG_HOST + bean.getUserpicx(), listItemView.touxiang_img);
		}
		// 进入评论人的个人中心
		listItemView.touxiang_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, UserInfoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("uid", bean.getUid());
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});

		// 评论图片: the small picture shows in the row, a tap opens the full one.
		if (bean.getConpicx() != null && !"".equals(bean.getConpicx())) {
			listItemView.tupian_img.setVisibility(View.VISIBLE);
			AppContext.UtilAsyncBitmap.set(R.drawable.empty_photo);
			AppContext.UtilAsyncBitmap.get(IMG_HOST + bean.getConpicx(), listItemView.tupian_img);
			listItemView.tupian_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The full-size conpic is opened when present, otherwise the thumbnail path
					// conpicx that is shown in the row.
					String picture = bean.getConpic() != null && !"".equals(bean.getConpic()) ? bean.getConpic()
							: bean.getConpicx();
					Intent intent = new Intent(context, ImagePagerActivity.class);
					intent.putExtra("image_urls", new String[] { IMG_HOST + picture });
					intent.putExtra("image_index", 0);
					context.startActivity(intent);
				}
			});
		} else {
			// A row without a picture hides the image and drops its listener, so a recycled row
			// cannot open the previous comment's picture.
			listItemView.tupian_img.setVisibility(View.GONE);
			listItemView.tupian_img.setOnClickListener(null);
		}

		// 回复该评论; CommentReplyActivity sets AppContext.pinglun after replying, which reloads the list.
		listItemView.huifu_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, CommentReplyActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("id", bean.getId());
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});

		// A new HuiFuAdapter is built for every bind, so the nested list always shows this
		// comment's replies.
		listItemView.huifu_list.setAdapter(new HuiFuAdapter(context, bean.getHuis()));
		return convertView;
	}
}
