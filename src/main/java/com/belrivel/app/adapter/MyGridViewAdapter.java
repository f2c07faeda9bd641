/*
 * Binds product entries to grid cells built as a vertical stack: the inflated banner item layout
 * (picture plus expired badge) followed by single-line title and owner name. Each bind resets the
 * picture to a placeholder and, when an image path is present, hands the full URL to the shared
 * async bitmap loader, whose default image is set just before each request.
 */
package com.belrivel.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrivel.app.AppContext;
import com.belrivel.app.R;
import com.belrivel.app.domain.ProductDetails;

import java.util.List;

/**
 * 首页业务圈网格: picture (with the expired badge), title and owner name. The fragment handles
 * the taps.
 */
public class MyGridViewAdapter extends BaseAdapter {
	private Context context;
	private List<ProductDetails> list;
	private LayoutInflater listContainer;

	public MyGridViewAdapter(Context context, List<ProductDetails> list) {
		this.context = context;
		this.list = list;
		listContainer = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ProductDetails getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ListItemView {
		ImageView img, guoqi_img;
		TextView title, cnname;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView;
		if (convertView == null) {
			LinearLayout cell = new LinearLayout(context);
			cell.setOrientation(LinearLayout.VERTICAL);
			// The picture and badge are the banner's item layout.
			View picture = listContainer.inflate(R.layout.item, null);
			cell.addView(picture);
			listItemView = new ListItemView();
			listItemView.img = (ImageView) picture.findViewById(R.id.gallery_image);
			listItemView.guoqi_img = (ImageView) picture.findViewById(R.id.guoqi_img);
			listItemView.title = new TextView(context);
			listItemView.title.setSingleLine(true);
			cell.addView(listItemView.title);
			listItemView.cnname = new TextView(context);
			listItemView.cnname.setSingleLine(true);
			cell.addView(listItemView.cnname);
			convertView = cell;
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		ProductDetails bean = getItem(position);
		listItemView.title.setText(bean.getTitle());
		listItemView.cnname.setText(bean.getCnname());
		// 已过期: the same test as the fragment's tap.
		if (bean.getVip() == 0 && bean.getFtvip() == 1 && bean.getQyone() == 0) {
			// The badge shows only for vip 0, ftvip 1 and qyone 0; any other combination hides it,
			// which also clears it on recycled cells.
			listItemView.guoqi_img.setVisibility(View.VISIBLE);
		} else {
			listItemView.guoqi_img.setVisibility(View.GONE);
		}
		// Placeholder first, so a recycled cell never shows the previous product's picture while
		// loading, and the placeholder stays when the path is null or empty.
		listItemView.img.setImageResource(R.drawable.empty_photo_big);
		if (bean.getImgUrl() != null && !"".equals(bean.getImgUrl())) {
			// The loader is a static shared object; its default image is set right before each
			// request, so the request uses the empty photo whatever was set earlier.
			AppContext.UtilAsyncBitmap.set(R.drawable.empty_photo_big);
			AppContext.UtilAsyncBitmap.get("http://img-server.example/" + bean.getImgUrl(), listItemView.img);
		}
		return convertView;
	}
}
