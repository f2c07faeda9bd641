/*
 * Full-screen pager over the static bitmap list, starting at the "ID" extra, with a tap on any
 * page closing it. The list is read at paging time and is never filled or changed here, so the
 * opening screen has to fill it before starting this activity.
 */
package com.belrivel.app.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览: 翻看已选的图片bitmap, 从ID开始, 点击关闭. bitmap由打开它的界面填写、删除和回收.
 */
public class PhotoActivity extends BaseActivity {
	/**
	 * Static and shared: getCount and instantiateItem read it directly, so changing it while this
	 * screen is open changes what the pager shows.
	 */
	public static List<Bitmap> bitmap = new ArrayList<Bitmap>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ViewPager pager = new ViewPager(this);
		pager.setBackgroundColor(Color.BLACK);
		setContentView(pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return bitmap.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(PhotoActivity.this);
				image.setImageBitmap(bitmap.get(position));
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// The "ID" extra defaults to 0; ViewPager clamps a value past the end to the last page.
		pager.setCurrentItem(getIntent().getIntExtra("ID", 0));
	}
}
