/*
 * Binds a list of XiangceBean items into grid cells. Each cell shows an editable name, a date, a
 * thumbnail loaded asynchronously by URL and a check image. Each item's flag, flag1 and change
 * values choose how the cell behaves. With flag set, the name field becomes editable and a
 * TextWatcher reports every edit through the edit_xiangce callback. With both flags clear, a tap
 * opens ImagePagerActivity with arrays built from the whole list, and with flag1 set, a tap
 * reports the item's id and position through Xuanzhong. getView binds recycled cells, while
 * updateView repeats the same binding on one visible child of a MyGridView so that a single cell
 * can refresh without rebinding the grid.
 */
package com.belrivel.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrivel.app.AppContext;
import com.belrivel.app.R;
import com.belrivel.app.activity.ImagePagerActivity;
import com.belrivel.app.domain.XiangceBean;
import com.belrivel.app.widget.MyGridView;
import com.belrivel.app.widget.MyListView;

import java.util.List;

public class XiangceAdapter extends BaseAdapter {
	private Context context; // 运行上下文
	private List<XiangceBean> list; // 信息集合
	private LayoutInflater listContainer; // 视图容器
	/**
	 * Holder of the cell being bound; it is reassigned on each getView call, so it refers to the
	 * current position only while that call runs.
	 */
	ListItemView listItemView = null;// 自定义控件集合

	/**
	 * Receives the position and the full new text after each change to an editable name.
	 */
	private edit_xiangce edit_xiangce;
	/**
	 * Receives an item's id and position when a cell whose flag1 is set is tapped.
	 */
	private Xuanzhong Xuanzhong;

	public XiangceAdapter(Context context, List<XiangceBean> list,
			edit_xiangce edit_xiangce,Xuanzhong Xuanzhong) {
		this.context = context;
		this.list = list;
		listContainer = LayoutInflater.from(context); // 创建视图容器并设置上下文
		this.edit_xiangce = edit_xiangce;
		this.Xuanzhong = Xuanzhong;
	}

	public int getCount() {
		return list.size();
	}

	public XiangceBean getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A newly inflated cell caches its holder in the view tag, and a recycled convertView reuses
	 * that holder instead of repeating the findViewById lookups.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = listContainer.inflate(R.layout.xiangce_gridview_item,
					null);
			listItemView = new ListItemView();

			listItemView.huifu_rel = (RelativeLayout) convertView
					.findViewById(R.id.huifu_rel);
			listItemView.nick_tv = (TextView) convertView
					.findViewById(R.id.nick_tv);
			listItemView.date_tv = (TextView) convertView
					.findViewById(R.id.date_tv);
			listItemView.address_tv = (TextView) convertView
					.findViewById(R.id.address_tv);
			listItemView.content_tv = (TextView) convertView
					.findViewById(R.id.content_tv);
			listItemView.tupian_img = (ImageView) convertView
					.findViewById(R.id.tupian_img);
			listItemView.name_tv = (EditText) convertView
					.findViewById(R.id.name_tv);
			listItemView.img = (ImageView) convertView.findViewById(R.id.img);// 产品图
			listItemView.mListView = (MyListView) convertView
					.findViewById(R.id.mListView);
			listItemView.xuanzhong_layout = convertView
					.findViewById(R.id.xuanzhong_layout);
			listItemView.duigou_img = (ImageView) convertView
					.findViewById(R.id.duigou_img);

			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		// The watcher left from the cell's previous position must be detached before setText
		// below; otherwise filling in the new name would fire the old watcher and report the text
		// as an edit of the old position.
		if (listItemView.watcher != null) {
			listItemView.name_tv.removeTextChangedListener(listItemView.watcher);
			listItemView.watcher = null;
		}

		// With flag off the name is read-only, and the right-hand drawable is cleared because a
		// recycled cell may still carry the edit icon.
		if (list.get(position).isFlag() == false) {
			listItemView.name_tv.setFocusable(false);
			listItemView.name_tv.setCompoundDrawablesWithIntrinsicBounds(null,
					null, null, null);
		} else {
			Drawable nav_up = context.getResources().getDrawable(
					R.drawable.bianjione);
			listItemView.name_tv.setCompoundDrawablesWithIntrinsicBounds(null,
					null, nav_up, null);

			listItemView.name_tv.setFocusable(true);
			listItemView.name_tv.setFocusableInTouchMode(true);

			// 获取焦点（并弹出软键盘）
			InputMethodManager inputManager = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInputFromInputMethod(
					listItemView.name_tv.getWindowToken(), 0);

			Selection.setSelection(listItemView.name_tv.getText(), 0,
					listItemView.name_tv.getText().length());

			// The watcher is only created here and is attached after setText, so filling in the
			// name is not reported as an edit; afterTextChanged passes the position captured for
			// this binding, e.g. typing in cell 3 calls edit_xiangce(3, text).
			listItemView.watcher = new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {
				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {
				}

				@Override
				public void afterTextChanged(Editable arg0) {
					edit_xiangce.edit_xiangce(position, arg0.toString());
				}
			};
		}

