/*
 * Lets the user complete a profile by choosing an avatar and a nickname. Tapping the avatar row
 * offers camera or album, which start the photo handling of PictureHandlerActivity. When
 * resultPhotoPath delivers the picked image, it is shown and uploaded at once. The submit button
 * needs that stored path and a nickname that passes saveNick. It then opens MyAlertDialog for a
 * result, and only a result code of 100 leads edit_information to post the nickname. Touch
 * overrides hide the soft keyboard when a press lands outside the focused EditText.
 */
package com.belrivel.app.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrivel.app.AppContext;
import com.belrivel.app.R;
import com.belrivel.app.widget.RoundImageView;
import com.belrivel.applib.utils.PictureUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完善资料界面
 */

public class WanshanziliaoActivity extends PictureHandlerActivity implements
		OnClickListener {
	/**
	 * Request code for the confirmation screen; onActivityResult matches on it before submitting
	 * the nickname.
	 */
	public static final int SAVE_NICK = 6;
	private RoundImageView img;
	private LinearLayout leftimg;
	private TextView centername;
	private RelativeLayout up_touxiang_rel;
	private Button login_bt;
	private EditText nick_et;
	/**
	 * Set true when nickname submission starts and false when either progress dialog is cancelled.
	 */
	private boolean progressShow;
	/**
	 * Dialog items; onClick maps index 0 to the camera and index 1 to the album.
	 */
	private String[] zhaopians = new String[] { "拍照", "相册" };
	/**
	 * Stays null until resultPhotoPath stores a picked image; the submit button refuses to proceed
	 * while it is null or empty.
	 */
	private String photoPaths = null;// 头像路径
	/**
	 * Result of the last saveNick call: reset to false on entry and set true only after every
	 * check passes.
	 */
	private boolean nickOk = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature has to run before setContentView, otherwise Android throws when the
		// feature is requested.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wanshanziliao);

		up_touxiang_rel = (RelativeLayout) findViewById(R.id.up_touxiang_rel);
		up_touxiang_rel.setOnClickListener(this);
		img = (RoundImageView) findViewById(R.id.img);
		leftimg = (LinearLayout) findViewById(R.id.leftimg);
		leftimg.setVisibility(View.VISIBLE);
		centername = (TextView) findViewById(R.id.centername);
		centername.setText("完善资料");
		login_bt = (Button) findViewById(R.id.login_bt);
		login_bt.setOnClickListener(this);
		nick_et = (EditText) findViewById(R.id.nick_tv);

		leftimg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.up_touxiang_rel:
			Dialog alertDialog = new AlertDialog.Builder(this)
					.setItems(zhaopians, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (which == 0) {
								startCamera(null);
							} else if (which == 1) {
								startAlbum(null);
							}
						}
					}).create();
			alertDialog.show();
			break;
		case R.id.login_bt:
			if (!"".equals(photoPaths) && photoPaths != null) {
				saveNick();
				// The confirmation screen opens only for a valid nickname; its answer comes back
				// through onActivityResult with SAVE_NICK.
				if (nickOk)
				startActivityForResult(
						new Intent(this, MyAlertDialog.class).putExtra(
								"savenick", true).putExtra("msg", "是否提交信息")
								.putExtra("cancel", true), SAVE_NICK);
			} else {
				Toast.makeText(this, "请上传头像", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected String getCameraAbsolutePath() {
		// Directory under external storage that the base class hook receives for camera shots.
		return Environment.getExternalStorageDirectory() + File.separator
				+ "touxiang" + File.separator;
	}

	@Override
	protected void resultPhotoPath(ImageView imageView, String photoPath) {
		// Shows a downscaled copy, keeps the path for the submit check, then uploads immediately,
		// so the avatar is sent before any nickname.
		img.setImageBitmap(PictureUtil.getSmallBitmap(photoPath));
		photoPaths = photoPath;
		Log.e("photoPath", photoPath);
		httpchuanhead();

	}

	/**
	 * 判断一个字符是否是中文
	 * 
	 * @param c
	 *            字符
	 * @return true表示为中文
	 */
	public static boolean isHanZi(char c) {
		// True for code points 19968 through 40868 inclusive, since both bounds are strict.
		return (c > 19967 && c < 40869 ? true : false);
	}

	/**
	 * 修改昵称
	 */
	public void saveNick() {
		// ASCII and full-width punctuation; the matcher runs on the untrimmed text, and a single
		// match anywhere rejects the nickname.
		String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(nick_et.getText().toString());
		nickOk = false;

		// trim never returns null, so in practice this rejects empty or whitespace-only input.
		if (nick_et.getText().toString().trim() == null
				|| ("").equals(nick_et.getText().toString().trim())) {
			Toast.makeText(this, "昵称不能为空!", Toast.LENGTH_SHORT).show();
		}

		else if (nick_et.getText().toString().trim().length() > 0) {

			// Counts Han characters so they can be weighted double in the length check below.
			int count = 0;
			char[] arr = nick_et.getText().toString().trim().toCharArray();
			for (int i = 0; i < arr.length; i++) {
				if (isHanZi(arr[i])) {
					++count;
				}

			}

			// 中文字符按两个字符计算长度
			if ((nick_et.getText().toString().trim().length() - count
					+ count * 2) > 10) {
				Toast.makeText(this, "昵称过长", Toast.LENGTH_SHORT).show();

				// Returns with nickOk still false, so the confirmation screen is not opened.
				return;
			}
			String str = nick_et.getText().toString();
			str = str.trim();
			String aftertrim = "";
			// 提取字符串中的数字
			if (str == null || ("").equals(str)) {

			} else {
				// Collects the characters '0' to '9' (48 to 57); any digit at all rejects the
				// nickname.
				for (int i = 0; i < str.length(); i++) {
					if (str.charAt(i) >= 48 && str.charAt(i) <= 57) {
						aftertrim += str.charAt(i);
					}
				}
			}
			if (aftertrim.length() > 0) {
				Toast.makeText(this, "昵称不允许输入数字！", Toast.LENGTH_LONG).show();
			} else {
				// Symbols are checked only after the digit check passes, so at most one error
				// toast appears.
				if (m.find()) {
					Toast.makeText(this, "昵称不允许输入特殊符号！", Toast.LENGTH_LONG)
							.show();
				} else {
					nickOk = true;
				}
			}

		}
	}

	@Override
	protected Crop getCrop() {
		// Turns on cropping for images picked through the base class.
		return new Crop().setCrop(true);
	}

	/**
	 * Writes a downscaled copy to the album directory under the same file name at JPEG quality
	 * 100. It returns the source path, not the copy, or "" if anything throws.
	 */
	private String save1(String filePath) {
		String path = "";
		try {

			File f = new File(filePath);

			Bitmap bm = PictureUtil.getSmallBitmap(filePath);

			FileOutputStream fos = new FileOutputStream(new File(
					PictureUtil.getAlbumDir(), f.getName()));

			bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.close();

			path = f.getPath();

		} catch (Exception e) {
		}
		return path;
	}

	public void httpchuanhead() {
		AjaxParams params = new AjaxParams();
		try {
			// If encoding throws, the request is still sent, just without "upic".
			params.put("upic", PictureUtil.bitmapToString(photoPaths));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Back can cancel the dialog but touches outside cannot; cancelling only clears
		// progressShow and does not stop the request.
		final ProgressDialog pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setCancelable(true);
		pd.setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface arg0) {
				progressShow = false;
			}
		});
		pd.setMessage("正在上传头像");
		pd.show();

		FinalHttp finalHttp = new FinalHttp();
		// Up to 3 retries with a 50-second timeout, since the body carries the encoded image.
		finalHttp.configRequestExecutionRetryCount(3);
		finalHttp.configTimeout(50000);

		finalHttp.post(
				"http://app.example/json_user_tx.php?uid="
						+ AppContext.getInstance().getUserID(), params,
				new AjaxCallBack<String>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(String t) {
						Log.e("lx", "t" + t);
						if (pd != null) {
							pd.dismiss();
						}
						if (t != null && !"".equals(t)) {

							String message = null;
							try {
								JSONObject object = new JSONObject(t);
								// optString yields "" for a missing key; on a parse error message
								// stays null, and either way the failure toast is shown.
								message = object.optString("message");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// This endpoint reports success as the string "0", unlike the nickname
							// endpoint, which uses the integer 1.
							if ("0".equals(message)) {
								Toast.makeText(WanshanziliaoActivity.this,
										"保存头像成功", 100).show();
								// Copies to the album via save1, then passes the returned path to
								// deleteTempFile; the failure branch below does the same.
								PictureUtil.deleteTempFile(save1(photoPaths));
							} else {
								Toast.makeText(WanshanziliaoActivity.this,
										"保存头像失败", 100).show();
							}
						} else {
							Toast.makeText(WanshanziliaoActivity.this,
									"获取头像失败", 100).show();
						}

					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						if (pd != null) {
							pd.dismiss();
						}
						Toast.makeText(WanshanziliaoActivity.this,
								"网络缓慢，请重试。", 300).show();

						PictureUtil.deleteTempFile(save1(photoPaths));
					}
				}.progress(true, 1));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Reached for touches no view consumed; it hides the keyboard of the focused view, or
		// returns false when nothing has focus.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = getCurrentFocus();
		if (focus == null) {
			return false;
		}
		return imm.hideSoftInputFromWindow(focus.getWindowToken(),
				0);
	}

	/**
	 * 获取InputMethodManager，隐藏软键盘
	 * */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Checks only on press-down, and the event is always passed on afterwards, so views still
		// receive it.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				hideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘
	 * 
	 * @param v
	 * @param event
	 * @return
	 */
	private boolean isShouldHideInput(View v, MotionEvent event) {
		// True only when the focused view is an EditText and the press falls outside its bounds.
		// The comparisons are strict, so a press exactly on an edge counts as outside.
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			int left = 0, top = 0, bottom = 0, right = 0;
			// 获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			left = leftTop[0];
			top = leftTop[1];
			bottom = top + v.getHeight();
			right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * 隐藏键盘
	 * 
	 * @param token
	 */
	private void hideSoftInput(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent i) {
		super.onActivityResult(requestCode, resultCode, i);
		// Any other result code, such as leaving the confirmation screen by back, submits nothing.
		if (resultCode == 100 && requestCode == SAVE_NICK) {
			edit_information();
		}
	}

	/**
	 * 提交昵称
	 */
	private void edit_information() {
		// Checks connectivity first, so no dialog or request starts while offline.
		if (!((AppContext) getApplication()).isNetworkConnected()) {
			Toast.makeText(this, "网络未连接,请连接您的网络!", Toast.LENGTH_SHORT).show();
		} else {
			progressShow = true;
			final ProgressDialog pd = new ProgressDialog(this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(true);
			pd.setOnCancelListener(new OnCancelListener() {

				@Override
				public void onCancel(DialogInterface arg0) {
					progressShow = false;
				}
			});
			pd.setMessage("正在提交信息...");
			pd.show();

			AjaxParams params = new AjaxParams();
			params.put("username", nick_et.getText().toString());
			params.put("uid", AppContext.getInstance().getUserID() + "");

			FinalHttp finalHttp = new FinalHttp();
			// No retries and a 5-second timeout for this small form post.
			finalHttp.configRequestExecutionRetryCount(0);
			finalHttp.configTimeout(5000);

			finalHttp.post("http://app.example/json_unamedit.php", params,
					new AjaxCallBack<String>() {

						@Override
						public void onStart() {
						}

						@Override
						public void onSuccess(String t) {
							try {
								JSONObject object = new JSONObject(t);
								// getInt throws if "message" is missing or not numeric; the catch
								// below swallows it and falls through to the dismiss check.
								int message = object.getInt("message");
								if (message == 1) {
									Toast.makeText(WanshanziliaoActivity.this,
											"上传成功", 2).show();

									// Sets edit_person on the application singleton before moving
									// on to NavigationActivity and finishing this screen.
									AppContext
											.getInstance().edit_person = 1;
									Intent intent = new Intent();
									intent.setClass(WanshanziliaoActivity.this,
											NavigationActivity.class);
									startActivity(intent);
									finish();
								} else {
									Toast.makeText(WanshanziliaoActivity.this,
											"上传失败", 2).show();
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}
							// After the success path has called finish(), this skips dismissing
							// the dialog.
							if (!isFinishing()) {
								pd.dismiss();
							}
						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							Toast.makeText(WanshanziliaoActivity.this,
									"网络缓慢，请重试。", 2).show();
							if (!isFinishing()) {
								pd.dismiss();
							}
						}
					});
		}
	}
}
