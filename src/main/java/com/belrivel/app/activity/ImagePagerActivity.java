/*
 * Builds a full-screen, black image pager in code from the "image_urls" extra, with a caption bar
 * at the bottom. Each page is an ImageView filled asynchronously through
 * AppContext.UtilAsyncBitmap, and tapping a page closes the screen. showCaption runs for the first
 * page and again on every page change. It takes the per-image name and time from the
 * "names"/"times" arrays and falls back to the single "name"/"time" extras.
 */
package com.belrivel.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrivel.app.AppContext;

/**
 * 图片浏览: 全屏翻看image_urls, 从image_index开始 (相册把序号放在AppContext.position);
 * 每张图下显示names/times中对应的说明, 没有时显示name/time. 点击图片关闭.
 */
public class ImagePagerActivity extends BaseActivity {
	private String[] urls;
	private String[] names;
	private String[] times;
	private TextView caption;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before any content view is set, so this call comes
		// before setContentView below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Intent intent = getIntent();
		urls = intent.getStringArrayExtra("image_urls");
		// A missing extra becomes an empty array, so getCount is 0 and showCaption clears the text
		// instead of indexing into a null array.
		if (urls == null) {
			urls = new String[0];
		}
		names = intent.getStringArrayExtra("names");
		times = intent.getStringArrayExtra("times");
		// An explicit "image_index" wins; without it, the position stored in AppContext is used.
		int index = intent.getIntExtra("image_index", AppContext.getInstance().position);

		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);
		ViewPager pager = new ViewPager(this);
		root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		caption = new TextView(this);
		caption.setTextColor(Color.WHITE);
		caption.setPadding(20, 20, 20, 20);
		root.addView(caption, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		setContentView(root);

		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return urls.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(ImagePagerActivity.this);
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				AppContext.UtilAsyncBitmap.get(urls[position], image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showCaption(position);
			}
		});
		// An index outside 1..urls.length-1 is ignored and the pager stays on page 0; index 0
		// needs no call because the pager already starts there.
		if (index > 0 && index < urls.length) {
			pager.setCurrentItem(index);
		}
		// onPageSelected is not fired for the page shown at start, so the caption for that page is
		// set here by hand.
		showCaption(pager.getCurrentItem());
	}

	/**
	 * 第几张/共几张 和该图的名称、时间
	 */
	private void showCaption(int position) {
		if (urls.length == 0) {
			caption.setText("");
			return;
		}
		// A names array that is shorter than urls falls back to the single "name" extra for the
		// missing positions; for example, with 3 urls and names of length 1, pages 2 and 3 use
		// "name".
		String name = names != null && position < names.length ? names[position] : getIntent().getStringExtra("name");
		String time = times != null && position < times.length ? times[position] : getIntent().getStringExtra("time");
		// For position 1 of 3 urls with name "A" and time "T", this gives "2/3  A  T"; a null name
		// or time becomes an empty string.
		caption.setText((position + 1) + "/" + urls.length + "  " + (name == null ? "" : name) + "  "
				+ (time == null ? "" : time));
	}
}
