/*
 * Edits an existing product post. init fills the form from the MyProductBean in the launching
 * intent, and the user can change the title, description, category, notice, city, cover picture,
 * up to ten title-and-link video rows and up to four gallery images. onCreate also fetches public
 * chat groups on a worker thread so that handler can find the group whose name matches the title.
 * The top-right icon validates the form and opens a confirmation screen. Its result 100 calls
 * faBu, which encodes the images into params off the UI thread; handlera then posts them with the
 * query from setUrl.
 */
package com.belrivel.app.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMGroupInfo;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.belrivel.app.AppContext;
import com.belrivel.app.R;
import com.belrivel.app.api.Bimp;
import com.belrivel.app.api.FileUtils;
import com.belrivel.app.common.PreferenceUtils;
import com.belrivel.app.common.UtileImageView;
import com.belrivel.app.domain.ImageViewItem;
import com.belrivel.app.domain.MyProductBean;
import com.belrivel.applib.utils.PictureUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the header icons, category dropdown, add and remove row buttons
 * and cover picture, and as the item-click listener for the image grid. Picture state is shared
 * through the static lists in UtileImageView and PhotoActivity. onResume rebuilds these lists and
 * onDestroy clears them.
 */
public class ChangeMyPro extends BaseActivity implements OnClickListener, OnItemClickListener {
	
	/** 标题 */
	private TextView centername;
	/** 左上角的图标 */
	private LinearLayout leftimg;
	/** 右上角的图标 */
	private ImageView rightname;
	/**
	 * Title, introduction and notice inputs. setUrl sends the title only after stripping
	 * whitespace and punctuation, and a successful update renames the matching chat group to that
	 * same cleaned text.
	 */
	private EditText business_product_title, business_product_introduction,
			business_notice;
	private LinearLayout business_layout_xiala;
	/**
	 * A new popup is built each time the category dropdown opens; a second tap while it is showing
	 * dismisses it instead.
	 */
	private PopupWindow mPopupWindow;
	/**
	 * business_text_xiala shows the chosen category name. suozaichengshi_tv shows the city from
	 * preferences, or the placeholder "请选择所在城市", which blocks publishing until a city is set.
	 */
	private TextView business_text_xiala, suozaichengshi_tv;
	private Button selectimg_bt_search;
	private TextView yewutu_tishi;
	private Button selectimg_bt_content_type;
	private ImageView business_cover_pic;// 业务圈封面pic
	/**
	 * Read from R.dimen.dp in init. A grid cell is dp * 9.4 pixels wide, and a cover frame border
	 * is dp * 1.6.
	 */
	private float dp;
	private LinearLayout business_add_vedio_layout;
	/**
	 * path receives the camera output file path that photo sets for every request code except
	 * TAKE_PICTURE_TWO.
	 */
	private String temp, path = "";
	/** 发帖图片 */
	private GridAdapter adapter;// 让GridView中的每个单元转变成View
	private HorizontalScrollView selectimg_horizontalScrollView;
	private GridView gridview;
	/**
	 * Thumbnails shown in the grid. Deleting from the grid removes the same index from bmp, drr,
	 * fileList and PhotoActivity.bitmap, so these lists must stay aligned by position.
	 */
	public List<Bitmap> bmp = new ArrayList<Bitmap>();
	/**
	 * File paths of picked pictures. startPhotoZoom also appends the cover crop target here, and
	 * the crop result reads it back as the last element.
	 */
	public List<String> drr = new ArrayList<String>();
	private List<String> categoryList;
	/**
	 * Remove buttons for video rows 2 to 10. Row 1 has no remove button and is always present.
	 */
	LinearLayout business_jian_vedio_layout2,
			business_jian_vedio_layout3, business_jian_vedio_layout4,
			business_jian_vedio_layout5, business_jian_vedio_layout6,
			business_jian_vedio_layout7, business_jian_vedio_layout8,
			business_jian_vedio_layout9, business_jian_vedio_layout10;
	/**
	 * Set true before adding gallery images and false before picking a cover, so the picking flow
	 * can tell the two apart.
	 */
	boolean iszutu = false;
	/**
	 * Video row containers. Their visibility is the only record of which rows are shown;
	 * firstHiddenSlot reads it when a row is added.
	 */
	LinearLayout lay1, lay2, lay3, lay4, lay5, lay6, lay7, lay8, lay9,
			lay10;
	/**
	 * Title and link inputs for rows 1 to 10. setUrl joins each set with commas in row order, so
	 * position n in sptitle pairs with position n in sp.
	 */
	EditText business_video_title1, business_video_title2,
			business_video_title3, business_video_title4,
			business_video_title5, business_video_title6,
			business_video_title7, business_video_title8,
			business_video_title9, business_video_title10,
			business_video_connect1, business_video_connect2,
			business_video_connect3, business_video_connect4,
			business_video_connect5, business_video_connect6,
			business_video_connect7, business_video_connect8,
			business_video_connect9, business_video_connect10;
	/**
	 * Number of shown rows after the first: 0 means only row 1. init sets it to the number of
	 * stored titles minus one, and the add button recomputes it from visibility.
	 */
	int logo = 0;
	/**
	 * Selected category index, 0 to 11, in the order used by className and the popup. 100 means
	 * none is chosen, and publishing is refused while it stays 100.
	 */
	int ii = 100;
	/**
	 * Gallery images to upload as picarr0, picarr1 and so on; their count is sent as num. onResume
	 * replaces this list with a new one each time.
	 */
	List<ImageViewItem> fileList = new ArrayList<ImageViewItem>();

	/**
	 * Request codes for startActivityForResult. TAKE_PICTURE and RESULT_LOAD_IMAGE lead into the
	 * cover crop, CUT_PHOTO_REQUEST_CODE returns the crop, TAKE_PICTURE_TWO adds a grid photo, and
	 * the literal 1000 is the confirmation screen.
	 */
	private static final int TAKE_PICTURE = 0;

	private static final int RESULT_LOAD_IMAGE = 1;

	private static final int CUT_PHOTO_REQUEST_CODE = 2;

	private static final int SELECTIMG_SEARCH = 3;

	private static final int PHOTO_GRAPH = 10;

	private static final int TAKE_PICTURE_TWO = 5;

	private static final int RESULT_LOAD_IMAGE_TWO = 6;

	/**
	 * The grid holds at most four images. getCount and gridviewInit test against the literal 4, so
	 * changing this constant alone does not change the limit.
	 */
	public static final int pagesize = 4;

	/** 保存文件对象的路径 */
	private Uri photoUri;

	private ProgressDialog progressDialog;

	/**
	 * Loading dialog shown in onCreate and dismissed at the end of init, on the same thread.
	 */
	ProgressDialog pd;

	/**
	 * Progress dialog for the update request. Each failure and success path dismisses it if it is
	 * set.
	 */
	ProgressDialog pds;

	String[] picarr;
	
	MyProductBean myProductBean;
	
