/*
 * Binds a list of ProductBean entries to rows of a ListView, filling title, time, nickname,
 * address, join count, like count and two images. getView inflates or recycles a row, caches its
 * child views in a ListItemView holder stored as the row's tag, then sets every view and click
 * handler from the bean at that position. updateView redraws one row that is already on screen
 * without rebinding the whole list. Like, report and add actions are passed out through the Zan,
 * Jubao and Add callbacks given to the constructor. Taps on a row's join area or avatar open the
 * product or user screen from the context.
 */
package com.belrivel.app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrivel.app.AppContext;
import com.belrivel.app.R;
import com.belrivel.app.activity.ProductInfoActivity;
import com.belrivel.app.activity.UserInfoActivity;
import com.belrivel.app.common.UserBeanJSON;
import com.belrivel.app.domain.ProductBean;
import com.belrivel.app.widget.RoundImageView;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ProductListViewAdapter extends BaseAdapter {

	/**
	 * Used to inflate rows, load drawables and start activities, and cast to Activity, so it must
	 * be an Activity.
	 */
	private Context context;
	/**
	 * Backing data, kept by reference, so edits by the caller show on the next getView.
	 */
	private List<ProductBean> list;
	private LayoutInflater listContainer;
	private Add add;
	private Zan zan;
	private Jubao jubao;
	/**
	 * Filled once in the constructor from the default display; updateView reads only its width.
	 */
	DisplayMetrics metric = new DisplayMetrics();// 获取屏幕尺寸
	int screenWidth = 0;

	public ProductListViewAdapter(Context context, List<ProductBean> list,
			Add add, Zan zan, Jubao jubao) {
		this.context = context;
		this.list = list;
		this.listContainer = LayoutInflater.from(context);
		this.add = add;
		this.zan = zan;
		this.jubao = jubao;
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(metric);
		// Cached so updateView can size the picture area without asking the display again.
		screenWidth = metric.widthPixels; // 屏幕宽度（像素）
	}

	@Override
	public int getCount() {
		// Row count follows the list, so a null list fails here.
		return list.size();
	}

	@Override
	public ProductBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as the id, so ids are not stable when the list is reordered.
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ListItemView listItemView = null;
		// Holder pattern: only a new row pays for the findViewById lookups, and a recycled row
		// reads its holder back from the tag.
		if (view == null) {
			view = listContainer.inflate(R.layout.product_listview_item, null);
			listItemView = new ListItemView();
			listItemView.title = (TextView) view.findViewById(R.id.title);
			listItemView.time = (TextView) view.findViewById(R.id.time);
			listItemView.nick_tv = (TextView) view.findViewById(R.id.nick_tv);
			listItemView.address_tv = (TextView) view
					.findViewById(R.id.address_tv);
			listItemView.jiaru = (TextView) view.findViewById(R.id.jiaru);
			listItemView.tupian_linear = (LinearLayout) view
					.findViewById(R.id.tupian_linear);
			listItemView.num_tv = (TextView) view.findViewById(R.id.num_tv);
			listItemView.img = (ImageView) view.findViewById(R.id.img);
			listItemView.vip_img = (ImageView) view.findViewById(R.id.vip_img);
			listItemView.zan_img = (ImageView) view.findViewById(R.id.zan_img);
			listItemView.jiaru_img = (ImageView) view
					.findViewById(R.id.jiaru_img);
			listItemView.jiaru_rel = (RelativeLayout) view
					.findViewById(R.id.jiaru_rel);
			listItemView.zan_rel = (RelativeLayout) view
					.findViewById(R.id.zan_rel);
			listItemView.loading = (ProgressBar) view
					.findViewById(R.id.loading);
			listItemView.num_tv_num = (TextView) view
					.findViewById(R.id.num_tv_num);
			listItemView.zan_tv = (TextView) view.findViewById(R.id.zan_tv);
			listItemView.jubao_tv = (TextView) view.findViewById(R.id.jubao_tv);
			listItemView.touxiang_img = (RoundImageView) view
					.findViewById(R.id.touxiang_img);
			listItemView.guoqi_img = (ImageView) view
					.findViewById(R.id.guoqi_img);
			listItemView.tupian_rel = (RelativeLayout) view.findViewById(R.id.tupian_rel);
			
			view.setTag(listItemView);
		} else {
			listItemView = (ListItemView) view.getTag();
		}

		// From here on every view is set on each call, because a recycled row still shows the
		// previous bean's values.
		final ProductBean bean = getItem(position);
		// A null or empty avatar path falls back to the default icon instead of calling the
		// loader.
		if (bean.getUpicx() != null && !"".equals(bean.getUpicx())) {
			// The placeholder drawable is set just before each get, and the same drawable is used
			// in the else branch.
			AppContext.UtilAsyncBitmap.set(R.drawable.group_icon);
			AppContext.UtilAsyncBitmap.get("http://media-host.example/"
					+ bean.getUpicx(), listItemView.touxiang_img);
		} else {
			// Resetting the tag stops a URI left from the row's earlier use from matching a late
			// image load.
			listItemView.touxiang_img.setTag("");
			listItemView.touxiang_img
					.setBackground(context.getResources().getDrawable(
							R.drawable.group_icon));
		}
		// 非vip用户且专享已过期时显示已过期图标
		if (bean.getVipuser() == 0 && bean.getFtvip() == 1 && bean.getQyone() == 0) {
			listItemView.guoqi_img.setVisibility(View.VISIBLE);
		} else {
			listItemView.guoqi_img.setVisibility(View.GONE);
		}
		
		listItemView.title.setText(bean.getTitle());
		listItemView.time.setText(bean.getTime());
		listItemView.nick_tv.setText(bean.getNick());
		// The address is wrapped in parentheses, e.g. "Paris" shows as "(Paris)".
		listItemView.address_tv.setText("(" + bean.getAddress() + ")");
		// Shows joined over capacity, e.g. 3 of 10 gives "已加入 (3/10)".
		listItemView.jiaru.setText("已加入 (" + bean.getJoin_num() + "/"
				+ bean.getRongliang_num() + ")");

		bean.getImgUrl();

		if (bean.getVipuser() == 0) {
			// INVISIBLE rather than GONE keeps the badge's space, so the text beside it does not
			// shift between VIP and non-VIP rows.
			listItemView.vip_img.setVisibility(View.INVISIBLE);
		} else {
			listItemView.vip_img.setVisibility(View.VISIBLE);
		}

		if (bean.getUserpicz() != null && !"".equals(bean.getUserpicz())) {
			AppContext.UtilAsyncBitmap.set(R.drawable.empty_photo_big);
			AppContext.UtilAsyncBitmap.get("http://media-host.example/"
					+ bean.getUserpicz(), listItemView.img);
		} else {
			listItemView.img.setTag("");
			listItemView.img.setImageResource(R.drawable.empty_photo_big);
		}

		// Only 1 and 0 are handled; any other value leaves the color and icon that the recycled
		// row already had.
		if (bean.getUserjr() == 1) {
			listItemView.jiaru.setTextColor(Color.parseColor("#989898"));
			listItemView.jiaru_img
					.setBackgroundDrawable(context.getResources()
							.getDrawable(R.drawable.xingxing));
		} else if(bean.getUserjr() == 0){
			listItemView.jiaru.setTextColor(Color.parseColor("#F82E2E"));
			listItemView.jiaru_img
					.setBackgroundDrawable(context.getResources()
							.getDrawable(R.drawable.jiru_1));
		}

		// Handlers are reattached on every bind so each captures this row's bean, not the one the
		// recycled view last showed.
		listItemView.jiaru_rel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Uses the same expiry test as the expired icon, so a row showing that icon shows
				// a toast instead of opening the product.
				if (bean.getVipuser() == 0 && bean.getFtvip() == 1 && bean.getQyone() == 0) {
					Toast.makeText(context, "该业务圈已过期", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent();
					intent.setClass(context, ProductInfoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("pid", bean.getId());
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			}
		});
		// The avatar opens the poster's profile by uid, with a custom exit animation and no enter
		// animation.
		listItemView.touxiang_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, UserInfoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("uid", bean.getUid());
				intent.putExtras(bundle);
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(0,
						R.anim.push_right_in);
			}
		});
		
		// zan_num is a string; the count is hidden when it is null, empty or "0", e.g. "12" shows
		// as "( 12 )".
		if(bean.getZan_num() != null && !"".equals(bean.getZan_num()) && !"0".equals(bean.getZan_num())){
			listItemView.num_tv_num.setText("( " + bean.getZan_num() + " )");
		} else {
			listItemView.num_tv_num.setText("");
		}

		// userzan 1 gives the gray "赞" label and heart icon; any other value gives the red "已赞"
		// label.
		if (bean.getUserzan() == 1) {
			listItemView.zan_tv.setTextColor(Color.parseColor("#989898"));
			listItemView.zan_tv.setText("赞");
			listItemView.num_tv_num.setTextColor(Color.parseColor("#989898"));
			listItemView.zan_img
					.setBackgroundDrawable(context.getResources()
							.getDrawable(R.drawable.zan_xin));
		} else {
			listItemView.zan_tv.setTextColor(Color.parseColor("#F82E2E"));
			listItemView.zan_tv.setText("已赞");
			listItemView.num_tv_num.setTextColor(Color.parseColor("#F82E2E"));
			listItemView.zan_img.setBackgroundDrawable(context
					.getResources().getDrawable(R.drawable.zan_1));
		}
		listItemView.zan_rel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Looked up inside the tapped zan_rel, so num_tv must be a child of that layout.
				final TextView num_tv = (TextView) v.findViewById(R.id.num_tv);
				// A flag of 1 shows "+ 1", so a tap from that state adds a like; any other flag
				// shows "- 1".
				if(bean.getUserzan() == 1){
					num_tv.setText("+ 1");
				} else {
					num_tv.setText("- 1");
				}
				// The Handler is made in a click callback on the UI thread, so the hide runs on
				// that thread about one second later.
				new Handler().postDelayed(new Runnable() {			
					@Override
					public void run() {
						num_tv.setVisibility(View.INVISIBLE);
					}
				}, 1000);
				// Passes the flag as it was before the tap; updating the bean and counts is left
				// to the Zan implementation.
				zan.zan(bean.getId(), position, bean.getUserzan(),
						(TextView) v.findViewById(R.id.num_tv));
			}
		});
		listItemView.jubao_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Reads the list field when tapped, not the captured bean, so it reports whatever
				// entry is at that position then.
				jubao.jubao(list.get(position).getId());
			}
		});
		// Runs on every bind, so it runs again for each row that scrolls into view.
		UserBeanJSON.setData(bean.getMobile(), bean.getNick(),
				bean.getAddress(), bean.getUid(), bean.getUpicx());
		UserBeanJSON.setData(bean.getTitle(), bean.getNick(),
				bean.getAddress(), bean.getUid(), bean.getUserpicx());
		return view;
	}

	/**
	 * 刷新列表中指定位置的条目视图
	 */
	@SuppressLint("NewApi")
	public void updateView(final int itemIndex,ListView mylistview,List<ProductBean> list) {
		 //得到第一个可显示控件的位置，
		int visiblePosition = mylistview.getFirstVisiblePosition();
		 //取出要更新位置对应的子视图
		 View view = mylistview.getChildAt(itemIndex - visiblePosition);
		// getChildAt gives null when the index falls outside the visible children, e.g. first
		// visible 5 and itemIndex 7 gives child 2, but itemIndex 3 gives -2, so rows off screen
		// are skipped.
		if (view == null) return;
		ListItemView listItemView;
		// A fresh holder is filled from the row rather than read from its tag, so this method does
		// not depend on getView having tagged it.
		listItemView = new ListItemView();
		listItemView.title = (TextView) view.findViewById(R.id.title);
		listItemView.time = (TextView) view.findViewById(R.id.time);
		listItemView.nick_tv = (TextView) view.findViewById(R.id.nick_tv);
		listItemView.address_tv = (TextView) view
		.findViewById(R.id.address_tv);
		listItemView.jiaru = (TextView) view.findViewById(R.id.jiaru);
		listItemView.tupian_linear = (LinearLayout) view
		.findViewById(R.id.tupian_linear);
		LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) listItemView.tupian_linear.getLayoutParams();
		params1.width = screenWidth;
		// The picture area is made full width at a 5:3 ratio, e.g. 1080 pixels wide gives 648
		// high; the params object is changed in place.
		params1.height = screenWidth * 3 / 5;
		listItemView.num_tv = (TextView) view.findViewById(R.id.num_tv);
		listItemView.img = (ImageView) view.findViewById(R.id.img);
		listItemView.zan_img = (ImageView) view.findViewById(R.id.zan_img);
		listItemView.jiaru_img = (ImageView) view
		.findViewById(R.id.jiaru_img);
		listItemView.jiaru_rel = (RelativeLayout) view
		.findViewById(R.id.jiaru_rel);
		listItemView.zan_rel = (RelativeLayout) view
		.findViewById(R.id.zan_rel);
		listItemView.loading = (ProgressBar) view
		.findViewById(R.id.loading);
		listItemView.num_tv_num = (TextView) view
		.findViewById(R.id.num_tv_num);
		listItemView.zan_tv = (TextView) view.findViewById(R.id.zan_tv);
		listItemView.touxiang_img = (RoundImageView) view
		.findViewById(R.id.touxiang_img);

		// Reads the list argument, not the field, so the caller must pass a list whose indices
		// match the ListView's.
		final ProductBean bean = list.get(itemIndex);
		if (bean.getUpicx() != null && !"".equals(bean.getUpicx())) {
			AppContext.UtilAsyncBitmap.set(R.drawable.group_icon);
			AppContext.UtilAsyncBitmap.get("http://media-host.example/"
					+ bean.getUpicx(), listItemView.touxiang_img);
		} else {
			listItemView.touxiang_img.setTag("");
			listItemView.touxiang_img
					.setBackground(context.getResources().getDrawable(
							R.drawable.group_icon));
		}
		
		listItemView.title.setText(bean.getTitle());
		listItemView.time.setText(bean.getTime());
		listItemView.nick_tv.setText(bean.getNick());
		listItemView.address_tv.setText("(" + bean.getAddress() + ")");
		listItemView.jiaru.setText("已加入 (" + bean.getJoin_num() + "/"
				+ bean.getRongliang_num() + ")");

		bean.getImgUrl();

		if (bean.getUserpicz() != null && !"".equals(bean.getUserpicz())) {
			AppContext.UtilAsyncBitmap.set(R.drawable.empty_photo_big);
			AppContext.UtilAsyncBitmap.get("http://media-host.example/"
					+ bean.getUserpicz(), listItemView.img);
		} else {
			listItemView.img.setTag("");
			listItemView.img.setImageResource(R.drawable.empty_photo_big);
		}
		// Unlike getView, this method leaves vip_img, guoqi_img and the report handler as they
		// were.
		listItemView.jiaru_rel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bean.getVipuser() == 0 && bean.getFtvip() == 1 && bean.getQyone() == 0) {
					Toast.makeText(context, "该业务圈已过期", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent();
					intent.setClass(context, ProductInfoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("pid", bean.getId());
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			}
		});
		if (bean.getUserjr() == 1) {
			listItemView.jiaru.setTextColor(Color.parseColor("#989898"));
			listItemView.jiaru_img
					.setBackgroundDrawable(context.getResources()
							.getDrawable(R.drawable.xingxing));
		} else if(bean.getUserjr() == 0){
			listItemView.jiaru.setTextColor(Color.parseColor("#F82E2E"));
			listItemView.jiaru_img
					.setBackgroundDrawable(context.getResources()
							.getDrawable(R.drawable.jiru_1));
		}
		listItemView.touxiang_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, UserInfoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("uid", bean.getUid());
				intent.putExtras(bundle);
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(0,
						R.anim.push_right_in);
			}
		});
		
		if(bean.getZan_num() != null && !"".equals(bean.getZan_num()) && !"0".equals(bean.getZan_num())){
			listItemView.num_tv_num.setText("( " + bean.getZan_num() + " )");
		} else {
			listItemView.num_tv_num.setText("");
		}

		if (bean.getUserzan() == 1) {
			listItemView.zan_tv.setTextColor(Color.parseColor("#989898"));
			listItemView.zan_tv.setText("赞");
			listItemView.num_tv_num.setTextColor(Color.parseColor("#989898"));
			listItemView.zan_img
					.setBackgroundDrawable(context.getResources()
							.getDrawable(R.drawable.zan_xin));
		} else {
			listItemView.zan_tv.setTextColor(Color.parseColor("#F82E2E"));
			listItemView.zan_tv.setText("已赞");
			listItemView.num_tv_num.setTextColor(Color.parseColor("#F82E2E"));
			listItemView.zan_img.setBackgroundDrawable(context
					.getResources().getDrawable(R.drawable.zan_1));
		}
		listItemView.zan_rel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This handler calls Zan directly, without the "+ 1" or "- 1" text or the delayed
				// hide that getView's handler adds.
				zan.zan(bean.getId(), itemIndex, bean.getUserzan(),
						(TextView) v.findViewById(R.id.num_tv));
			}
		});
	}

	/**
	 * Caches a row's child views so rebinding avoids repeated findViewById calls; getView fills
	 * every field, updateView fills only some.
	 */
	static class ListItemView { // 自定义控件集合
		public TextView title;
		public TextView time;
		public TextView nick_tv;
		public TextView address_tv;
		public TextView jiaru;
		public LinearLayout tupian_linear;
		public TextView num_tv;
		public ImageView img;
		public ImageView vip_img;
		public ImageView zan_img;
		public ImageView jiaru_img;
		public RelativeLayout jiaru_rel;
		public RelativeLayout zan_rel;
		public ProgressBar loading;
		public TextView num_tv_num;
		public TextView zan_tv;
		public TextView jubao_tv;
		public RoundImageView touxiang_img;
		public ImageView guoqi_img;
		public RelativeLayout tupian_rel;
	}

	/**
	 * Draws a loaded bitmap only when its URI still equals the view's tag, so a row recycled
	 * during the load ignores the stale image.
	 */
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * A synchronized list, so it can be shared across threads.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// A failed or empty load leaves the view unchanged.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;

				if (imageUri.equals(imageView.getTag())) {
					imageView.setImageBitmap(loadedImage);
				}
			}
		}
	}

	public interface Add {
		/**
		 * Receives the product id, row index and the row's image and progress views.
		 */
		void add(int pid, int index, ImageView view, ProgressBar loading);
	}

	public interface Zan {
		/**
		 * Receives the product id, row position, the like flag before the tap and the row's
		 * num_tv.
		 */
		void zan(int pid, int position, int zan, TextView tv);
	}

	public interface Jubao {
		/**
		 * Receives only the product id of the entry to report.
		 */
		void jubao(int pid);
	}
}
