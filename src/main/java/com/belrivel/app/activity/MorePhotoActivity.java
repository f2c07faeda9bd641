/*
 * Lets the user pick photos from the device's external image store in a grid, keeping the choices
 * as check flags in the shared static list UtileImageView.bitmapList. init wires the title views
 * and starts a getPhoto thread. That thread scans MediaStore through getMediaImage off the main
 * thread, then merges the results into the shared list on the UI thread. It then posts message 0
 * so the handler binds a new adapter to that list. Confirm sets AppContext's kaiguan to 1 and
 * finishes, while both back paths finish and clear the list.
 */
package com.belrivel.app.activity;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrivel.app.AppContext;
import com.belrivel.app.R;
import com.belrivel.app.adapter.MorePhotoAdapter;
import com.belrivel.app.common.UtileImageView;
import com.belrivel.app.domain.ImageViewItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MorePhotoActivity extends Activity {
	GridView gv_photo;
	TextView centername, rightname;
	MorePhotoAdapter madaAdapter;
	LinearLayout leftimg;
	/**
	 * Read from the "create" extra; 0 allows a single checked image, any other value allows up to
	 * UtileImageView.num checked images.
	 */
	private int create = 0;
	/**
	 * Runs on the main thread; each message 0 builds a fresh adapter over whatever list object
	 * UtileImageView.bitmapList holds at that moment, since the merge may have replaced it.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				madaAdapter = new MorePhotoAdapter(MorePhotoActivity.this, UtileImageView.bitmapList);
				gv_photo.setAdapter(madaAdapter);
				break;
			}
		};
	};

	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.morephotoactivity);
		bundle = getIntent().getExtras();
		if (bundle != null) {
			create = bundle.getInt("create", 0);
		}
		init();

		gv_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The checked count matters only when checking an item; unchecking is always
				// allowed. Example: with create 0 and one image already checked, num is 1, so
				// tapping another unchecked image leaves it unchecked and shows a toast.
				if (UtileImageView.bitmapList.get(arg2).isIscheck() == false) {
					int num = 0;
					for (int i = 0; i < UtileImageView.bitmapList.size(); i++) {
						if (UtileImageView.bitmapList.get(i).isIscheck() == true) {
							num++;
						}
					}
					if (create == 0) {
						if (num < 1) {
							UtileImageView.bitmapList.get(arg2).setIscheck(true);
						} else {
							Toast.makeText(MorePhotoActivity.this, "只能选择一张图片,您可以在组图里上传更多图片", 300).show();
						}
					} else {
						if (num < UtileImageView.num) {
							UtileImageView.bitmapList.get(arg2).setIscheck(true);
						} else {
							Toast.makeText(MorePhotoActivity.this, "最多选择9张图片", 300).show();
						}
					}

				} else {
					UtileImageView.bitmapList.get(arg2).setIscheck(false);
				}
				madaAdapter.notifyDataSetChanged();
			}
		});
	};

	public void init() {
		centername = (TextView) findViewById(R.id.centername);
		centername.setVisibility(View.VISIBLE);
		centername.setText("选取照片");
		rightname = (TextView) findViewById(R.id.rightname);
		rightname.setVisibility(View.VISIBLE);
		rightname.setText("确认");
		gv_photo = (GridView) findViewById(R.id.gv_photo);
		leftimg = (LinearLayout) findViewById(R.id.leftimg);
		leftimg.setVisibility(View.VISIBLE);
		getPhoto photo1 = new getPhoto();
		photo1.start();
		rightname.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The checked entries stay in the shared list after this finish; only the back
				// paths clear it.
				AppContext.getInstance().kaiguan = 1;
				finish();
			}
		});
		leftimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
				// Clearing drops every entry and its check state, so the next scan finds an empty
				// list and replaces it outright.
				UtileImageView.bitmapList.clear();
			}

		});
	}

	private Bundle bundle;

	/**
	 * Returns one unchecked item per image row, newest by date taken first. A row is kept only if
	 * its path names an existing file, and rows whose file check throws are skipped as well.
	 */
	public static List<ImageViewItem> getMediaImage(Context context) {
		final List<ImageViewItem> list = new ArrayList<ImageViewItem>();
		final String[] columns = { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
		final String orderBy = MediaStore.Images.Media.DATE_TAKEN + " DESC";
		final Cursor imagecursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				columns, null, null, orderBy);
		File file;
		// Walks the rows by position, and the cursor is closed once the loop ends.
		for (int i = 0; i < imagecursor.getCount(); i++) {
			imagecursor.moveToPosition(i);
			int dataColumnIndex = imagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
			int dirColumnIndex = imagecursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
			String dir_name = imagecursor.getString(dirColumnIndex);// 获取相册的名字
			String filename = imagecursor.getString(dataColumnIndex);// 获取图片的完整路径
			try {
				file = new File(filename);
				if (!file.exists()) {
					continue;
				}
			} catch (Exception e) {
				continue;
			}
			ImageViewItem galleryModel = new ImageViewItem();
			galleryModel.setIscheck(false);
			galleryModel.setPath(imagecursor.getString(dataColumnIndex).toString());
			list.add(galleryModel);
		}
		imagecursor.close();
		return list;
	}

	public class getPhoto extends Thread {
		@Override
		public void run() {
			final List<ImageViewItem> list = getMediaImage(MorePhotoActivity.this);
			// The shared list is changed on the main thread only, and not after back has cleared
			// it. An empty list is replaced by the scan. Otherwise the scanned images that it does
			// not hold yet are appended after the existing entries, which keep their check state.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (isFinishing()) {
						return;
					}
					if (UtileImageView.bitmapList.size() == 0) {
						UtileImageView.bitmapList = list;
					} else {
						// Example: the shared list holds a (checked) and b, and the scan returns
						// c, b, a; only c is appended, giving a, b, c with a still checked.
						List<String> paths = new ArrayList<String>();
						for (int i = 0; i < UtileImageView.bitmapList.size(); i++) {
							paths.add(UtileImageView.bitmapList.get(i).getPath());
						}
						for (int i = 0; i < list.size(); i++) {
							if (!paths.contains(list.get(i).getPath())) {
								UtileImageView.bitmapList.add(list.get(i));
							}
						}
					}
					// Posting message 0 defers the adapter rebuild to a later pass of the main
					// loop, after this merge has finished.
					Message msg = Message.obtain();
					msg.what = 0;
					handler.sendMessage(msg);
				}
			});
			super.run();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes and clears the list like the title back button does, then still passes the key
		// on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			UtileImageView.bitmapList.clear();
		}
		return super.onKeyDown(keyCode, event);
	}
}