	/**
	 * Shared between threads: faBu's worker thread puts the encoded pictures in, and handlera
	 * posts the same object as the request body.
	 */
	AjaxParams params = new AjaxParams();
	/**
	 * Timestamp used as the name of the TAKE_PICTURE_TWO camera file. It must survive until
	 * onActivityResult rebuilds the same path under external storage.
	 */
	public String pathstr = "";
	/**
	 * Set by handler when a public group's name equals the title. While it is null, a successful
	 * update renames no group.
	 */
	private String group_id;
	List<EMGroupInfo> groupsList;
	/**
	 * The static cover path is cleared before init so that onResume does not show a cover left
	 * behind by another screen. The group fetch runs on its own thread because it is a network
	 * call. If it throws, no message is sent, so group_id stays null and no toast is shown.
	 */
	@SuppressWarnings("unused")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mybusiness);
		UtileImageView.fenmianString = "";
		pd = new ProgressDialog(this);
		pd.setMessage("正在加载...");
		pd.show();
		init();
		initListener();
		new Thread(){
			@Override
			public void run() {
				try {
					// Blocks until the server answers. Only after it returns does message 1 reach
					// handler on the main thread.
					groupsList = EMGroupManager.getInstance().getAllPublicGroupsFromServer();
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				} catch (EaseMobException e) {
					e.printStackTrace();
				}
			}
		}.start();
		
	}

	/**
	 * Hides the soft keyboard when a touch reaches the activity itself. The return value is true
	 * only when the keyboard was actually hidden.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (getCurrentFocus() == null) {
			return super.onTouchEvent(event);
		}
		return imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
	}
	
	/**
	 * Removes every ASCII and full-width punctuation mark listed in the character class, then
	 * trims. For example, "Hi, you!" becomes "Hi you". Letters, digits and inner spaces are kept,
	 * and the pattern is compiled again on every call.
	 */
	public static String StringFilter(String   str)   throws   PatternSyntaxException   {           
	         //     去掉特殊符号              
	         String   regEx    =    "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]"; 
	         Pattern   p   =   Pattern.compile(regEx);                     
	         Matcher   m   =   p.matcher(str);                     
	         return   m.replaceAll("").trim();                     
	}
	
	// ***************初始化控件*****************
	@SuppressLint("NewApi")
	public void init() {

		// Binds the views and fills them from the bean. getSerializableExtra must return a
		// MyProductBean; if the extra is missing, the first field read throws
		// NullPointerException.
		dp = getResources().getDimension(R.dimen.dp);
		leftimg = (LinearLayout) findViewById(R.id.leftimg);
		leftimg.setVisibility(View.VISIBLE);
		centername = (TextView) findViewById(R.id.centername);
		centername.setVisibility(View.VISIBLE);
		centername.setText("修改");
		rightname = (ImageView) findViewById(R.id.righttimg);
		rightname.setVisibility(View.VISIBLE);
		// View.setBackground needs API 16, which the NewApi suppression on init covers.
		rightname.setBackground(getResources().getDrawable(R.drawable.iconfont_fabu));
		yewutu_tishi = (TextView) findViewById(R.id.yewutu_tishi);
		yewutu_tishi.setVisibility(View.GONE);
		suozaichengshi_tv = (TextView) findViewById(R.id.suozaichengshi_tv);
		// Preloads the saved city. onResume sets the label again from the same preference, or to
		// the placeholder when the preference is empty.
		suozaichengshi_tv.setText(PreferenceUtils.getInstance(this)
				.getProvinceTwo());
		// QuyuActivity is started without a result. onResume rereads the city preference, so a
		// choice stored there shows on return.
		suozaichengshi_tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(ChangeMyPro.this, QuyuActivity.class);
				startActivity(intent);
			}
		});
		business_layout_xiala = (LinearLayout) findViewById(R.id.business_layout_xiala);
		business_product_title = (EditText) findViewById(R.id.business_product_title);
		business_product_introduction = (EditText) findViewById(R.id.business_product_introduction);
		business_notice = (EditText) findViewById(R.id.business_notice);
		business_cover_pic = (ImageView) findViewById(R.id.business_cover_pic);
		business_add_vedio_layout = (LinearLayout) findViewById(R.id.business_add_vedio_layout);
		business_text_xiala = (TextView) findViewById(R.id.business_text_xiala);
		// lay1
		lay1 = (LinearLayout) findViewById(R.id.lay1);
		lay2 = (LinearLayout) findViewById(R.id.lay2);
		lay3 = (LinearLayout) findViewById(R.id.lay3);
		lay4 = (LinearLayout) findViewById(R.id.lay4);
		lay5 = (LinearLayout) findViewById(R.id.lay5);
		lay6 = (LinearLayout) findViewById(R.id.lay6);
		lay7 = (LinearLayout) findViewById(R.id.lay7);
		lay8 = (LinearLayout) findViewById(R.id.lay8);
		lay9 = (LinearLayout) findViewById(R.id.lay9);
		lay10 = (LinearLayout) findViewById(R.id.lay10);
		business_video_title1 = (EditText) findViewById(R.id.business_video_title1);
		business_video_title2 = (EditText) findViewById(R.id.business_video_title2);
		business_video_title3 = (EditText) findViewById(R.id.business_video_title3);
		business_video_title4 = (EditText) findViewById(R.id.business_video_title4);
		business_video_title5 = (EditText) findViewById(R.id.business_video_title5);
		business_video_title6 = (EditText) findViewById(R.id.business_video_title6);
		business_video_title7 = (EditText) findViewById(R.id.business_video_title7);
		business_video_title8 = (EditText) findViewById(R.id.business_video_title8);
		business_video_title9 = (EditText) findViewById(R.id.business_video_title9);
		business_video_title10 = (EditText) findViewById(R.id.business_video_title10);
		business_video_connect1 = (EditText) findViewById(R.id.business_video_connect1);
		business_video_connect2 = (EditText) findViewById(R.id.business_video_connect2);
		business_video_connect3 = (EditText) findViewById(R.id.business_video_connect3);
		business_video_connect4 = (EditText) findViewById(R.id.business_video_connect4);
		business_video_connect5 = (EditText) findViewById(R.id.business_video_connect5);
		business_video_connect6 = (EditText) findViewById(R.id.business_video_connect6);
		business_video_connect7 = (EditText) findViewById(R.id.business_video_connect7);
		business_video_connect8 = (EditText) findViewById(R.id.business_video_connect8);
		business_video_connect9 = (EditText) findViewById(R.id.business_video_connect9);
		business_video_connect10 = (EditText) findViewById(R.id.business_video_connect10);
		// 删除加号
		business_jian_vedio_layout2 = (LinearLayout) findViewById(R.id.business_jian_vedio_layout2);
		business_jian_vedio_layout3 = (LinearLayout) findViewById(R.id.business_jian_vedio_layout3);
		business_jian_vedio_layout4 = (LinearLayout) findViewById(R.id.business_jian_vedio_layout4);
		business_jian_vedio_layout5 = (LinearLayout) findViewById(R.id.business_jian_vedio_layout5);
		business_jian_vedio_layout6 = (LinearLayout) findViewById(R.id.business_jian_vedio_layout6);
		business_jian_vedio_layout7 = (LinearLayout) findViewById(R.id.business_jian_vedio_layout7);
		business_jian_vedio_layout8 = (LinearLayout) findViewById(R.id.business_jian_vedio_layout8);
		business_jian_vedio_layout9 = (LinearLayout) findViewById(R.id.business_jian_vedio_layout9);
		business_jian_vedio_layout10 = (LinearLayout) findViewById(R.id.business_jian_vedio_layout10);

		business_jian_vedio_layout2.setOnClickListener(this);
		business_jian_vedio_layout3.setOnClickListener(this);
		business_jian_vedio_layout4.setOnClickListener(this);
		business_jian_vedio_layout5.setOnClickListener(this);
		business_jian_vedio_layout6.setOnClickListener(this);
		business_jian_vedio_layout7.setOnClickListener(this);
		business_jian_vedio_layout8.setOnClickListener(this);
		business_jian_vedio_layout9.setOnClickListener(this);
		business_jian_vedio_layout10.setOnClickListener(this);
		myProductBean = (MyProductBean) getIntent().getSerializableExtra("MyProductBean");
		business_product_title.setText(myProductBean.name);
		business_product_introduction.setText(myProductBean.description);
		business_text_xiala.setText(myProductBean.classname);
		// Maps the stored category name back to its index. An empty or unrecognised name leaves ii
		// at 100, so the user must pick a category before publishing.
		if (!"".equals(myProductBean.classname)) {
			ii = classNamereturn(myProductBean.classname);
		}
		business_notice.setText(myProductBean.gg);
		// Titles and links are comma-joined lists matched by position; links missing from shipin
		// are left empty. String.split drops trailing empty strings:
		// "a,b,,,,,,,," gives two parts, so logo becomes 1 and slots 1 and 2 are filled. An empty
		// sptitle gives one empty part. A comma inside a title or link shifts every later slot.
		String[] item = myProductBean.sptitle.split(",");
		String[] picurl = myProductBean.shipin.split(",");
		if (picurl.length < item.length) {
			String[] links = new String[item.length];
			Arrays.fill(links, "");
			System.arraycopy(picurl, 0, links, 0, picurl.length);
			picurl = links;
		}
		// Each branch fills rows 1 to n, sets logo to n - 1 and shows lay1 to layn. For example,
		// three titles give logo 2 with lay1 to lay3 visible. More than ten parts match no branch,
		// which leaves every row empty and logo at 0.
		if (item.length == 1) {
			logo = 0;
			business_video_title1.setText(item[0]);
			business_video_connect1.setText(picurl[0]);
		} else if (item.length == 2) {
			logo = 1;
			business_video_title1.setText(item[0]);
			business_video_connect1.setText(picurl[0]);
			business_video_title2.setText(item[1]);
			business_video_connect2.setText(picurl[1]);
			lay1.setVisibility(View.VISIBLE);
			lay2.setVisibility(View.VISIBLE);
		} else if (item.length == 3) {
			logo = 2;
			business_video_title1.setText(item[0]);
			business_video_connect1.setText(picurl[0]);
			business_video_title2.setText(item[1]);
			business_video_connect2.setText(picurl[1]);
			business_video_title3.setText(item[2]);
			business_video_connect3.setText(picurl[2]);
			lay1.setVisibility(View.VISIBLE);
			lay2.setVisibility(View.VISIBLE);
			lay3.setVisibility(View.VISIBLE);
		} else if (item.length == 4) {
			logo = 3;
			business_video_title1.setText(item[0]);
			business_video_connect1.setText(picurl[0]);
			business_video_title2.setText(item[1]);
			business_video_connect2.setText(picurl[1]);
			business_video_title3.setText(item[2]);
			business_video_connect3.setText(picurl[2]);
			business_video_title4.setText(item[3]);
			business_video_connect4.setText(picurl[3]);
			lay1.setVisibility(View.VISIBLE);
			lay2.setVisibility(View.VISIBLE);
			lay3.setVisibility(View.VISIBLE);
			lay4.setVisibility(View.VISIBLE);
		} else if (item.length == 5) {
			logo = 4;
			business_video_title1.setText(item[0]);
			business_video_connect1.setText(picurl[0]);
			business_video_title2.setText(item[1]);
			business_video_connect2.setText(picurl[1]);
			business_video_title3.setText(item[2]);
			business_video_connect3.setText(picurl[2]);
			business_video_title4.setText(item[3]);
			business_video_connect4.setText(picurl[3]);
			business_video_title5.setText(item[4]);
			business_video_connect5.setText(picurl[4]);
			lay1.setVisibility(View.VISIBLE);
			lay2.setVisibility(View.VISIBLE);
			lay3.setVisibility(View.VISIBLE);
			lay4.setVisibility(View.VISIBLE);
			lay5.setVisibility(View.VISIBLE);
		} else if (item.length == 6) {
			logo = 5;
			business_video_title1.setText(item[0]);
			business_video_connect1.setText(picurl[0]);
			business_video_title2.setText(item[1]);
			business_video_connect2.setText(picurl[1]);
			business_video_title3.setText(item[2]);
			business_video_connect3.setText(picurl[2]);
			business_video_title4.setText(item[3]);
			business_video_connect4.setText(picurl[3]);
			business_video_title5.setText(item[4]);
			business_video_connect5.setText(picurl[4]);
			business_video_title6.setText(item[5]);
			business_video_connect6.setText(picurl[5]);
			lay1.setVisibility(View.VISIBLE);
			lay2.setVisibility(View.VISIBLE);
			lay3.setVisibility(View.VISIBLE);
			lay4.setVisibility(View.VISIBLE);
			lay5.setVisibility(View.VISIBLE);
			lay6.setVisibility(View.VISIBLE);
		} else if (item.length == 7) {
			Log.e("ChangeMyPro","picurl="+picurl.length);
			Log.e("ChangeMyPro","item="+item.length);
			logo = 6;
			business_video_title1.setText(item[0]);
			business_video_connect1.setText(picurl[0]);
			business_video_title2.setText(item[1]);
			business_video_connect2.setText(picurl[1]);
			business_video_title3.setText(item[2]);
			business_video_connect3.setText(picurl[2]);
			business_video_title4.setText(item[3]);
			business_video_connect4.setText(picurl[3]);
			business_video_title5.setText(item[4]);
			business_video_connect5.setText(picurl[4]);
			business_video_title6.setText(item[5]);
			business_video_connect6.setText(picurl[5]);
			business_video_title7.setText(item[6]);
			business_video_connect7.setText(picurl[6]);
			lay1.setVisibility(View.VISIBLE);
			lay2.setVisibility(View.VISIBLE);
			lay3.setVisibility(View.VISIBLE);
			lay4.setVisibility(View.VISIBLE);
			lay5.setVisibility(View.VISIBLE);
			lay6.setVisibility(View.VISIBLE);
			lay7.setVisibility(View.VISIBLE);
		} else if (item.length == 8) {
			logo = 7;
			business_video_title1.setText(item[0]);
			business_video_connect1.setText(picurl[0]);
			business_video_title2.setText(item[1]);
			business_video_connect2.setText(picurl[1]);
			business_video_title3.setText(item[2]);
			business_video_connect3.setText(picurl[2]);
			business_video_title4.setText(item[3]);
			business_video_connect4.setText(picurl[3]);
			business_video_title5.setText(item[4]);
			business_video_connect5.setText(picurl[4]);
			business_video_title6.setText(item[5]);
			business_video_connect6.setText(picurl[5]);
			business_video_title7.setText(item[6]);
			business_video_connect7.setText(picurl[6]);
			business_video_title8.setText(item[7]);
			business_video_connect8.setText(picurl[7]);
			lay1.setVisibility(View.VISIBLE);
			lay2.setVisibility(View.VISIBLE);
			lay3.setVisibility(View.VISIBLE);
			lay4.setVisibility(View.VISIBLE);
			lay5.setVisibility(View.VISIBLE);
			lay6.setVisibility(View.VISIBLE);
			lay7.setVisibility(View.VISIBLE);
			lay8.setVisibility(View.VISIBLE);
		} else if (item.length == 9) {
			logo = 8;
			business_video_title1.setText(item[0]);
			business_video_connect1.setText(picurl[0]);
			business_video_title2.setText(item[1]);
			business_video_connect2.setText(picurl[1]);
			business_video_title3.setText(item[2]);
			business_video_connect3.setText(picurl[2]);
			business_video_title4.setText(item[3]);
			business_video_connect4.setText(picurl[3]);
			business_video_title5.setText(item[4]);
			business_video_connect5.setText(picurl[4]);
			business_video_title6.setText(item[5]);
			business_video_connect6.setText(picurl[5]);
			business_video_title7.setText(item[6]);
			business_video_connect7.setText(picurl[6]);
			business_video_title8.setText(item[7]);
			business_video_connect8.setText(picurl[7]);
			business_video_title9.setText(item[8]);
			business_video_connect9.setText(picurl[8]);
			lay1.setVisibility(View.VISIBLE);
			lay2.setVisibility(View.VISIBLE);
			lay3.setVisibility(View.VISIBLE);
			lay4.setVisibility(View.VISIBLE);
			lay5.setVisibility(View.VISIBLE);
			lay6.setVisibility(View.VISIBLE);
			lay7.setVisibility(View.VISIBLE);
			lay8.setVisibility(View.VISIBLE);
			lay9.setVisibility(View.VISIBLE);
		} else if (item.length == 10) {
			logo = 9;
			business_video_title1.setText(item[0]);
			business_video_connect1.setText(picurl[0]);
			business_video_title2.setText(item[1]);
			business_video_connect2.setText(picurl[1]);
			business_video_title3.setText(item[2]);
			business_video_connect3.setText(picurl[2]);
			business_video_title4.setText(item[3]);
			business_video_connect4.setText(picurl[3]);
			business_video_title5.setText(item[4]);
			business_video_connect5.setText(picurl[4]);
			business_video_title6.setText(item[5]);
			business_video_connect6.setText(picurl[5]);
			business_video_title7.setText(item[6]);
			business_video_connect7.setText(picurl[6]);
			business_video_title8.setText(item[7]);
			business_video_connect8.setText(picurl[7]);
			business_video_title9.setText(item[8]);
			business_video_connect9.setText(picurl[8]);
			business_video_title10.setText(item[9]);
			business_video_connect10.setText(picurl[9]);
			lay1.setVisibility(View.VISIBLE);
			lay2.setVisibility(View.VISIBLE);
			lay3.setVisibility(View.VISIBLE);
			lay4.setVisibility(View.VISIBLE);
			lay5.setVisibility(View.VISIBLE);
			lay6.setVisibility(View.VISIBLE);
			lay7.setVisibility(View.VISIBLE);
			lay8.setVisibility(View.VISIBLE);
			lay9.setVisibility(View.VISIBLE);
			lay10.setVisibility(View.VISIBLE);
		}
		// Loads the cover from the stored server path into the cover view. An empty picurl leaves
		// the view as the layout defines it.
		if (!myProductBean.picurl.equals("")) {
			AppContext.UtilAsyncBitmap.set(R.drawable.hnx);
			AppContext.UtilAsyncBitmap.get("http://server.example/"
					+ myProductBean.picurl, business_cover_pic);
		}
		// The scroll view is hidden, but gridviewInit still scrolls it to the end on its next
		// pre-draw.
		selectimg_horizontalScrollView = (HorizontalScrollView) findViewById(R.id.selectimg_horizontalScrollView);
		selectimg_horizontalScrollView.setVisibility(View.GONE);
		gridview = (GridView) findViewById(R.id.noScrollgridview);
		gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// Dismissed before the group fetch in onCreate finishes, so the dialog covers only init's
		// own work.
		pd.dismiss();
		gridviewInit();

		final View decorView = getWindow().getDecorView();
		final WindowManager wm  = getWindowManager();  
		decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				float ratio;
				Rect rect;
				int dynamicHight;
				int displayheight = wm.getDefaultDisplay().getHeight();  
				rect = new Rect();   
				decorView.getWindowVisibleDisplayFrame(rect);  
				dynamicHight    =  rect.bottom - rect.top;   
				ratio =  (float)dynamicHight/displayheight;   
            }   
    
		});
	
		
	}

	
	/* 给点击事件注册监听器 */
	private void initListener() {
		// The remove buttons for rows 2 to 10 are registered in init; here the header icons,
		// dropdown, add-row button and cover picture join them.
		leftimg.setOnClickListener(this);
		rightname.setOnClickListener(this);
		business_layout_xiala.setOnClickListener(this);
		business_add_vedio_layout.setOnClickListener(this);
		business_cover_pic.setOnClickListener(this);

	}

	/**
	 * Decodes a reduced bitmap with PictureUtil.getSmallBitmap and writes it as JPEG at quality
	 * 100 into the album directory under the source file's name. It returns the source path, not
	 * the written one, and returns an empty string if any step throws.
	 */
	private String save(String filePath)  {
		String path="";
		try {
			File f = new File(filePath);
			Bitmap bm = PictureUtil.getSmallBitmap(filePath);
			FileOutputStream fos = null;
			fos = new FileOutputStream(new File(PictureUtil.getAlbumDir(), f.getName()));
			bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			path = f.getPath();
		} catch (Exception e) {

		}
		return path;
	}
	/**
	 * Same as save, but compresses at JPEG quality 80.
	 */
	private String save1(String filePath)  {
		String path="";
		try {
			File f = new File(filePath);
			Bitmap bm = PictureUtil.getSmallBitmap(filePath);
			FileOutputStream fos = null;
			fos = new FileOutputStream(new File(PictureUtil.getAlbumDir(), f.getName()));
			bm.compress(Bitmap.CompressFormat.JPEG, 80, fos);
			path = f.getPath();
		} catch (Exception e) {

		}
		return path;
	}
	
	/**
	 * Removes all whitespace; for example, "a b\tc\n" becomes "abc". Null gives an empty string.
	 * The "\\s*" alternative also matches empty runs, which replace to nothing.
	 */
	public static String replaceBlank(String str) {
		String dest = "";
		if (str != null) {
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(str);
			dest = m.replaceAll("");
		}
		return dest;
	}


	

	/************** 发帖 *********************/
	@SuppressLint("NewApi")
	public void faBu() {
		// Publishing needs a connection; without one it only shows a toast. Otherwise, the
		// pictures are turned into strings on a worker thread because decoding and encoding them
		// is slow.
		if (!((AppContext) getApplication()).isNetworkConnected()) {
			Toast.makeText(this, "网络未连接,请连接您的网络!",
					Toast.LENGTH_SHORT).show();
		} else {
			pds = new ProgressDialog(this);
			pds.setMessage("修改业务圈...");
			pds.setCanceledOnTouchOutside(false);
			pds.setCancelable(true);
			pds.show();
			// Message 89 is sent even if encoding throws, so the request then goes out with
			// whatever parameters were set before the exception.
			new Thread() {
				public void run() {
					try {
						// A cover is sent only when startPhotoZoom set a crop path in this
						// session; otherwise picurl is sent as an empty string.
						if(!"".equals(UtileImageView.fenmianString)){
							params.put("picurl", PictureUtil
									.bitmapToString(UtileImageView.fenmianString));
						}else{
							params.put("picurl", "");
						}
						// Keys run picarr0 to picarr(n-1), matching the num value setUrl sends.
						// For example, two images give picarr0, picarr1 and num=2.
						for (int j = 0; j < fileList.size(); j++) {
							params.put("picarr"+ j, PictureUtil.bitmapToString2(fileList.get(j).getPath()));
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
					//发送handler消息
					Message msga = new Message();
					msga.what = 89;
					handlera.sendMessage(msga);

				}
			}.start();

		}
	}

	/**
	 * Runs on the main thread. Each request gets a new FinalHttp with three retries and a
	 * 50-second timeout. The form fields travel in the URL query, and the pictures travel in
	 * params.
	 */
	Handler handlera = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 89:
				FinalHttp finalHttp = new FinalHttp();
				finalHttp.configRequestExecutionRetryCount(3);
				finalHttp.configTimeout(50000);
				// setUrl runs here on the main thread, so it reads the form as it stands when the
				// request starts.
				finalHttp.post(
						"http://server.example/json_procute_update.php"
								+ setUrl(), params,new AjaxCallBack<String>() {
							@Override
							public void onFailure(Throwable t, int errorNo, String strMsg) {
								Log.e("ChangeMyPro", "error" + t);
								if (pds != null) {
									pds.dismiss();
								}
								Toast.makeText(ChangeMyPro.this, "网络缓慢，请重试。",
										Toast.LENGTH_SHORT).show();
							}

 							@Override
							public void onStart() {

							}

							@Override
							public void onSuccess(String t) {
								Log.e("修改返回的结构", t);
								try {
									JSONObject jsonObject = new JSONObject(t);
									if (jsonObject.getString("message").equals("0")) {
										// The group rename is a network call, so it runs on a new
										// thread; the UI is updated afterwards through
										// runOnUiThread.
										new Thread(new Runnable() {
											@Override
											public void run() {
												try {
													if (group_id != null) {
														// Renames the group to the same cleaned title that
														// setUrl sends: whitespace removed, punctuation
														// stripped, then spaces removed.
														EMGroupManager.getInstance().changeGroupName(group_id, StringFilter(replaceBlank(business_product_title.getText().toString())).replaceAll(" ", "").trim());
													}
													ChangeMyPro.this.runOnUiThread(new Runnable() {
														@Override  
														public void run() {  
															if (pds != null) {
																pds.dismiss();
															}
															// Clears the static cover path, the file list and
															// PhotoActivity.bitmap before finishing, so the next
															// editor does not show these pictures.
															AppContext.getInstance().myproduct=1;
															UtileImageView.fenmianString = "";
															fileList.clear();
															AppContext.getInstance().setVIPOne(1);
															Toast.makeText(ChangeMyPro.this, "修改业务圈成功!",Toast.LENGTH_SHORT).show();
															PhotoActivity.bitmap.clear();
															ChangeMyPro.this.finish();
														}  
													
													});
												} catch (Exception e) {
													// Reached if the rename throws. The post is already
													// saved on the server, but the user sees the failure
													// toast and the screen stays open.
													ChangeMyPro.this.runOnUiThread(new Runnable() {
														@Override  
														public void run() {  
												if (pds != null) {
													pds.dismiss();
														} 
												Toast.makeText(ChangeMyPro.this, "修改业务圈失败:"+e.getLocalizedMessage(),Toast.LENGTH_SHORT).show();
														}  
													});
												}
											}
										}).start();
									}else{
										if (pds != null) {
											pds.dismiss();
										}
										Toast.makeText(ChangeMyPro.this, "修改业务圈失败!",Toast.LENGTH_SHORT).show();
									}
								} catch (JSONException e) {
									// On a JSON parse error, the dialog is dismissed without a
									// toast, and the screen stays open.
									e.printStackTrace();
									if (pds != null) {
										pds.dismiss();
									}
								}
										
							}
						}.progress(true, 1));
				break;
			}
		}

	};

	/**
	 * Builds the query for the update request: pid, cleaned title, city as shi, description,
	 * category name, notice, links as sp, titles as sptitle, and the image count as num. Every
	 * text value is URL-encoded with the platform's default charset.
	 */
	public String setUrl() {
		String pid = new StringBuilder(String.valueOf(myProductBean.id)).toString();
		String title = URLEncoder.encode(StringFilter(replaceBlank(business_product_title.getText().toString())).replaceAll(" ", "")).replaceAll(" ", "");
		String description = URLEncoder.encode(business_product_introduction.getText().toString());
		// className(100) returns an empty string, so the category is sent empty unless the onClick
		// check has already required a choice.
		String classname = URLEncoder.encode(className(ii));
		String gg = URLEncoder.encode(business_notice.getText().toString());
		// Always ten comma-joined values, empty ones included. For example, rows a and b filled
		// give "a,,,,,,,,," style tails such as "a,b,,,,,,,,". That is why init relies on split
		// dropping trailing empties.
		String sptitle = URLEncoder.encode(business_video_title1.getText()
				.toString()
				+ ","
				+ business_video_title2.getText().toString()
				+ ","
				+ business_video_title3.getText().toString()
				+ ","
				+ business_video_title4.getText().toString()
				+ ","
				+ business_video_title5.getText().toString()
				+ ","
				+ business_video_title6.getText().toString()
				+ ","
				+ business_video_title7.getText().toString()
				+ ","
				+ business_video_title8.getText().toString()
				+ ","
				+ business_video_title9.getText().toString()
				+ ","
				+ business_video_title10.getText().toString());

		// If any filled title has an empty link, the method shows a toast and returns an empty
		// string. The caller then posts to the bare address with no query. The onClick checks
		// normally stop this case earlier.
		String shipin = "";
		if (business_video_title1.getText().toString() != null
				&& !"".equals(business_video_title1.getText().toString())) {
			if (business_video_connect1.getText().toString() == null
					|| "".equals(business_video_connect1.getText().toString())) {
				Toast.makeText(ChangeMyPro.this, "视频连接不能为空!",
						Toast.LENGTH_SHORT).show();
				return shipin;
			}
		}
		if (business_video_title2.getText().toString() != null
				&& !"".equals(business_video_title2.getText().toString())) {
			if (business_video_connect2.getText().toString() == null
					|| "".equals(business_video_connect2.getText().toString())) {
				Toast.makeText(ChangeMyPro.this, "视频连接不能为空!",
						Toast.LENGTH_SHORT).show();
				return shipin;
			}
		}
		if (business_video_title3.getText().toString() != null
				&& !"".equals(business_video_title3.getText().toString())) {
			if (business_video_connect3.getText().toString() == null
					|| "".equals(business_video_connect3.getText().toString())) {
				Toast.makeText(ChangeMyPro.this, "视频连接不能为空!",
						Toast.LENGTH_SHORT).show();
				return shipin;
			}
		}
		if (business_video_title4.getText().toString() != null
				&& !"".equals(business_video_title4.getText().toString())) {
			if (business_video_connect4.getText().toString() == null
					|| "".equals(business_video_connect4.getText().toString())) {
				Toast.makeText(ChangeMyPro.this, "视频连接不能为空!",
						Toast.LENGTH_SHORT).show();
				return shipin;
			}
		}
		if (business_video_title5.getText().toString() != null
				&& !"".equals(business_video_title5.getText().toString())) {
			if (business_video_connect5.getText().toString() == null
					|| "".equals(business_video_connect5.getText().toString())) {
				Toast.makeText(ChangeMyPro.this, "视频连接不能为空!",
						Toast.LENGTH_SHORT).show();
				return shipin;
			}
		}
		if (business_video_title6.getText().toString() != null
				&& !"".equals(business_video_title6.getText().toString())) {
			if (business_video_connect6.getText().toString() == null
					|| "".equals(business_video_connect6.getText().toString())) {
				Toast.makeText(ChangeMyPro.this, "视频连接不能为空!",
						Toast.LENGTH_SHORT).show();
				return shipin;
			}
		}
		if (business_video_title7.getText().toString() != null
				&& !"".equals(business_video_title7.getText().toString())) {
			if (business_video_connect7.getText().toString() == null
					|| "".equals(business_video_connect7.getText().toString())) {
				Toast.makeText(ChangeMyPro.this, "视频连接不能为空!",
						Toast.LENGTH_SHORT).show();
				return shipin;
			}
		}
		if (business_video_title8.getText().toString() != null
				&& !"".equals(business_video_title8.getText().toString())) {
			if (business_video_connect8.getText().toString() == null
					|| "".equals(business_video_connect8.getText().toString())) {
				Toast.makeText(ChangeMyPro.this, "视频连接不能为空!",
						Toast.LENGTH_SHORT).show();
				return shipin;
			}
		}
		if (business_video_title9.getText().toString() != null
				&& !"".equals(business_video_title9.getText().toString())) {
			if (business_video_connect9.getText().toString() == null
					|| "".equals(business_video_connect9.getText().toString())) {
				Toast.makeText(ChangeMyPro.this, "视频连接不能为空!",
						Toast.LENGTH_SHORT).show();
				return shipin;
			}
		}
		if (business_video_title10.getText().toString() != null
				&& !"".equals(business_video_title10.getText().toString())) {
			if (business_video_connect10.getText().toString() == null
					|| "".equals(business_video_connect10.getText().toString())) {
				Toast.makeText(ChangeMyPro.this, "视频连接不能为空!",
						Toast.LENGTH_SHORT).show();
				return shipin;
			}
		}
		// Links are joined in the same positions as the titles, so a removed middle row becomes an
		// empty entry at its position.
		shipin = URLEncoder.encode(business_video_connect1.getText().toString()
				+ ","
				+ business_video_connect2.getText().toString()
				+ ","
				+ business_video_connect3.getText().toString()
				+ ","
				+ business_video_connect4.getText().toString()
				+ ","
				+ business_video_connect5.getText().toString()
				+ ","
				+ business_video_connect6.getText().toString()
				+ ","
				+ business_video_connect7.getText().toString()
				+ ","
				+ business_video_connect8.getText().toString()
				+ ","
				+ business_video_connect9.getText().toString()
				+ ","
				+ business_video_connect10.getText().toString());

		// Parameter order has no effect on the server, but each name must match what the server
		// reads.
		String url = "?pid=" + pid + "&title=" + title + "&shi="
				+ URLEncoder.encode(suozaichengshi_tv.getText().toString().trim()) + "&description="
				+ description + "&classname=" + classname + "&gg=" + gg
				+ "&sp=" + shipin + "&sptitle=" + sptitle + "&num="
				+ fileList.size();
		return url;
	}

	// 返回服务器类型
	public String className(int i) {
		// Maps an index to the stored category name. Indexes outside 0 to 11 give an empty string.
		// This list, classNamereturn and the popup handlers must use the same index for each name.
		String classname = "";
		if (i == 0) {
			classname = "show girl";
		} else if (i == 1) {
			classname = "产品销售";
		} else if (i == 2) {
			classname = "业务提成";
		} else if (i == 3) {
			classname = "家政服务";
		} else if (i == 4) {
			classname = "设计";
		} else if (i == 5) {
			classname = "维修";
		} else if (i == 6) {
			classname = "理财";
		} else if (i == 7) {
			classname = "司机";
		} else if (i == 8) {
			classname = "律师";
		} else if (i == 9) {
			classname = "力工";
		} else if (i == 10) {
			classname = "装修";
		} else if (i == 11) {
			classname = "其他";
		}
		return classname;
	}
	// 服务器返回类型
		public int classNamereturn(String names) {
			// The inverse of className. Any name outside the twelve known ones returns 100,
			// meaning "not chosen".
			int classname = 100;
			if (names.equals("show girl")) {
				classname = 0;
			} else if (names.equals("产品销售")) {
				classname = 1;
			} else if (names.equals("业务提成")) {
				classname = 2;
			} else if (names.equals("设计")) {
				classname = 4;
			} else if (names.equals("家政服务")) {
				classname = 3;
			} else if (names.equals("维修")) {
				classname = 5;
			} else if (names.equals("理财")) {
				classname = 6;
			} else if (names.equals("司机")) {
				classname = 7;
			} else if (names.equals("律师")) {
				classname = 8;
			} else if (names.equals("力工")) {
				classname = 9;
			} else if (names.equals("装修")) {
				classname = 10;
			} else if (names.equals("其他")) {
				classname = 11;
			}
			return classname;
		}

	/**
	 * Returns the index within lay2 to lay10 of the first row that is not visible, from 0 to 8, or
	 * 9 when all are shown. For example, with lay2 and lay3 visible and lay4 gone, it returns 2.
	 */
	private int firstHiddenSlot() {
		LinearLayout[] lays = { lay2, lay3, lay4, lay5, lay6, lay7, lay8, lay9, lay10 };
		for (int i = 0; i < lays.length; i++) {
			if (lays[i].getVisibility() != View.VISIBLE) {
				return i;
			}
		}
		return lays.length;
	}

	/* 监听点击事件 */
	@Override
	public void onClick(View v) {
		// Dispatches clicks by view id. Any id not listed falls through to default and does
		// nothing.
		switch (v.getId()) {
		case R.id.business_layout_xiala:
			if (null != mPopupWindow && mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			} else {
				initPopuptWindow();
				mPopupWindow.showAsDropDown(v);
			}
			break;
		// Linearlayout的取消键

		case R.id.business_jian_vedio_layout2:
			// Hiding a row also clears its fields, so setUrl sends empty strings at that row's
			// position. Rows can be removed out of order; the add button then reopens the first
			// hidden row rather than the last.
			logo--;
			lay2.setVisibility(View.GONE);
			business_video_connect2.setText("");
			business_video_title2.setText("");
			break;
		case R.id.business_jian_vedio_layout3:
			logo--;
			lay3.setVisibility(View.GONE);
			business_video_connect3.setText("");
			business_video_title3.setText("");
			break;
		case R.id.business_jian_vedio_layout4:
			logo--;
			lay4.setVisibility(View.GONE);
			business_video_connect4.setText("");
			business_video_title4.setText("");
			break;
		case R.id.business_jian_vedio_layout5:
			logo--;
			business_video_connect5.setText("");
			business_video_title5.setText("");
			lay5.setVisibility(View.GONE);
			break;
		case R.id.business_jian_vedio_layout6:
			logo--;
			business_video_connect6.setText("");
			business_video_title6.setText("");
			lay6.setVisibility(View.GONE);
			break;
		case R.id.business_jian_vedio_layout7:
			logo--;
			business_video_connect7.setText("");
			business_video_title7.setText("");
			lay7.setVisibility(View.GONE);
			break;
		case R.id.business_jian_vedio_layout8:
			logo--;
			business_video_connect8.setText("");
			business_video_title8.setText("");
			lay8.setVisibility(View.GONE);
			break;
		case R.id.business_jian_vedio_layout9:
			logo--;
			business_video_connect9.setText("");
			business_video_title9.setText("");
			lay9.setVisibility(View.GONE);
			break;
		case R.id.business_jian_vedio_layout10:
			logo--;
			business_video_connect10.setText("");
			business_video_title10.setText("");
			lay10.setVisibility(View.GONE);
			break;
		// 点击添加
		 case R.id.business_add_vedio_layout:
		 
		 // For example, with lay2 hidden, firstHiddenSlot gives 0, logo becomes 1 and lay2 is
		 // shown. With lay2 to lay4 shown and lay5 hidden, it gives 3, logo becomes 4 and lay5 is
		 // shown. With all rows shown, logo stays 9 and lay10, already visible, is set visible
		 // again.
		 logo = firstHiddenSlot();
		 if (logo < 9) {
		 logo++;
		 }
		 if (logo == 1) {
		 lay2.setVisibility(View.VISIBLE);
		 } else if (logo == 2) {
		 lay3.setVisibility(View.VISIBLE);
		 } else if (logo == 3) {
		 lay4.setVisibility(View.VISIBLE);
		 } else if (logo == 4) {
		 lay5.setVisibility(View.VISIBLE);
		 } else if (logo == 5) {
		 lay6.setVisibility(View.VISIBLE);
		 } else if (logo == 6) {
		 lay7.setVisibility(View.VISIBLE);
		 } else if (logo == 7) {
		 lay8.setVisibility(View.VISIBLE);
		 } else if (logo == 8) {
		 lay9.setVisibility(View.VISIBLE);
		 } else if (logo == 9) {
		 lay10.setVisibility(View.VISIBLE);
		 }
		 break;

		// Both choices lead into startPhotoZoom through onActivityResult: the camera returns
		// through TAKE_PICTURE, and the gallery pick returns through RESULT_LOAD_IMAGE.
		case R.id.business_cover_pic:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// 指定下拉列表的显示数据
			final String[] item = { "相机", "相册" };
			// 设置一个下拉的列表选择项
			builder.setItems(item, new DialogInterface.OnClickListener() {
				@SuppressLint("NewApi")
				public void onClick(DialogInterface dialog, int which) {
					if (which == 0) {
						iszutu = false;
						photo(TAKE_PICTURE);
					} else if (which == 1) {
						iszutu = false;
						Intent picture = new Intent(Intent.ACTION_PICK,
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						startActivityForResult(picture, RESULT_LOAD_IMAGE);
					}
				}
			});
			builder.show();
			break;

		case R.id.leftimg:// 返回键
			finish();
			break;

		case R.id.righttimg:
			// The checks run in this order, and only the first that fails shows a toast: cleaned
			// title empty, raw title containing punctuation, no category, empty introduction, city
			// placeholder, any row with a title but no link, then any row with a link but no
			// title. When every check passes, the confirmation screen opens as request 1000.
			String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";           
			Pattern p = Pattern.compile(regEx);                     
			Matcher m = p.matcher(business_product_title.getText().toString());
			// The emptiness test uses the cleaned title, so a title made only of punctuation, such
			// as "!!", counts as empty and never reaches the punctuation check.
			if("".equals(StringFilter(replaceBlank(business_product_title.getText().toString())).replaceAll(" ", "").trim())){
				Toast.makeText(ChangeMyPro.this, "业务圈标题不可为空",Toast.LENGTH_SHORT).show();
			}else if (m.find()){
				Toast.makeText(ChangeMyPro.this, "业务圈标题不允许输入特殊符号！",Toast.LENGTH_LONG).show();
			}else if (ii == 100) {
				Toast.makeText(ChangeMyPro.this, "请选择分类",Toast.LENGTH_SHORT).show();
			} else if ("".equals(business_product_introduction.getText().toString())) {
				Toast.makeText(ChangeMyPro.this, "简介不可为空",Toast.LENGTH_SHORT).show();
				
			}else if ("请选择所在城市".equals(suozaichengshi_tv.getText().toString().trim())) {
				Toast.makeText(ChangeMyPro.this, "请选择城市",Toast.LENGTH_SHORT).show();
			} else if (business_video_title1.getText().toString() != null
					&& !"".equals(business_video_title1.getText().toString())
					&& (business_video_connect1.getText().toString() == null
							|| "".equals(business_video_connect1.getText().toString()))) {
				Toast.makeText(ChangeMyPro.this, "视频连接不能为空!",
						Toast.LENGTH_SHORT).show();
			} else if (business_video_title2.getText().toString() != null
					&& !"".equals(business_video_title2.getText().toString())
					&& (business_video_connect2.getText().toString() == null
							|| "".equals(business_video_connect2.getText().toString()))) {
				Toast.makeText(ChangeMyPro.this, "视频连接不能为空!",
						Toast.LENGTH_SHORT).show();
			} else if (business_video_title3.getText().toString() != null
					&& !"".equals(business_video_title3.getText().toString())
					&& (business_video_connect3.getText().toString() == null
							|| "".equals(business_video_connect3.getText().toString()))) {
				Toast.makeText(ChangeMyPro.this, "视频连接不能为空!",
						Toast.LENGTH_SHORT).show();
			} else if (business_video_title4.getText().toString() != null
					&& !"".equals(business_video_title4.getText().toString())
					&& (business_video_connect4.getText().toString() == null
							|| "".equals(business_video_connect4.getText().toString()))) {
				Toast.makeText(ChangeMyPro.this, "视频连接不能为空!",
						Toast.LENGTH_SHORT).show();
			} else if (business_video_title5.getText().toString() != null
					&& !"".equals(business_video_title5.getText().toString())
					&& (business_video_connect5.getText().toString() == null
							|| "".equals(business_video_connect5.getText().toString()))) {
				Toast.makeText(ChangeMyPro.this, "视频连接不能为空!",
						Toast.LENGTH_SHORT).show();
			} else if (business_video_title6.getText().toString() != null
					&& !"".equals(business_video_title6.getText().toString())
					&& (business_video_connect6.getText().toString() == null
							|| "".equals(business_video_connect6.getText().toString()))) {
				Toast.makeText(ChangeMyPro.this, "视频连接不能为空!",
						Toast.LENGTH_SHORT).show();
			} else if (business_video_title7.getText().toString() != null
					&& !"".equals(business_video_title7.getText().toString())
					&& (business_video_connect7.getText().toString() == null
							|| "".equals(business_video_connect7.getText().toString()))) {
				Toast.makeText(ChangeMyPro.this, "视频连接不能为空!",
						Toast.LENGTH_SHORT).show();
			} else if (business_video_title8.getText().toString() != null
					&& !"".equals(business_video_title8.getText().toString())
					&& (business_video_connect8.getText().toString() == null
							|| "".equals(business_video_connect8.getText().toString()))) {
				Toast.makeText(ChangeMyPro.this, "视频连接不能为空!",
						Toast.LENGTH_SHORT).show();
			} else if (business_video_title9.getText().toString() != null
					&& !"".equals(business_video_title9.getText().toString())
					&& (business_video_connect9.getText().toString() == null
							|| "".equals(business_video_connect9.getText().toString()))) {
				Toast.makeText(ChangeMyPro.this, "视频连接不能为空!",
						Toast.LENGTH_SHORT).show();
			} else if (business_video_title10.getText().toString() != null
					&& !"".equals(business_video_title10.getText().toString())
					&& (business_video_connect10.getText().toString() == null
							|| "".equals(business_video_connect10.getText().toString()))) {
				Toast.makeText(ChangeMyPro.this, "视频连接不能为空!",
						Toast.LENGTH_SHORT).show();
			} else if (business_video_connect1.getText().toString() != null
					&& !"".equals(business_video_connect1.getText().toString())
					&& (business_video_title1.getText().toString() == null
							|| "".equals(business_video_title1.getText().toString()))) {
				Toast.makeText(ChangeMyPro.this, "第一个视频标题不能为空!",
						Toast.LENGTH_SHORT).show();
			} else if (business_video_connect2.getText().toString() != null
					&& !"".equals(business_video_connect2.getText().toString())
					&& (business_video_title2.getText().toString() == null
							|| "".equals(business_video_title2.getText().toString()))) {
				Toast.makeText(ChangeMyPro.this, "第二个视频标题不能为空!",
						Toast.LENGTH_SHORT).show();
			} else if (business_video_connect3.getText().toString() != null
					&& !"".equals(business_video_connect3.getText().toString())
					&& (business_video_title3.getText().toString() == null
							|| "".equals(business_video_title3.getText().toString()))) {
				Toast.makeText(ChangeMyPro.this, "第三个视频标题不能为空!",
						Toast.LENGTH_SHORT).show();
			} else if (business_video_connect4.getText().toString() != null
					&& !"".equals(business_video_connect4.getText().toString())
					&& (business_video_title4.getText().toString() == null
							|| "".equals(business_video_title4.getText().toString()))) {
				Toast.makeText(ChangeMyPro.this, "第四个视频标题不能为空!",
						Toast.LENGTH_SHORT).show();
			} else if (business_video_connect5.getText().toString() != null
					&& !"".equals(business_video_connect5.getText().toString())
					&& (business_video_title5.getText().toString() == null
							|| "".equals(business_video_title5.getText().toString()))) {
				Toast.makeText(ChangeMyPro.this, "第五个视频标题不能为空!",
						Toast.LENGTH_SHORT).show();
			} else if (business_video_connect6.getText().toString() != null
					&& !"".equals(business_video_connect6.getText().toString())
					&& (business_video_title6.getText().toString() == null
							|| "".equals(business_video_title6.getText().toString()))) {
				Toast.makeText(ChangeMyPro.this, "第六个视频标题不能为空!",
						Toast.LENGTH_SHORT).show();
			} else if (business_video_connect7.getText().toString() != null
					&& !"".equals(business_video_connect7.getText().toString())
					&& (business_video_title7.getText().toString() == null
							|| "".equals(business_video_title7.getText().toString()))) {
				Toast.makeText(ChangeMyPro.this, "第七个视频标题不能为空!",
						Toast.LENGTH_SHORT).show();
			} else if (business_video_connect8.getText().toString() != null
					&& !"".equals(business_video_connect8.getText().toString())
					&& (business_video_title8.getText().toString() == null
							|| "".equals(business_video_title8.getText().toString()))) {
				Toast.makeText(ChangeMyPro.this, "第八个视频标题不能为空!",
						Toast.LENGTH_SHORT).show();
			} else if (business_video_connect9.getText().toString() != null
					&& !"".equals(business_video_connect9.getText().toString())
					&& (business_video_title9.getText().toString() == null
							|| "".equals(business_video_title9.getText().toString()))) {
				Toast.makeText(ChangeMyPro.this, "第九个视频标题不能为空!",
						Toast.LENGTH_SHORT).show();
			} else if (business_video_connect10.getText().toString() != null
					&& !"".equals(business_video_connect10.getText().toString())
					&& (business_video_title10.getText().toString() == null
							|| "".equals(business_video_title10.getText().toString()))) {
				Toast.makeText(ChangeMyPro.this, "第十个视频标题不能为空!",
						Toast.LENGTH_SHORT).show();
			} else {
				// The confirmation screen must finish with result code 100 for onActivityResult to
				// call faBu. Any other result leaves the form unchanged.
				Intent st = new Intent();
				st.setClass(ChangeMyPro.this,MyAlertDialog.class);
				st.putExtra("delete_pro",true);
				st.putExtra("msg","是否确认修改产品");
				st.putExtra("cancel",true);
				startActivityForResult(st,1000);
			}
			break;
		default:
			break;
		}

	}

	// PopupWindow
	private void initPopuptWindow() {
		// 获取LayoutInflater实例
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		// 这里的話我们需要知道popupwindow的布局文件，下面是PopupWindow的布局
		View popupWindow = layoutInflater.inflate(
				R.layout.business_popup_window, null);
		// 创建PopupWindow 実例
		// 第一个参数为 弹出窗口的布局
		// 第二个参数、第三个参数分别为 弹出窗口的宽、高，这里用一个写好的宏定义WRAP_CONTENT表示自适应
		mPopupWindow = new PopupWindow(popupWindow,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// 设置按钮点击消失
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		// With a background drawable set, touching outside the popup dismisses it; with focus
		// enabled, the back key closes it first.
		mPopupWindow.setOutsideTouchable(true);
		// 设置弹出窗口是否可以获得焦点
		mPopupWindow.setFocusable(true);
		// Each item shows its name, closes the popup and sets ii to the index whose className
		// returns that same text. For example, tapping 设计 sets ii to 4, and className(4) gives
		// back 设计.
		TextView business_pop_showgirl = (TextView) popupWindow
				.findViewById(R.id.business_pop_showgirl);
		business_pop_showgirl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				business_text_xiala.setText("show girl");
				mPopupWindow.dismiss();// 选择后PopupWindow消失
				ii = 0;

			}
		});
		TextView search_pop_xiaoshou = (TextView) popupWindow
				.findViewById(R.id.search_pop_xiaoshou);
		search_pop_xiaoshou.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				business_text_xiala.setText("产品销售");
				mPopupWindow.dismiss();// 选择后PopupWindow消失
				ii = 1;
			}
		});
		TextView search_pop_ticheng = (TextView) popupWindow
				.findViewById(R.id.search_pop_ticheng);
		search_pop_ticheng.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				business_text_xiala.setText("业务提成");
				mPopupWindow.dismiss();// 选择后PopupWindow消失
				ii = 2;
			}
		});
		TextView search_pop_fuwu = (TextView) popupWindow
				.findViewById(R.id.search_pop_fuwu);
		search_pop_fuwu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				business_text_xiala.setText("家政服务");
				mPopupWindow.dismiss();// 选择后PopupWindow消失
				ii = 3;
			}
		});
		TextView search_pop_sheji = (TextView) popupWindow
				.findViewById(R.id.search_pop_sheji);
		search_pop_sheji.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				business_text_xiala.setText("设计");
				mPopupWindow.dismiss();// 选择后PopupWindow消失
				ii = 4;
			}
		});
		TextView search_pop_weixiu = (TextView) popupWindow
				.findViewById(R.id.search_pop_weixiu);
		search_pop_weixiu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				business_text_xiala.setText("维修");
				mPopupWindow.dismiss();// 选择后PopupWindow消失
				ii = 5;
			}
		});
		TextView search_pop_licai = (TextView) popupWindow
				.findViewById(R.id.search_pop_licai);
		search_pop_licai.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				business_text_xiala.setText("理财");
				mPopupWindow.dismiss();// 选择后PopupWindow消失
				ii = 6;
			}
		});
		TextView search_pop_siji = (TextView) popupWindow
				.findViewById(R.id.search_pop_siji);
		search_pop_siji.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				business_text_xiala.setText("司机");
				mPopupWindow.dismiss();// 选择后PopupWindow消失
				ii = 7;
			}
		});
		TextView search_pop_lvshi = (TextView) popupWindow
				.findViewById(R.id.search_pop_lvshi);
		search_pop_lvshi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				business_text_xiala.setText("律师");
				mPopupWindow.dismiss();// 选择后PopupWindow消失
				ii = 8;
			}
		});
		TextView search_pop_ligong = (TextView) popupWindow
				.findViewById(R.id.search_pop_ligong);
		search_pop_ligong.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				business_text_xiala.setText("力工");
				mPopupWindow.dismiss();// 选择后PopupWindow消失
				ii = 9;
			}
		});
		TextView search_pop_zhuangxiu = (TextView) popupWindow
				.findViewById(R.id.search_pop_zhuangxiu);
		search_pop_zhuangxiu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				business_text_xiala.setText("装修");
				mPopupWindow.dismiss();// 选择后PopupWindow消失
				ii = 10;
			}
		});
		TextView search_pop_qita = (TextView) popupWindow
				.findViewById(R.id.search_pop_qita);
		search_pop_qita.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				business_text_xiala.setText("其他");
				mPopupWindow.dismiss();// 选择后PopupWindow消失
				ii = 11;
			}
		});

	}

	// ***********事件处理结束****************

	public class GridAdapter extends BaseAdapter {
		/**
		 * Rows are inflated from item_published_grida. The row views hold an image and a delete
		 * button.
		 */
		private LayoutInflater listContainer; // 视图容器
		private boolean shape;
		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		private int selectedPosition = -1;// 选中的位置

		public GridAdapter(Context context) {
			listContainer = LayoutInflater.from(context);
		}

		/**
		 * Adds one "add picture" cell while there are fewer than four images. For example, two
		 * images give three cells, and four images give four cells with no add cell.
		 */
		@Override
		public int getCount() {
			if (bmp.size() < 4) {
				return bmp.size() + 1;

			} else {
				return bmp.size();
			}
		}

		@Override
		public Object getItem(int arg0) {

			return null;
		}

		@Override
		public long getItemId(int arg0) {

			return 0;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		/**
		 * GridView Item设置
		 */
		@SuppressLint("NewApi")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Standard view-holder reuse: a recycled convertView already carries its holder in its
			// tag, so findViewById runs only for new rows.
			ViewHolder holder = null;
			final int sign = position;
			if (convertView == null) {
				holder = new ViewHolder();
				// 获取list_item布局文件的视图
				convertView = listContainer.inflate(
						R.layout.item_published_grida, null);
				// 获取控件对象
				holder.image = (ImageView) convertView
						.findViewById(R.id.item_grida_image);
				holder.bt = (Button) convertView.findViewById(R.id.item_grida_bt);
				// 设置控件集到convertView
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The cell at index bmp.size() is the add cell. It has no delete button, and tapping
			// it goes through onItemClick.
			if (position == bmp.size()) {

				holder.image.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.icon_addpic_unfocused));
				holder.bt.setVisibility(View.GONE);
				if (position == 4) {
					holder.image.setVisibility(View.GONE);
				}
			} else {
				holder.image.setImageBitmap(bmp.get(position));
				// Deleting first unchecks every entry in the static bitmapList with the same path,
				// so onResume will not restore the image. It then drops the same index from all
				// four lists and rebuilds the grid.
				holder.bt.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						for (int i = 0; i < UtileImageView.bitmapList.size(); i++) {
							if (fileList.get(position).getPath().equals(UtileImageView.bitmapList.get(i).getPath())) {
								UtileImageView.bitmapList.get(i).setIscheck(false);
							}

						}

						PhotoActivity.bitmap.remove(sign);
						// The bitmap is recycled before its removal. After this point, it must not
						// be drawn or reused from any list.
						bmp.get(sign).recycle();
						bmp.remove(sign);
						drr.remove(sign);
						fileList.remove(position);

						gridviewInit();

					}

				});
			}

			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
			public Button bt;
		}

	}

	/**
	 * Rebuilds the adapter and sizes the grid as one row: columns equal the cell count and the
	 * width equals the cells times the cell width. For example, with dp = 2 a cell is (int) 18.8 =
	 * 18 px, so three cells give 54 px.
	 */
	public void gridviewInit() {
		adapter = new GridAdapter(this);
		adapter.setSelectedPosition(0);
		int size =0;
		if (bmp.size() < 4) {
			size = bmp.size() + 1;
		} else {
			size = bmp.size();
		}
		ViewGroup.LayoutParams params = gridview.getLayoutParams();
		final int width = size * (int) (dp * 9.4f);
		params.width = width;
		gridview.setLayoutParams(params);
		gridview.setColumnWidth((int) (dp * 9.4f));
		gridview.setStretchMode(GridView.NO_STRETCH);
		gridview.setNumColumns(size);
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(this);
		
		// The scroll runs once, on the next draw: the listener removes itself, and returning false
		// cancels that one frame.
		selectimg_horizontalScrollView.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						selectimg_horizontalScrollView.scrollTo(width, 0);
						selectimg_horizontalScrollView.getViewTreeObserver().removeOnPreDrawListener(this);
						return false;
					}
		});

	}

	/**
	 * For TAKE_PICTURE_TWO, the camera writes to external storage root as pathstr.jpg. Every other
	 * code writes to the yewuquan directory under a millisecond name, and the file is remembered
	 * in path and photoUri. If storage is not mounted, PHOTO_DIR stays null and those other codes
	 * start no camera.
	 */
	@SuppressLint("NewApi")
	public void photo(int position) {
		String sdcardPathDir;
		try {
			Intent openCameraIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			String sdcardState = Environment.getExternalStorageState();
			File PHOTO_DIR = null;
			sdcardPathDir = Environment.getExternalStorageDirectory()
					.getPath() + "/yewuquan/";
			if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
				File fileDir = new File(sdcardPathDir);
				if (!fileDir.exists()) {
					fileDir.mkdirs();
				}
				PHOTO_DIR = new File(sdcardPathDir + System.currentTimeMillis()
						+ ".JPEG");
			}
			if (position == TAKE_PICTURE_TWO) {
				SimpleDateFormat formatter2 = new SimpleDateFormat(
						"yyyyMMddhhmmss");
				// java.sql.Date extends java.util.Date, so SimpleDateFormat accepts it. The
				// pattern yields a name such as 20240101093005 in 12-hour form.
				Date curDate2 = new Date(System.currentTimeMillis());
				pathstr = formatter2.format(curDate2);
				Intent intent = new Intent(
						"android.media.action.IMAGE_CAPTURE");
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(Environment
								.getExternalStorageDirectory(), "/" + pathstr
								+ ".jpg")));
				startActivityForResult(intent, TAKE_PICTURE_TWO);
			} else {
				if (PHOTO_DIR != null) {
					path = PHOTO_DIR.getPath();
					photoUri = Uri.fromFile(PHOTO_DIR);
					openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
							photoUri);
					startActivityForResult(openCameraIntent, position);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Routes each picture result. A camera or gallery image is sent to the cropper. The crop
	 * result becomes the cover. A TAKE_PICTURE_TWO photo joins the grid. Afterwards, result code
	 * 100 from request 1000 starts the upload, independent of the switch above.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Only a successful capture is cropped, since photoUri names the file the camera was told
		// to write.
		case TAKE_PICTURE:
			if (resultCode == RESULT_OK) {
				startPhotoZoom(photoUri, 0);
			}
			break;
		// Checks data rather than resultCode; a cancelled pick usually returns null data and is
		// skipped.
		case RESULT_LOAD_IMAGE:
			if (data != null) {
				Uri photoUris = data.getData();
				startPhotoZoom(photoUris, 1);
			}
			
			break;
		case CUT_PHOTO_REQUEST_CODE:
			if (resultCode == RESULT_OK && data != null) {
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyyMMddhhmmss");
				Date curDate = new Date(System.currentTimeMillis());
				String str = formatter.format(curDate);

				// Reads the last drr entry, which startPhotoZoom appended as the crop target. That
				// SDPATH path must name the same file as the crop output Uri for the frame to
				// load.
				Bitmap bitmap = Bimp
						.getLoacalBitmap(drr.get(drr.size() - 1));
				bitmap = Bimp.createFramedPhoto(480, 480, bitmap,
						(int) (dp * 1.6f));
				if (bitmap != null) {
					business_cover_pic.setImageBitmap(Bimp.comp(bitmap));
					if (bitmap != null && !bitmap.isRecycled()) {
						bitmap.recycle();
					}
				} else {
					Toast.makeText(ChangeMyPro.this, "无法加载该图片!",
							Toast.LENGTH_SHORT).show();
					business_cover_pic.setBackground(getResources()
							.getDrawable(R.drawable.hnx));
				}
			}

			break;
		// Rebuilds the same file name that photo gave the camera from pathstr. A failed decode
		// adds nothing to the grid.
		case TAKE_PICTURE_TWO:
			File picture = new File(Environment
					.getExternalStorageDirectory() + "/" + pathstr + ".jpg");
			if(resultCode == RESULT_OK && picture!=null){
				Bitmap bitmap2 = lessenUriImage(picture.getPath());
				if(bitmap2!=null){
					readPictureDegree(picture.getAbsolutePath());
					SimpleDateFormat formatter1 = new SimpleDateFormat("yyyyMMddhhmmss");
					Date curDate1 = new Date(System.currentTimeMillis());
					formatter1.format(curDate1);
					// Marked checked and added to the static bitmapList as well as fileList, so
					// onResume's rebuild keeps the photo.
					ImageViewItem ivi = new ImageViewItem();
					ivi.setIscheck(true);
					ivi.setBitmap(bitmap2);
					ivi.setPath(picture.getPath());
					fileList.add(ivi);
					UtileImageView.bitmapList.add(ivi);
					bmp.add(bitmap2);
					drr.add(picture.getPath());
					PhotoActivity.bitmap.add(bitmap2);
					gridviewInit();
				}
			}
			break;
		default:
			break;
		}
		// 100 is the confirm result; request 1000 is the only request handled here.
		if(resultCode==100){
			switch (requestCode) {
			case 1000:
				faBu();
				break;

			}
		}
	}

	// 读取图片的旋转的角度
	public static int readPictureDegree(String path) {
		// Converts the EXIF orientation tag to 0, 90, 180 or 270 degrees. Mirrored orientations, a
		// missing tag and unreadable files all give 0.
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

	/*
	 * 旋转图片
	 * 
	 * @param angle 角度
	 * 
	 * @param bitmap 所要翻转的图片
	 */
	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		// 旋转图片 动作

		Matrix matrix = new Matrix();

		// Rotates about the origin; createBitmap then shifts the result to fit. For 90 or 270
		// degrees, width and height swap; for example, 400x300 becomes 300x400.
		matrix.postRotate(angle);

		System.out.println("angle2=" + angle);

		// 创建新的图片

		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,

		bitmap.getWidth(), bitmap.getHeight(), matrix, true);

		return resizedBitmap;

	}

	// 压缩照片
	public static final Bitmap lessenUriImage(String path) {

		// The first decode reads only the image size. The second decode subsamples the image so
		// its height comes near 320 px.
		BitmapFactory.Options options = new BitmapFactory.Options();

		options.inJustDecodeBounds = true;

		BitmapFactory.decodeFile(path, options);

		options.inJustDecodeBounds = false;

		// Truncated division. For example, a height of 2448 gives 7. A height under 320 gives 0,
		// which becomes 1, meaning no reduction. The decoder may round the sample size down to a
		// power of two.
		int be = (int) (options.outHeight / 320f);

		if (be <= 0)

			be = 1;

		options.inSampleSize = be;

		// A path that cannot be decoded returns null here, and getWidth on the next line then
		// throws NullPointerException.
		Bitmap bitmap1 = BitmapFactory.decodeFile(path, options);

		int w = bitmap1.getWidth();

		int h = bitmap1.getHeight();
		System.out.println(w + " " + h);
		return bitmap1;
	}

	/**
	 * Writes the bitmap as JPEG at quality 80 to /sdcard/<bitName>.jpeg and returns that path. An
	 * existing file of that name is overwritten.
	 */
	public String saveMyBitmap(String bitName, Bitmap mBitmap) {
		String path = null;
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
		path = f.getPath();
		return path;
	}

	/**
	 * 
	 * 裁剪图片方法实现
	 * 
	 * @param uri
	 */
	@SuppressLint("NewApi")
	private void startPhotoZoom(Uri uri, int po) {

		try {

			// Names the crop output by timestamp and makes sure the SD folder exists. If creating
			// it throws, the error is logged and nothing is started. Otherwise, the target is
			// appended to drr and also stored in the static fenmianString, which faBu uploads and
			// onResume displays.
			SimpleDateFormat sDateFormat = new SimpleDateFormat(
					"yyyyMMddhhmmss");
			String address = sDateFormat.format(new java.util.Date());
			if (!FileUtils.isFileExist("")) {
				FileUtils.createSDDir("");
			}
			drr.add(FileUtils.SDPATH + address + ".JPEG");
			Uri imageUri = Uri.parse("file:///sdcard/formats/"
					+ address + ".JPEG");

			// po 0 (camera) and po 1 (gallery) build the same crop request. With return-data
			// false, the cropper writes to the output Uri instead of returning a bitmap.
			if (po == 0) {
				UtileImageView.fenmianString = FileUtils.SDPATH + address
						+ ".JPEG";
				/*
				 * 此处返回的图片信息时false
				 */
				Intent intent = new Intent("com.android.camera.action.CROP");
				intent.setDataAndType(uri, "image/*");
				intent.putExtra("crop", "true");
				intent.putExtra("crop", "true");// 进入一个剪切功能的界面
				intent.putExtra("output", imageUri);
				intent.putExtra("outputFormat",
						Bitmap.CompressFormat.JPEG.toString());
				intent.putExtra("noFaceDetection", false);
				intent.putExtra("return-data", false);

				startActivityForResult(intent, CUT_PHOTO_REQUEST_CODE);
			} else if (po == 1) {
				UtileImageView.fenmianString = FileUtils.SDPATH + address
						+ ".JPEG";
				/*
				 * 此处返回的图片信息时false
				 */
				Intent intent = new Intent("com.android.camera.action.CROP");
				intent.setDataAndType(uri, "image/*");
				intent.putExtra("crop", "true");
				intent.putExtra("output", imageUri);
				intent.putExtra("outputFormat",
						Bitmap.CompressFormat.JPEG.toString());
				intent.putExtra("noFaceDetection", false);
				intent.putExtra("return-data", false);

				startActivityForResult(intent, CUT_PHOTO_REQUEST_CODE);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears the static cover path and bitmapList and recycles every grid bitmap. Other screens
	 * sharing these statics see them empty afterwards.
	 */
	@Override
	public void onDestroy() {
		UtileImageView.fenmianString = "";
		UtileImageView.bitmapList.clear();
		for (int i = 0; i < bmp.size(); i++) {
			if (!bmp.get(i).isRecycled()) {
				bmp.get(i).recycle();// 释放图片所占用的内存
			}

		}
		for (int j = 0; j < PhotoActivity.bitmap.size(); j++) {
			PhotoActivity.bitmap.get(j).recycle();// 释放图片所占用的内存
		}
		PhotoActivity.bitmap.clear();
		bmp.clear();
		drr.clear();
		super.onDestroy();
	}

	/**
	 * Only the add cell, at index bmp.size(), opens the picker, and only while external storage is
	 * mounted. Any other cell opens PhotoActivity with that index as "ID".
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position == bmp.size()) {
			String sdcardState = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
				new PopupWindows(this, gridview);
			} else {
				Toast.makeText(this, "sdcard已拔出，不能选择照片",
						Toast.LENGTH_SHORT).show();
			}

		} else {
			Intent intent = new Intent(this, PhotoActivity.class);
			intent.putExtra("ID", position);
			startActivity(intent);
		}
	}

	/**
	 * A full-screen popup anchored to the bottom, shown from its own constructor. Camera starts
	 * photo(TAKE_PICTURE_TWO). Album opens MorePhotoActivity without a result; onResume then
	 * rebuilds the grid from the checked entries in UtileImageView.bitmapList.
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

			Button bt1 = (Button) view
					.findViewById(R.id.item_popupwindows_camera);
			Button bt2 = (Button) view
					.findViewById(R.id.item_popupwindows_Photo);
			Button bt3 = (Button) view
					.findViewById(R.id.item_popupwindows_cancel);
			bt1.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					iszutu = true;
					photo(TAKE_PICTURE_TWO);
					dismiss();
				}
			});
			bt2.setOnClickListener(new OnClickListener() {
				@SuppressLint("NewApi")
				public void onClick(View v) {
					iszutu = true;
					Intent intent = new Intent(ChangeMyPro.this,
							MorePhotoActivity.class);
					startActivity(intent);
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

	/**
	 * On each press-down, hides the keyboard if the focused EditText was not the target. The event
	 * is always passed on, so the views still receive it.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				hideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}
	
	/**
	 * Uses strict bounds in window coordinates. For example, an EditText at (10,100) sized 200x50
	 * keeps the keyboard for a tap at (50,120) but hides it for a tap at (50,200). A tap exactly
	 * on the edge counts as outside.
	 */
	private boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0],
					top = l[1],
					bottom = top + v.getHeight(),
					right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击EditText的事件，忽略它。
				return false;
			} else {
				return true;
			}
		}
		// 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditText上，和用户用轨迹球选择其他的焦点
		return false;
	}

	/**
	 * A null token, which a view not attached to a window gives, is skipped. HIDE_NOT_ALWAYS
	 * leaves the keyboard open when the user opened it explicitly.
	 */
	private void hideSoftInput(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Runs after every return to this screen, including from the cropper, camera, album and city
	 * screens. It replaces fileList, clears bmp and PhotoActivity.bitmap, and refills them from
	 * the checked entries of the static bitmapList, rotated by EXIF. drr is appended to without
	 * clearing.
	 */
	@SuppressLint("NewApi")
	protected void onResume() {
		fileList = new ArrayList<ImageViewItem>();
		if (!"".equals(PreferenceUtils.getInstance(ChangeMyPro.this)
				.getProvinceTwo())) {
			suozaichengshi_tv.setText(PreferenceUtils.getInstance(
					ChangeMyPro.this).getProvinceTwo());
		} else {
			suozaichengshi_tv.setText("请选择所在城市");
		}
		bmp.clear();
		PhotoActivity.bitmap.clear();
		if(UtileImageView.bitmapList.size()>0){
			for (int i = 0; i < UtileImageView.bitmapList.size(); i++) {
				if (UtileImageView.bitmapList.get(i).isIscheck()) {
					int degree = readPictureDegree(UtileImageView.bitmapList.get(i).getPath());
					fileList.add(UtileImageView.bitmapList.get(i));
					// Rotation runs twice, so bmp and PhotoActivity.bitmap hold separate bitmaps.
					// Each list can then recycle its own without breaking the other.
					bmp.add(rotaingImageView(degree, UtileImageView.bitmapList.get(i).getBitmap()));
					drr.add(UtileImageView.bitmapList.get(i).getPath());
					PhotoActivity.bitmap.add(rotaingImageView(degree, UtileImageView.bitmapList.get(i).getBitmap()));
				}

			}
		}

		Log.e("ChangeMyPro", "size=" + fileList.size());
		gridviewInit();
		// A cover cropped in this session is loaded from its local file. Otherwise, the background
		// is reset to the default drawable.
		if (!UtileImageView.fenmianString.equals("")) {
			business_cover_pic.setImageBitmap(getLoacalBitmap(UtileImageView.fenmianString));
		} else {
			business_cover_pic.setBackground(getResources().getDrawable(
					R.drawable.hnx));
		}
		super.onResume();
	}

	/**
	 * 加载本地图片
	 * 
	 * @param url
	 * @return
	 */
	public static Bitmap getLoacalBitmap(String url) {
		// Decodes a whole local file at full size. It returns null if the file cannot be opened or
		// decoded.
		Bitmap bitmap = null;
		try {
			FileInputStream fis = new FileInputStream(url);
			bitmap = BitmapFactory.decodeStream(fis); // /把流转化为Bitmap图片
			fis.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	/**
	 * Receives message 1 on the main thread once the public groups arrive. The first group whose
	 * name equals the title becomes group_id; a null list shows the retry toast instead.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				if(groupsList != null){
					for (int i = 0; i < groupsList.size(); i++) {
						// Compares against the title as it reads when the message arrives. If the
						// user edits it before the fetch finishes, the edited text is matched
						// instead.
						if (groupsList.get(i).getGroupName().equals(business_product_title.getText().toString())) {
							group_id = groupsList.get(i).getGroupId();
							break;
						}
					}
				}else{
					Toast.makeText(ChangeMyPro.this, "网络缓慢，请重试。",
							Toast.LENGTH_SHORT).show();
				}
				break;

			default:
				break;
			}
		};
	};
	

}
