/*
 * Shows one product's picture group in a grid inside a pull-to-refresh scroll view, loaded by
 * posting the product's pid to the server and parsing parallel comma-separated fields into
 * XiangceBean rows. When uid equals the logged-in user, the screen offers add, rename and delete.
 * Rename and delete each take two taps: the first flags every bean so the adapter enters an edit
 * mode, and the second opens a confirmation dialog whose result 100 posts the change and reloads.
 * New photos come from the camera through onActivityResult, or from the album picker through the
 * static UtileImageView.bitmapList and the AppContext.kaiguan flag read in onResume. Both paths
 * fill fileList and call addPhotoWel, whose background thread encodes the files into the shared
 * params field and sends message 34 to handlera to post the upload.
 */
package com.belrivel.app.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrivel.app.AppContext;
import com.belrivel.app.R;
import com.belrivel.app.adapter.XiangceAdapter;
import com.belrivel.app.adapter.XiangceAdapter.edit_xiangce;
import com.belrivel.app.api.FileUtils;
import com.belrivel.app.common.UtileImageView;
import com.belrivel.app.domain.ImageViewItem;
import com.belrivel.app.domain.XiangceBean;
import com.belrivel.app.pullrefresh.PullToRefreshBase;
import com.belrivel.app.pullrefresh.PullToRefreshScrollView;
import com.belrivel.app.widget.MyGridView;
import com.belrivel.applib.utils.PictureUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter's edit_xiangce and Xuanzhong callbacks and passes itself twice to
 * XiangceAdapter, so renames and selection toggles in grid cells land back in list.
 */