		// The browsing click is set only when neither flag is set; otherwise the listener is
		// cleared, and the flag1 branch below may then install its own.
		if (list.get(position).isFlag() == false && list.get(position).isFlag1() == false) {
			listItemView.xuanzhong_layout
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();

							// The arrays are built from every item at tap time, and index i in
							// urls, names and times refers to list item i, e.g. a five-item list
							// gives three arrays of length 5.
							String[] urls = new String[list.size()];
							String[] names = new String[list.size()];
							String[] times = new String[list.size()];
							for (int i = 0; i < list.size(); i++) {
								urls[i] = "http://images.example/"
										+ list.get(i).getImgUrl();
								names[i] = list.get(i).getName();
								times[i] = list.get(i).getDate().toString();
							}

							// The tapped position is stored on the shared AppContext instance
							// rather than in the bundle.
							AppContext.getInstance().position = position;
							Bundle bundle = new Bundle();
							// 传送图片
							bundle.putStringArray("image_urls", urls);
							bundle.putStringArray("names", names);
							bundle.putStringArray("times", times);
							intent.putExtras(bundle);
							intent.setClass(context, ImagePagerActivity.class);
							context.startActivity(intent);

						}
					});
		} else {
			listItemView.xuanzhong_layout.setOnClickListener(null);
		}

		// flag1 decides whether the check image is visible, and when set it replaces any listener
		// chosen above with one that reports the selection.
		if (list.get(position).isFlag1() == false) {
			listItemView.duigou_img.setVisibility(View.GONE);
		} else {
			listItemView.xuanzhong_layout.setFocusable(true);
			listItemView.duigou_img.setVisibility(View.VISIBLE);

			listItemView.xuanzhong_layout
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							Xuanzhong.xuan_zhong(list.get(position).getId(), position);
						}
					});
		}
		
		// change picks one of two check drawables; this runs even when the image is GONE, so the
		// drawable is already right if flag1 later becomes true.
		if(list.get(position).isChange()){
			listItemView.duigou_img.setImageResource(R.drawable.duigou);
		}else{
			listItemView.duigou_img.setImageResource(R.drawable.duihui);
		}

		XiangceBean cb = getItem(position);

		// A thumbnail is requested only for a non-null, non-empty picx; otherwise img is left
		// untouched.
		if (cb.getPicx() != null && !"".equals(cb.getPicx())) {
			// The placeholder is set on the shared loader before each request.
			AppContext.UtilAsyncBitmap.set(R.drawable.empty_photo);
			AppContext.UtilAsyncBitmap.get("http://images.example/" + cb.getPicx(),
					listItemView.img);
			Log.e("产品组图 ", "http://images.example/" + cb.getPicx());
		}

		// getName and getDate are dereferenced with toString, so a null name or date throws here.
		listItemView.name_tv.setText(cb.getName().toString());
		if (listItemView.watcher != null) {
			listItemView.name_tv.addTextChangedListener(listItemView.watcher);
		}
		listItemView.date_tv.setText(cb.getDate().toString());

		return convertView;
	}

	/**
	 * Rebinds only the child of mListView that shows itemIndex, using the list passed in; the
	 * child index is itemIndex minus the first visible position, e.g. itemIndex 7 with first
	 * visible 4 gives child 3, so the item must be on screen or getChildAt returns null and the
	 * lookups throw.
	 */
	@SuppressLint("NewApi")
	// 更新单项：根据位置更新
	public void updateView(int itemIndex, MyGridView mListView,
			final List<XiangceBean> list) {
		// 得到第一个可显示控件的位置，position从0开始
		int visiblePosition = mListView.getFirstVisiblePosition();
		// 得到要更新的item的view
		View view = mListView.getChildAt(itemIndex - visiblePosition);

		// A fresh holder is filled from the existing view, but the watcher is read from and stored
		// on the tag holder, so that getView and this method detach the same instance.
		ListItemView listItemView = new ListItemView();

		listItemView.huifu_rel = (RelativeLayout) view
				.findViewById(R.id.huifu_rel);
		listItemView.nick_tv = (TextView) view.findViewById(R.id.nick_tv);
		listItemView.date_tv = (TextView) view.findViewById(R.id.date_tv);
		listItemView.address_tv = (TextView) view
				.findViewById(R.id.address_tv);
		listItemView.content_tv = (TextView) view
				.findViewById(R.id.content_tv);
		listItemView.tupian_img = (ImageView) view
				.findViewById(R.id.tupian_img);
		listItemView.name_tv = (EditText) view.findViewById(R.id.name_tv);
		listItemView.img = (ImageView) view.findViewById(R.id.img);// 产品图
		listItemView.mListView = (MyListView) view
				.findViewById(R.id.mListView);
		listItemView.xuanzhong_layout = view
				.findViewById(R.id.xuanzhong_layout);
		listItemView.duigou_img = (ImageView) view
				.findViewById(R.id.duigou_img);

		final XiangceBean cb = list.get(itemIndex);
		ListItemView tagHolder = (ListItemView) view.getTag();
		if (tagHolder.watcher != null) {
			listItemView.name_tv.removeTextChangedListener(tagHolder.watcher);
			tagHolder.watcher = null;
		}

		if (cb.isFlag() == false) {
			listItemView.name_tv.setFocusable(false);
		} else {
			listItemView.name_tv.setFocusable(true);
			listItemView.name_tv.setFocusableInTouchMode(true);

			// 获取焦点（并弹出软键盘）
			InputMethodManager inputManager = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInputFromInputMethod(
					listItemView.name_tv.getWindowToken(), 0);

			Selection.setSelection(listItemView.name_tv.getText(), 0,
					listItemView.name_tv.getText().length());

			// Stored on the tag holder so that the next getView or updateView on this view can
			// remove it; it reports itemIndex.
			tagHolder.watcher = new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {
				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {
				}

				@Override
				public void afterTextChanged(Editable arg0) {
					edit_xiangce.edit_xiangce(itemIndex, arg0.toString());
				}
			};

		}

		if (cb.isFlag() == false&& cb.isFlag1() == false) {
			listItemView.xuanzhong_layout
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();

							String[] urls = new String[list.size()];
							String[] names = new String[list.size()];
							String[] times = new String[list.size()];
							for (int i = 0; i < list.size(); i++) {
								urls[i] = "http://images.example/"
										+ list.get(i).getImgUrl();
								names[i] = list.get(i).getName();
								times[i] = list.get(i).getDate().toString();
							}

							AppContext.getInstance().position = itemIndex;
							Bundle bundle = new Bundle();
							// 传送图片
							bundle.putStringArray("image_urls", urls);
							bundle.putStringArray("names", names);
							bundle.putStringArray("times", times);
							intent.putExtras(bundle);
							intent.setClass(context,
									ImagePagerActivity.class);
							context.startActivity(intent);

						}
					});
		}

		if (cb.isFlag1() == false) {
			listItemView.duigou_img.setVisibility(View.GONE);
		} else {
			listItemView.xuanzhong_layout.setFocusable(true);
			listItemView.duigou_img.setVisibility(View.VISIBLE);

			listItemView.xuanzhong_layout
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// Captures cb, the item at itemIndex in the list passed to updateView.
							Xuanzhong.xuan_zhong(cb.getId(),
									itemIndex);
						}
					});
		}
		
		if(cb.isChange()){
			listItemView.duigou_img.setImageResource(R.drawable.duigou);
		}else{
			listItemView.duigou_img.setImageResource(R.drawable.dj_03);
		}

		if (cb.getPicx() != null && !"".equals(cb.getPicx())) {
			AppContext.UtilAsyncBitmap.set(R.drawable.empty_photo);
			AppContext.UtilAsyncBitmap.get(
					"http://images.example/" + cb.getPicx(), listItemView.img);
			Log.e("产品组图 ", "http://images.example/" + cb.getPicx());
		}

		listItemView.name_tv.setText(cb.getName().toString());
		// Attached only after setText, for the same reason as in getView.
		if (tagHolder.watcher != null) {
			listItemView.name_tv.addTextChangedListener(tagHolder.watcher);
		}
		listItemView.date_tv.setText(cb.getDate().toString());
	}

	/**
	 * Child views of one cell plus the watcher currently attached to name_tv, kept in the view tag
	 * across recycling.
	 */
	static class ListItemView { // 自定义控件集合
		public TextView nick_tv;
		public TextView date_tv;
		public TextView address_tv;
		public TextView content_tv;
		public ImageView tupian_img;

		public RelativeLayout huifu_rel;
		public EditText name_tv;
		public ImageView img;
		public MyListView mListView;
		public View xuanzhong_layout;
		public ImageView duigou_img;
		public TextWatcher watcher;
	}

	/**
	 * Implemented by the owner to receive edited names; it is called on every text change while a
	 * cell is editable.
	 */
	public interface edit_xiangce {
		public void edit_xiangce(int position, String s);
	}
	
	/**
	 * Implemented by the owner to handle selection taps; cid receives the item's getId value.
	 */
	public interface Xuanzhong {
		void xuan_zhong(int cid, int position);
	}

}
