/*
 * Feeds a Gallery carousel of ProductDetails for the home screen. getCount reports
 * Integer.MAX_VALUE and every lookup wraps with position % list.size(), so the items repeat as the
 * user scrolls. Each bind loads the picture through AppContext.UtilAsyncBitmap or shows the
 * empty_photo_big background. It shows guoqi_img only for one combination of VIP flags, passes
 * fields to UserBeanJSON.setData and reports the wrapped index to ShouyeFragment.changePointView.
 */
package com.belrivel.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.belrivel.app.AppContext;
import com.belrivel.app.R;
import com.belrivel.app.activity.ShouyeFragment;
import com.belrivel.app.common.UserBeanJSON;
import com.belrivel.app.domain.ProductDetails;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 首页轮播图
 * 
 */
public class ImageAdapter extends BaseAdapter {

	Intent intent;
	ImageView imageView;
	Uri uri;

	private Context context;
	private ImageAdapter self;
	/**
	 * Static, so building any new ImageAdapter replaces the list every instance reads.
	 */
	public static List<ProductDetails> list;
	private ShouyeFragment fragment;

	public ImageAdapter(Context context, List<ProductDetails> list, ShouyeFragment fragment) {
		this.context = context;
		self = this;
		ImageAdapter.list = list;
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		// The near-endless count lets the Gallery scroll on in either direction; the real items
		// are reached through the modulo.
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// Example: with 3 items, position 7 maps to index 1. An empty list makes the modulo divide
		// by zero, so this must not run while the list is empty.
		return list.get(position % list.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item, null);
			// The row is given Gallery.LayoutParams wrap-content sizing since a Gallery hosts it.
			Gallery.LayoutParams params = new Gallery.LayoutParams(Gallery.LayoutParams.WRAP_CONTENT,
					Gallery.LayoutParams.WRAP_CONTENT);
			convertView.setLayoutParams(params);
			viewHolder.img = (ImageView) convertView.findViewById(R.id.gallery_image);
			viewHolder.guoqi_img = (ImageView) convertView.findViewById(R.id.guoqi_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The empty-list guard also keeps every modulo below from dividing by zero.
		if (list.size() > 0) {

			// The tag records the getUserpicz value, and the else branch resets it to "" so a
			// recycled view carries no stale name.
			viewHolder.img.setTag(list.get(position % list.size()).getUserpicz());

			if (list.get(position % list.size()).getUserpicz() != null
					&& !"".equals(list.get(position % list.size()).getUserpicz())) {

				AppContext.UtilAsyncBitmap.set(R.drawable.empty_photo_big);
				AppContext.UtilAsyncBitmap
						.get("http://img-server.example/" + list.get(position % list.size()).getUserpicz(), viewHolder.img);
			} else {
				// Without a picture, the drawable is cleared so that the empty_photo_big
				// background shows through.
				viewHolder.img.setTag("");
				viewHolder.img.setImageDrawable(null);
				viewHolder.img.setBackground(context.getResources().getDrawable(R.drawable.empty_photo_big));
			}

			// Example: vip 0, ftvip 1, qyone 0 shows the badge; any other value of the three, such
			// as vip 1, hides it.
			if (list.get(position % list.size()).getVip() == 0 && list.get(position % list.size()).getFtvip() == 1
					&& list.get(position % list.size()).getQyone() == 0) {
				viewHolder.guoqi_img.setVisibility(View.VISIBLE);
			} else {
				viewHolder.guoqi_img.setVisibility(View.GONE);
			}

			// Two calls are made per bind. The second passes title where the first passes mobile,
			// and getUserpicx where the first passes getUpicx.
			UserBeanJSON.setData(list.get(position % list.size()).getMobile(), list.get(position % list.size()).getCnname(),
					list.get(position % list.size()).getSzd(), list.get(position % list.size()).getUid(),
					list.get(position % list.size()).getUpicx());

			UserBeanJSON.setData(list.get(position % list.size()).getTitle(), list.get(position % list.size()).getCnname(),
					list.get(position % list.size()).getSzd(), list.get(position % list.size()).getUid(),
					list.get(position % list.size()).getUserpicx());

			// This runs on every getView, so the fragment's indicator follows whichever item was
			// bound last.
			fragment.changePointView(position % list.size());
		}

		return convertView;
	}

	/**
	 * Sets the bitmap only when it is non-null, the URI is non-empty, and the view's tag is
	 * non-empty and equal to that URI. This keeps a recycled view from showing an image requested
	 * for an earlier item.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				if (imageUri != null && !"".equals(imageUri)) {
					if (imageView.getTag() != null && !"".equals(imageView.getTag())) {
						if (imageUri.equals(imageView.getTag())) {
							imageView.setImageBitmap(loadedImage);
						}
					}
				}
			}
		}
	}

	public class ViewHolder {
		public ImageView img, guoqi_img;
	}

	/**
	 * A message with what == 0 refreshes the adapter through self; any exception thrown while
	 * handling is swallowed.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 0:
					self.notifyDataSetChanged();
					break;

				default:
					break;
				}
				super.handleMessage(msg);
			} catch (Exception e) {
			}
		};
	};

}