public class ChanPinZuTuActivity extends PictureHandlerActivity implements OnClickListener, edit_xiangce,
		XiangceAdapter.Xuanzhong {

	/**
	 * Visible only to the owner; tapping it opens PopupWindows.
	 */
	TextView tv_add_photo;
	private LinearLayout leftimg;
	private LinearLayout bottom_linear;
	private TextView centername; // 标题
	private TextView delete_tv; // 删除(完成)
	private TextView bianji_tv; // 改名(完成)
	private Bundle bundle;
	private String title;
	/**
	 * onActivityResult branches on request codes 0 (TAKE_PICTURE, starts cropping), 2 (crop
	 * result), 3 (XIANGCE, rename confirmation), 5 (camera result) and 9 (delete confirmation).
	 */
	private static final int TAKE_PICTURE = 0x000000;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private static final int SELECTIMG_SEARCH = 3;
	private static final int RESULT_LOAD_IMAGE = 1;
	private static final int CUT_PHOTO_REQUEST_CODE = 2;
	public static final int XIANGCE = 3;
	private static final int TAKE_PICTURE_TWO = 5;
	private PullToRefreshScrollView myScrollView;
	private ScrollView scrollView;
	private MyGridView mGridView;
	private View shoujipaizhao, shoujixiangce;
	/**
	 * Holds the last path handed to resultPhotoPath.
	 */
	private String photoPaths = null;

	private int pid = 0;
	private int uid = 0;
	private String name;
	String carmer = "";

	/**
	 * Backs the adapter. downrefsh clears it and parserJSON refills it, so any change to it needs
	 * notifyDataSetChanged or updateView. Each bean's flag marks rename mode, flag1 marks delete
	 * mode and change marks a cell as selected for deletion.
	 */
	private List<XiangceBean> list = new ArrayList<XiangceBean>();
	/**
	 * Photos queued for upload. onResume rebuilds it from checked picker items, and its size
	 * becomes the num query value of the upload URL.
	 */
	List<ImageViewItem> fileList = new ArrayList<>();

	private List<XiangceBean> finaList = new ArrayList<XiangceBean>();
	private XiangceAdapter adapter;
	/**
	 * Set true when a progress dialog is created and false when that dialog is cancelled.
	 */
	private boolean progressShow;
	private ProgressDialog progressDialog;
	/**
	 * Shared between the upload thread, which adds picarr keys, and handlera, which posts them.
	 * The other requests build their own local AjaxParams.
	 */
	AjaxParams params = new AjaxParams();

	/**
	 * Created on the activity's main thread, so the upload post and its callbacks run there even
	 * though the message comes from the encoding thread in addPhotoWel.
	 */
	Handler handlera = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 34:
				FinalHttp finalHttp = new FinalHttp();
				// No retries and a 50 s timeout, because this body carries every encoded image;
				// the other requests use 5 s.
				finalHttp.configRequestExecutionRetryCount(0);
				finalHttp.configTimeout(50000);
				// With pid 12 and three queued files the query is ?pid=12&num=3.
				finalHttp.post("http://server.example/json_product_xc_add.php"
						+ urlGet(pid, fileList.size()), params,
						new AjaxCallBack<String>() {

							@Override
							public void onFailure(Throwable t, int errorNo,
									String strMsg) {
								if (progressDialog != null) {
									progressDialog.dismiss();
								}

								// Clears the queue on failure so the next onResume rebuilds it
								// from the picker list.
								fileList.clear();
								Toast.makeText(ChanPinZuTuActivity.this,
										"网络缓慢，请重试。", Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onStart() {

							}

							@Override
							public void onSuccess(String t) {
								fileList.clear();
								try {
									JSONObject o = new JSONObject(t);
									Log.e("产品上传组图", t);

									// Success is the string "0". Resetting kaiguan stops onResume
									// from starting another upload, clearing bitmapList stops the
									// same picks from being queued again, and initPull reloads the
									// grid.
									if (o.getString("message").equals("0")) {
										AppContext.getInstance();
										AppContext.kaiguan = 0;
										UtileImageView.bitmapList.clear();
										Toast.makeText(ChanPinZuTuActivity.this,
												"上传成功!", Toast.LENGTH_SHORT).show();
										fileList.clear();
										initPull();
									} else {

										AppContext.getInstance();
										AppContext.kaiguan = 0;
										Toast.makeText(ChanPinZuTuActivity.this,
												"上传失败!请重新上传", Toast.LENGTH_SHORT).show();
									}
								} catch (JSONException e) {
									AppContext.getInstance();
									AppContext.kaiguan = 0;
									e.printStackTrace();
									Toast.makeText(ChanPinZuTuActivity.this,
											"解析异常!", Toast.LENGTH_SHORT).show();
								}
								// Runs after any response that reaches onSuccess, whether or not
								// the JSON parsed.
								PhotoActivity.bitmap.clear();

							}

						}.progress(true, 1));
				break;

			default:
				break;
			}
		}
	};

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, because Android rejects window features requested after
		// content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.xiangce_zutu);

		// Missing extras leave pid and uid at 0 and title at null.
		bundle = getIntent().getExtras();
		if (bundle != null) {
			pid = bundle.getInt("pid", 0);
			uid = bundle.getInt("uid", 0);
			title = bundle.getString("title", "");
		}

		// initView must run first: it creates the views and the adapter that initValue and
		// initPull use, and initPull starts the first load.
		initView();
		initValue();
		initPull();
		setListener();
	}

	private void initView() {
		tv_add_photo = (TextView) findViewById(R.id.tv_add_photo);
		if (uid == AppContext.getInstance().getUserID()) {
			tv_add_photo.setVisibility(View.VISIBLE);
		} else {
			tv_add_photo.setVisibility(View.GONE);
		}

		tv_add_photo.setOnClickListener(this);

		bottom_linear = (LinearLayout) findViewById(R.id.bottom_linear);
		// The bottom bar stays hidden on this screen.
		bottom_linear.setVisibility(View.GONE);
		myScrollView = (PullToRefreshScrollView) findViewById(R.id.myScrollView);
		// Refresh is off while the view is being built; initPull turns it back on.
		myScrollView.setPullRefreshEnabled(false);

		scrollView = myScrollView.getRefreshableView();
		scrollView.setVerticalScrollBarEnabled(false);
		// The grid lives in its own layout, added as the single child of the pull view's
		// ScrollView.
		View view = LayoutInflater.from(this).inflate(R.layout.xiangce_layout,
				null);
		scrollView.addView(view);
		mGridView = (MyGridView) view.findViewById(R.id.mGridView);

		// 左边返回
		leftimg = (LinearLayout) findViewById(R.id.leftimg);
		leftimg.setVisibility(View.VISIBLE);
		centername = (TextView) findViewById(R.id.centername);
		if (title != null && !"".equals(title)) {
			// Titles of six or more characters are cut to five: "ABCDEFG" shows as "ABCDE...组图".
			if (title.length() >= 6) {
				title.substring(0, 5);
				centername.setText(title.substring(0, 5) + "..." + "组图");
			} else {
				centername.setText(title + "组图");
			}
		}

		delete_tv = (TextView) findViewById(R.id.delete_tv);
		bianji_tv = (TextView) findViewById(R.id.bianji_tv);
		// Only the owner gets the rename and delete buttons.
		if (uid == AppContext.getInstance().getUserID()) {
			delete_tv.setVisibility(View.VISIBLE);
			bianji_tv.setVisibility(View.VISIBLE);
		} else {
			delete_tv.setVisibility(View.GONE);
			bianji_tv.setVisibility(View.GONE);
		}

		// These entries stay hidden here; photos are added through PopupWindows instead.
		shoujipaizhao = (View) findViewById(R.id.shoujipaizhao);
		shoujipaizhao.setVisibility(View.GONE);
		shoujixiangce = (View) findViewById(R.id.shoujixiangce);
		shoujixiangce.setVisibility(View.GONE);

		// The adapter holds the same list instance, so list changes show after a notify call.
		adapter = new XiangceAdapter(this, list, this, this);
		mGridView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		// Every resume rebuilds the upload queue from the items marked checked in the shared
		// picker list, and mirrors their bitmaps into PhotoActivity.bitmap.
		fileList = new ArrayList<ImageViewItem>();
		PhotoActivity.bitmap.clear();

		if (UtileImageView.bitmapList.size() > 0) {
			for (int i = 0; i < UtileImageView.bitmapList.size(); i++) {
				if (UtileImageView.bitmapList.get(i).isIscheck()) {

					readPictureDegree(UtileImageView.bitmapList.get(i)
							.getPath());
					fileList.add(UtileImageView.bitmapList.get(i));
					PhotoActivity.bitmap.add(UtileImageView.bitmapList.get(i)
							.getBitmap());
				}
			}
		}
		// 选取照片 相册形式
		AppContext.getInstance();
		// A kaiguan value of 1 means the picker returned with a selection. The flag is reset
		// before addPhotoWel so a later resume does not upload the same photos twice.
		if (AppContext.kaiguan == 1) {
			AppContext.getInstance();
			AppContext.kaiguan = 0;
			addPhotoWel();
		}
		super.onResume();
	}

	/**
	 * 弹出编辑框
	 */
	public void wancheng() {
		// Opens MyAlertDialog under XIANGCE; onActivityResult treats result 100 as "save".
		startActivityForResult(new Intent(this, MyAlertDialog.class).putExtra(
				"wancheng", true).putExtra("msg", "是否保存修改?").putExtra("cancel",
				true), XIANGCE);
	}

	/**
	 * 弹出编辑框
	 */
	public void wancheng_delete() {
		// Same dialog for deletion under request code 9.
		startActivityForResult(new Intent(this, MyAlertDialog.class).putExtra(
				"wancheng_delete", true).putExtra("msg", "是否删除?").putExtra(
				"cancel", true), 9);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 提交
		if (resultCode == 100) {
			if (requestCode == XIANGCE) {
				// 提交修改信息
				edit_information();
				adapter.notifyDataSetChanged();
				delete_tv.setText("删除");
				bianji_tv.setText("改名");
				delete_tv.setVisibility(View.VISIBLE);
				for (int i = 0; i < list.size(); i++) {
					list.get(i).setFlag(false);
				}
				myScrollView.setPullLoadEnabled(false);
				myScrollView.setPullRefreshEnabled(true);
				myScrollView.doPullRefreshing(true, 500);
			} else if (requestCode == 9) {
				// Posts the selected ids, then leaves delete mode by clearing flag1 on every bean
				// and reloads.
				delete();

				delete_tv.setText("删除");
				bianji_tv.setText("改名");
				bianji_tv.setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged();

				for (int i = 0; i < list.size(); i++) {
					list.get(i).setFlag1(false);
				}
				myScrollView.setPullLoadEnabled(false);
				myScrollView.setPullRefreshEnabled(true);
				myScrollView.doPullRefreshing(true, 500);
			}
		}
		// 调用相机返回
		if (requestCode == TAKE_PICTURE_TWO && resultCode == RESULT_OK) {
			File picture = new File(Environment.getExternalStorageDirectory()
					+ "/" + pathstr + ".jpg");
			readPictureDegree(picture.getAbsolutePath());

			// The downsampled bitmap is queued in fileList, recorded in the shared picker list and
			// PhotoActivity.bitmap, then uploaded right away.
			Bitmap bitmap = lessenUriImage(picture.getPath());
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddhhmmss");
			Date curDate = new Date(System.currentTimeMillis());
			formatter.format(curDate);
			ImageViewItem ivi = new ImageViewItem();
			ivi.setIscheck(true);
			ivi.setBitmap(bitmap);
			ivi.setPath(picture.getPath());

			fileList.add(ivi);
			UtileImageView.bitmapList.add(ivi);

			PhotoActivity.bitmap.add(bitmap);
			addPhotoWel();

		}
		// Code 0 hands photoUri to the cropper; the crop result under code 2 triggers the upload.
		if (requestCode == TAKE_PICTURE) {
			startPhotoZoom(photoUri);
		} else if (requestCode == CUT_PHOTO_REQUEST_CODE) {
			addPhotoWel();
		}
	}

	/**
	 * 压缩图片！
	 * 
	 * @param path
	 * @return
	 */
	public static final Bitmap lessenUriImage(String path) {
		// First pass reads only the dimensions. The sample size is outHeight / 320 truncated: a
		// 1280-pixel-high photo gives 4, so it decodes about 320 rows high; photos shorter than
		// 320 give 0, which is raised to 1.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;

		Bitmap bitmap = BitmapFactory.decodeFile(path, opts);

		float hh = 320;
		opts.inJustDecodeBounds = false;
		int be = (int) (opts.outHeight / (float) hh);
		if (be <= 0) {
			be = 1;
		}
		opts.inSampleSize = be;
		bitmap = BitmapFactory.decodeFile(path, opts);
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		System.out.println(w + " " + h);

		return bitmap;
	}

	/**
	 * Writes mBitmap as JPEG quality 80 to /sdcard/<bitName>.jpeg and returns that path.
	 */
	public String saveMyBitmap(String bitName, Bitmap mBitmap) {
		File f = new File("/sdcard/" + bitName + ".jpeg");
		try {
			f.createNewFile();
		} catch (IOException e) {
		}
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		mBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return f.getPath();
	}

	/**
	 * Writes a reduced copy from PictureUtil.getSmallBitmap at JPEG quality 60 into the album
	 * directory under the same file name. It returns the source path, or "" if any step throws.
	 */
	private String save1(String filePath) {
		String path = "";
		try {
			File f = new File(filePath);
			Bitmap bm = PictureUtil.getSmallBitmap(filePath);
			FileOutputStream fos = new FileOutputStream(new File(
					PictureUtil.getAlbumDir(), f.getName()));
			bm.compress(CompressFormat.JPEG, 60, fos);
			path = f.getPath();
		} catch (Exception e) {

		}
		return path;
	}

	/**
	 * 压缩图片
	 * 
	 * @param image
	 * @return
	 */
	private Bitmap compressImage(Bitmap image) {

		// Re-encodes at falling quality until the bytes are at most 100 KB by integer KB (under
		// 101 × 1024 bytes). The first pass inside the loop still uses 100, then 90, 80 and so on,
		// and the last bytes are decoded back into a new Bitmap.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，把压缩后的数据存放到baos中
		int options = 100;
		while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;// 每次都减少10
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
		return bitmap;
	}

	/**
	 * 确认添加
	 */
	public void addPhotoWel() {

		// Offline, it ends both refresh indicators so the pull view does not stay spinning, and
		// returns.
		if (!(((AppContext) getApplication()).isNetworkConnected())) {
			myScrollView.onPullDownRefreshComplete();
			myScrollView.onPullUpRefreshComplete();
			Toast.makeText(this, "网络未连接,请连接您的网络!", Toast.LENGTH_SHORT).show();
			return;
		} else {
			Toast.makeText(this, "后台上传中，请稍候...", Toast.LENGTH_LONG).show();

			// Encoding image files is slow, so it runs off the main thread; only the handler
			// message returns to it.
			new Thread() {
				public void run() {

					try {
						for (int i = 0; i < fileList.size(); i++) {
							// Keys follow queue order: picarr0, picarr1, and so on, one per file.
							params.put(
									"picarr" + i,
									PictureUtil.bitmapToString2(fileList.get(i)
											.getPath()));

						}
						Message msga = new Message();
						msga.what = 34;
						handlera.sendMessage(msga);
					} catch (Exception e) {
						e.printStackTrace();
					}
				};
			}.start();
		}
	}

	/**
	 * Builds the query string for the upload URL from pid and the file count.
	 */
	public String urlGet(int pid, int num) {
		String params = "?pid=" + pid + "&num=" + num;
		return params;
	}

	private void initValue() {

		delete_tv.setText("删除");
		bianji_tv.setText("改名");
		adapter.notifyDataSetChanged();

		bianji_tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The label "完成" marks rename mode. The first tap disables refresh, hides delete
				// and flags every bean for editing; the next tap asks for confirmation.
				if (!bianji_tv.getText().toString().equals("完成")) {
					myScrollView.setPullLoadEnabled(false);
					myScrollView.setPullRefreshEnabled(false);

					bianji_tv.setText("完成");
					delete_tv.setVisibility(View.GONE);

					for (int i = 0; i < list.size(); i++) {
						list.get(i).setFlag(true);
					}
					adapter.notifyDataSetChanged();
				} else {
					wancheng();
				}
			}
		});

		delete_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// Delete mode uses "完 成" with a space, and the check compares the exact text.
				// bianji_tv goes INVISIBLE rather than GONE, so it keeps its layout space.
				if (!delete_tv.getText().toString().equals("完 成")) {

					myScrollView.setPullLoadEnabled(false);
					myScrollView.setPullRefreshEnabled(false);

					delete_tv.setText("完 成");
					bianji_tv.setVisibility(View.INVISIBLE);

					for (int i = 0; i < list.size(); i++) {
						list.get(i).setFlag1(true);
					}
					adapter.notifyDataSetChanged();

				} else {
					wancheng_delete();
				}
			}
		});

		String preViewUrlString[] = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {

			preViewUrlString[i] = list.get(i).getImgUrl();
		}

	}

	/**
	 * Refresh works only by pulling down, and the listener answers it with downrefsh.
	 * doPullRefreshing requests a refresh in code, so each call reloads the grid. Each call also
	 * registers a new listener.
	 */
	private void initPull() {
		myScrollView.setPullLoadEnabled(false);
		myScrollView.setScrollLoadEnabled(false);
		myScrollView.setPullRefreshEnabled(true);
		myScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						downrefsh();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
					}
				});

		setLastUpdateTime();
		myScrollView.doPullRefreshing(true, 500);
	}

	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		myScrollView.setLastUpdatedLabel(text);
	}

	/**
	 * Time 0 gives an empty label; otherwise the time is shown as month-day and hour:minute.
	 */
	private String formatDateTime(long time) {
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}

	private void setListener() {
		leftimg.setOnClickListener(this);
		shoujixiangce.setOnClickListener(this);
		shoujipaizhao.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Back closes the screen; tv_add_photo builds a PopupWindows, which shows itself.
		case R.id.leftimg:
			finish();
			break;
		case R.id.shoujipaizhao:
			startCamera(null);
			break;
		case R.id.shoujixiangce:
			startAlbum(null);
			break;
		case R.id.tv_add_photo:
			new PopupWindows(this, tv_add_photo);
			break;
		default:
			break;
		}
	}

	/**
	 * 修改信息
	 */
	private void edit_information() {

		if (((AppContext) getApplication()).isNetworkConnected()) {
			progressShow = true;
			final ProgressDialog pd = new ProgressDialog(this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(true);
			pd.setOnCancelListener(new OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					progressShow = false;
				}
			});
			AjaxParams params = new AjaxParams();

			params.put("pid", pid + "");
			String picurl = "";
			String title = "";
			// Both fields are comma-terminated and follow list order. For names "x" and "y", each
			// name plus its comma is URL-encoded, giving "x%2Cy%2C". picurl is sent as is, for
			// example "a.jpg,b.jpg,".
			for (int i = 0; i < list.size(); i++) {
				picurl += list.get(i).getImgUrl() + ",";

				try {
					title += URLEncoder.encode(list.get(i).getName() + ",",
							"UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			params.put("picurl", picurl + "");
			params.put("title", title + "");

			FinalHttp finalHttp = new FinalHttp();
			finalHttp.configRequestExecutionRetryCount(0);
			finalHttp.configTimeout(5000);
			finalHttp.post("http://server.example/json_product_xc_update.php",
					params, new AjaxCallBack<String>() {

						@Override
						public void onStart() {
						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							Toast.makeText(ChanPinZuTuActivity.this,
									"网络缓慢，请重试。", 2).show();
						}

						@Override
						public void onSuccess(String t) {

							JSONObject jsonObject;
							try {
								jsonObject = new JSONObject(t);
								// Here message is read as an integer and 0 means success, unlike
								// the upload response, which is compared as a string.
								int message = jsonObject.getInt("message");
								if (message == 0) {
									Toast.makeText(ChanPinZuTuActivity.this,
											"修改成功", 2).show();
								} else {
									Toast.makeText(ChanPinZuTuActivity.this,
											"修改失败", 2).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

							// Dismisses only while the activity is alive, so a late response does
							// not touch a finished window.
							if (!isFinishing()) {
								pd.dismiss();
							}
						}
					});
		} else {
			Toast.makeText(this, "网络未连接,请连接您的网络!", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void edit_xiangce(int position, String str) {
		list.get(position).setName(str);
	}

	public void downrefsh() {
		if (!(((AppContext) getApplication()).isNetworkConnected())) {
			myScrollView.onPullDownRefreshComplete();
			myScrollView.onPullUpRefreshComplete();
			Toast.makeText(this, "网络未连接,请连接您的网络!", Toast.LENGTH_SHORT).show();
			return;
		} else {
			// The list is emptied before the request; parserJSON refills it on success.
			list.clear();
			AjaxParams params = new AjaxParams();
			params.put("pid", pid + "");
			FinalHttp finalHttp = new FinalHttp();
			finalHttp.configRequestExecutionRetryCount(0);
			finalHttp.configTimeout(5000);
			finalHttp.post("http://server.example/json_product_xc.php", params,
					new AjaxCallBack<String>() {
						@Override
						public void onStart() {
						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							myScrollView.onPullDownRefreshComplete();
							myScrollView.onPullUpRefreshComplete();
							setLastUpdateTime();
							Toast.makeText(ChanPinZuTuActivity.this,
									"网络缓慢，请重试。", Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onSuccess(String t) {

							parserJSON(t);

						}
					});

		}
	}

	/**
	 * The response carries parallel comma-separated strings indexed together. picurl is split
	 * without a limit, so trailing empty fields drop out: "a,b," gives two pictures, while
	 * "t1,t2," for title keeps three entries and indexes 0 and 1 are read. An empty picurl adds no
	 * beans.
	 */
	public void parserJSON(String response) {

		try {
			JSONObject obj = new JSONObject(response);
			String picurl = obj.optString("picurl");
			String picurlx = obj.optString("picurlx");

			if (!"".equals(picurl)) {
				String title = obj.optString("title");
				String posttime = obj.optString("posttime");
				String id = obj.optString("id");// 图片id

				String[] pic = picurl.split(",");
				// -1 keeps trailing empty fields, so each list has an entry for every picture.
				String[] picx = picurlx.split(",", -1);
				String[] tit = title.split(",", -1);
				String[] pos = posttime.split(",", -1);
				String[] xiangce_id = id.split(",", -1);
				if (pic.length > 0) {
					for (int i = 0; i < pic.length; i++) {
						XiangceBean bean = new XiangceBean();
						bean.setName(tit[i]);
						bean.setPicx(picx[i]);
						bean.setDate(pos[i]);
						bean.setImgUrl(pic[i]);
						bean.setChange(false);
						bean.setXiangce_id(xiangce_id[i]);

						list.add(bean);
					}
				} 
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// Notifies even after a parse error, so the cleared list shows as empty.
		adapter.notifyDataSetChanged();

		// After 100 ms the activity's handler field, not this local one, receives message 1, which
		// ends the refresh indicators and stamps the update time.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 1;
				ChanPinZuTuActivity.this.handler.sendMessage(msg);
			}
		}, 100);

	}

	@Override
	protected String getCameraAbsolutePath() {
		return Environment.getExternalStorageDirectory() + File.separator
				+ "touxiang" + File.separator;
	}

	@Override
	protected void resultPhotoPath(ImageView view, String photoPath) {
		photoPaths = photoPath;
		myScrollView.doPullRefreshing(true, 500);
	}

	/**
	 * 读取照片旋转角度
	 * 
	 * @param path
	 *            照片路径
	 * @return 角度
	 */
	public static int readPictureDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * 旋转图片
	 * 
	 * @param angle
	 * @param bitmap
	 * @return Bitmap
	 */
	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		// 旋转图片 动作
		Matrix matrix = new Matrix();

		matrix.postRotate(angle);
		System.out.println("angle2=" + angle);
		// 创建新的图片
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return resizedBitmap;
	}

	// 删除
	private void delete() {

		if (((AppContext) getApplication()).isNetworkConnected()) {
			progressShow = true;
			final ProgressDialog pd = new ProgressDialog(this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(true);
			pd.setOnCancelListener(new OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					progressShow = false;
				}
			});
			String id = "";

			for (int i = 0; i < list.size(); i++) {

				if (list.get(i).isChange()) {
					id += list.get(i).getXiangce_id() + ",";
				}
			}

			AjaxParams params = new AjaxParams();
			params.put("pid", pid + "");
			params.put("id", id + "");
			FinalHttp finalHttp = new FinalHttp();
			finalHttp.configRequestExecutionRetryCount(0);
			finalHttp.configTimeout(5000);
			finalHttp.post("http://server.example/json_product_xc_del.php",
					params, new AjaxCallBack<String>() {

						@Override
						public void onStart() {
						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							Toast.makeText(ChanPinZuTuActivity.this,
									"网络缓慢，请重试。", 2).show();
						}

						@Override
						public void onSuccess(String t) {

							JSONObject jsonObject;
							try {
								jsonObject = new JSONObject(t);
								int message = jsonObject.getInt("message");
								if (message == 0) {
									Toast.makeText(ChanPinZuTuActivity.this,
											"删除成功", 2).show();
								} else {
									Toast.makeText(ChanPinZuTuActivity.this,
											"删除失败", 2).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

							if (!isFinishing()) {
								pd.dismiss();
							}
						}
					});
		} else {
			Toast.makeText(this, "网络未连接,请连接您的网络!", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void xuan_zhong(int id, int position) {
		list.get(position).setChange(!list.get(position).isChange());
		adapter.updateView(position, mGridView, list);
	}

	/**
	 * Message 1 closes both refresh indicators and updates the last-updated label.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case 1:
				myScrollView.onPullDownRefreshComplete();
				myScrollView.onPullUpRefreshComplete();
				setLastUpdateTime();

				break;

			}
		}
	};

	private Uri photoUri;
	private String path = "";
	/**
	 * Timestamp file name shared by photo() and the camera branch of onActivityResult.
	 */
	public String pathstr = "";

	/**
	 * 相机形式
	 */
	@SuppressLint("NewApi")
	public void photo() {
		try {
			new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			String sdcardState = Environment.getExternalStorageState();
			/**
			 * 定义文件名
			 */
			String sdcardPathDir = Environment.getExternalStorageDirectory()
					.getPath() + "/yewuquan/";
			if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
				File fileDir = new File(sdcardPathDir);
				if (!fileDir.exists()) {
					fileDir.mkdirs();
				}
			}
			File file = new File(sdcardPathDir + System.currentTimeMillis()
					+ ".JPEG");
			SimpleDateFormat formatter2 = new SimpleDateFormat(
					"yyyyMMddhhmmss");
			Date curDate2 = new Date(System.currentTimeMillis());
			// pathstr must be set before launching, because onActivityResult rebuilds the file
			// path from it.
			pathstr = formatter2.format(curDate2);

			Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			File out = new File(Environment.getExternalStorageDirectory(), "/" + pathstr
					+ ".jpg");
			Uri uri = Uri.fromFile(out);
			intent1.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(intent1, TAKE_PICTURE_TWO); // 启动相机程序

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	private void startPhotoZoom(Uri uri) {
		try {
			SimpleDateFormat sDateFormat = new SimpleDateFormat(
					"yyyyMMddhhmmss");
			String address = sDateFormat.format(new java.util.Date());

			if (!FileUtils.isFileExist("")) {
				FileUtils.createSDDir("");
			}
			carmer = FileUtils.SDPATH + address + ".JPEG";
			String picurl1 = "file:///sdcard/formats/" + address + ".JPEG";
			Uri imageUri = Uri.parse(picurl1);

			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			// 输出图片呢大小
			intent.putExtra("outputX", 800);
			intent.putExtra("outputY", 800);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			intent.putExtra("outputFormat",
					Bitmap.CompressFormat.JPEG.toString());
			intent.putExtra("noFaceDetection", false);
			intent.putExtra("return-data", false);
			startActivityForResult(intent, CUT_PHOTO_REQUEST_CODE);

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		UtileImageView.bitmapList.clear();
		FileUtils.deleteDir(FileUtils.SDPATH);
		FileUtils.deleteDir(FileUtils.SDPATH1);
		for (int i = 0; i < PhotoActivity.bitmap.size(); i++) {

			PhotoActivity.bitmap.get(i).recycle();
		}

		PhotoActivity.bitmap.clear();
		super.onDestroy();
	}

	/**
	 * Building this popup shows it at once at the bottom of parent, full screen. It is focusable
	 * and outside-touchable with an empty BitmapDrawable background, which Android needs for
	 * outside touches to dismiss it.
	 */
	public class PopupWindows extends PopupWindow {

		public PopupWindows(Context mContext, View parent) {

			View view = View.inflate(mContext, R.layout.item_popupwindows, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view
					.findViewById(R.id.ll_popup);

			setWidth(LayoutParams.FILL_PARENT);
			setHeight(LayoutParams.FILL_PARENT);
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
			Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
			Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
			bt1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					// Clears the queue before the camera starts, so only the new photo is
					// uploaded.
					fileList.clear();
					photo();
					dismiss();
				}
			});
			bt2.setOnClickListener(new OnClickListener() {
				@SuppressLint("NewApi")
				public void onClick(View v) {

					// Opens MorePhotoActivity with create=1. onResume uploads the picks only when
					// AppContext.kaiguan is 1.
					fileList.clear();
					Intent create22 = new Intent(ChanPinZuTuActivity.this,
							MorePhotoActivity.class);
					create22.putExtra("create", 1);
					startActivity(create22);
					dismiss();
				}
			});
			bt3.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});
		}
	}
}
