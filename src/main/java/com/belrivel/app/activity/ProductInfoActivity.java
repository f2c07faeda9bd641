/*
 * Shows one item chosen by the pid extra. Any JSON cached under "product_info" + pid is rendered
 * first. A pull-to-refresh request then fetches fresh JSON, parseJSON fills the header,
 * description, video grid and comment list, and a fully parsed response replaces the cache. The
 * zan, guanzhu, jiaru, qunliao and tuisong controls change local counters or flags, either before
 * or after their POST replies. A bottom bar holds the comment field, an emoji pager built by
 * reflection over SmileUtils fields, and a one-picture attachment strip whose crop paths live in
 * drr and thumbnails in bmp. MyAlertDialog confirmations come back through onActivityResult, which
 * picks the comment, share or push action by request code.
 */
package com.belrivel.app.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMGroupInfo;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.belrivel.app.AppContext;
import com.belrivel.app.R;
import com.belrivel.app.adapter.All_PinglunAdapter;
import com.belrivel.app.adapter.ExpressionAdapter;
import com.belrivel.app.adapter.ViewPagerAdapter;
import com.belrivel.app.adapter.ShiPinAdapter;
import com.belrivel.app.api.Bimp;
import com.belrivel.app.api.FileUtils;
import com.belrivel.app.common.SmileUtils;
import com.belrivel.app.common.UserBeanJSON;
import com.belrivel.app.domain.PinglunBean;
import com.belrivel.app.domain.ShiPinBean;
import com.belrivel.app.pullrefresh.PullToRefreshBase;
import com.belrivel.app.pullrefresh.PullToRefreshScrollView;
import com.belrivel.app.task.ImageUtils;
import com.belrivel.app.widget.ExpandGridView;
import com.belrivel.app.widget.MyGridView;
import com.belrivel.app.widget.MyListView;
import com.belrivel.app.widget.PasteEditText;
import com.belrivel.app.widget.RoundImageView;
import com.belrivel.applib.utils.PictureUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imkit.RongIM;

/**
 * Serves as the click listener for every control wired in setListener, initpopuwindow, initView
 * and parseJSON, and as the item listener of the attachment grid. The inner GridAdapter and
 * PopupWindows classes read and write this activity's fields (bmp, drr, FilePath, the share views)
 * directly.
 */
public class ProductInfoActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	public LinearLayout tuisong_linear;

	public static final String TAG = "MyTag";

	public static final int JUBAO = 10;
	private final int MSG_TOAST = 1;
	private final int MSG_ACTION_CCALLBACK = 2;
	private final int MSG_CANCEL_NOTIFY = 3;

	private AppContext application;

	private LinearLayout guanzhu_linear;
	private String link;

	private String share = "";
	private String content;

	private Button btnMore;
	private View buttonSend;
	private ImageView iv_emoticons_normal;
	private ImageView iv_emoticons_checked;
	private LinearLayout btnContainer;
	private ImageView more_tupian_linear;

	public String playMsgId;

	private ClipboardManager clipboard;

	private RelativeLayout more_pinglun_rel;
	/**
	 * Kept as a string because it is shown as text. The jiaru handler parses it with
	 * Integer.parseInt, compares it with rl, and writes back count + 1 as text.
	 */
	private String jrcp = "";
	String shipin[] = new String[10];
	ShiPinAdapter shipinadapter;

	private InputMethodManager manager;

	private TextView more_tv;

	private TextView content_tv_move;
	private TextView title_tv, nick, area, content_tv;

	private TextView date_tv;
	/**
	 * Taken from the launching intent's "pid" extra, and stays 0 when the intent has no extras. It
	 * is sent with every request and forms part of the cache key.
	 */
	int pid = 0;
	Bundle bundle;
	private TextView jubao_tv;
	private MyListView mListView;
	private ImageView fengmian_img;
	private RoundImageView img;
	private ImageView jiaru_img;
	private TextView jiaru_num_tv;

	private TextView gonggao_content_tv;
	private TextView update_gonggao_tv;

	private TextView tuisong_tv;
	private ImageView guanzhu_img;

	private TextView guanzhu_tv;
	private String mobile = "";
	private int vipuser = 0;
	/**
	 * For usergz, userzan and userjr the code treats 0 as the set state. userjr 0 shows the jiaru
	 * label in #FC6463 and lets FriendsListActivity open. userzan 0 refuses another zan. usergz 0
	 * selects the xin1 drawable.
	 */
	private int usergz = 0;
	private int userzan = 0;
	private int userjr = 0;
	private int quantity = 0;
	private int uid = 0;
	/**
	 * Count shown in zan_num_tv. It is raised locally before the server replies and lowered again
	 * only when that request fails.
	 */
	private int zan;
	private TextView zan_num_tv;
	private TextView pinglun_num_tv;
	private LinearLayout zan_linear;
	private ImageView zan_img;
	private ImageView vip_img;
	private RelativeLayout jiaru_rel;
	private RelativeLayout rel;
	private Button cancle_bt;
	private RelativeLayout weixin_rel;
	private RelativeLayout friend_circle_rel;
	private RelativeLayout qq_rel;
	private RelativeLayout kongjian_rel;

	private TextView centername;
	private ScrollView scrollView;
	private PullToRefreshScrollView myScrollView;
	private View more;

	private PasteEditText mEditTextContent;
	private PasteEditText et_sendmessage;
	private RelativeLayout edittext_layout;
	private HorizontalScrollView selectimg_horizontalScrollView;

	private List<String> reslist;
	private LinearLayout rl_bottom;
	private ImageView locationImgview;
	private LinearLayout expressionContainer;
	private ViewPager expressionViewpager;
	private ProgressBar loadmorePB;
	private GridAdapter adaptera;
	private float dp;
	private ImageView share_iv;

	final private int pagesize = 1;
	private boolean haveMoreData = true;
	private boolean isloading;

	/**
	 * Thumbnails of attached pictures, kept index-aligned with drr and PhotoActivity.bitmap. The
	 * grid's remove button deletes the same index from all three, so every add and remove must
	 * keep them in step.
	 */
	public List<Bitmap> bmp = new ArrayList<Bitmap>();

	/**
	 * Paths of cropped picture files. startPhotoZoom appends an entry before the crop starts, and
	 * the crop result reads the last entry.
	 */
	public List<String> drr = new ArrayList<String>();

	private String gg = "";
	private LinearLayout leftimg;
	private RelativeLayout gonggao_rel;

	private MyGridView myGridView;
	private LinearLayout linear;
	private String title = "";
	private List<PinglunBean> list = new ArrayList<PinglunBean>();

	private All_PinglunAdapter adapter;

	public ImageView qunliao_img;
	List<EMGroupInfo> groupsList;
	private TextView qunliao_tv;
	private ProgressBar loading1;
	private ProgressBar loading;
	private String fx_img_url;
	private String sharetitle;
	private String szd;
	private String rl = "";
	private String cnname;
	private ProgressDialog progressDialog;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * Remaining push count taken from tsnum in the response. It is decremented locally after each
	 * successful push.
	 */
	private int tsnum;
	private String picurlz;
	private String picurl = "";
	private String upicx;
	private String upic;
	private String picurlx;
	private String path = "";

	/**
	 * initView must run first because every later step dereferences the views it looks up. addList
	 * then renders any cached JSON before initPull starts the network refresh, so the page has
	 * content while the request is in flight.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.productinfo);

		this.application = (AppContext) this.getApplication();
		AppContext.getInstance().kaiguan = 0;
		this.manager = ((InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE));
		this.clipboard = ((ClipboardManager) this
				.getSystemService(CLIPBOARD_SERVICE));

		bundle = this.getIntent().getExtras();
		if (bundle != null)
			pid = bundle.getInt("pid");
		initView();
		initValue();

		addList();
		initPull();
		setListener();

	}

	/**
	 * update_gonggao is a flag on the shared AppContext. It is cleared before the reload so that a
	 * later resume does not reload again for the same change.
	 */
	@Override
	public void onResume() {
		super.onResume();

		if (application.update_gonggao == 1) {
			application.update_gonggao = 0;
			initPull();
		}

	}

	/**
	 * Reads the last JSON stored under "product_info" + pid. An IOException leaves json null, and
	 * both null and an empty string skip rendering.
	 */
	private void addList() {

		String json = null;
		try {
			json = AppContext.getInstance().getDiskCache("product_info" + pid);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (!"".equals(json) && json != null)
			parseJSON(json);
	}

	/**
	 * Every view used here is assigned in initView, so this must run after it.
	 */
	private void setListener() {
		this.leftimg.setOnClickListener(this);

		more_tupian_linear.setOnClickListener(this);
		more_pinglun_rel.setOnClickListener(this);

		more_pinglun_tv.setOnClickListener(this);

		update_gonggao_tv.setOnClickListener(this);

		mEditTextContent.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				TextUtils.isEmpty(s);
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {

			}
		});

	}

	public void initpopuwindow() {
		weixin_rel.setOnClickListener(this);
		friend_circle_rel.setOnClickListener(this);
		qq_rel.setOnClickListener(this);
		kongjian_rel.setOnClickListener(this);

	}

	/**
	 * Only pull-down refresh is enabled, and both refresh callbacks route to downrefsh. The
	 * last-updated label is stamped before the programmatic refresh. Each later call (from
	 * onResume or after a comment is posted) registers the listener again and triggers another
	 * fetch.
	 */
	private void initPull() {
		myScrollView.setPullLoadEnabled(false);
		myScrollView.setPullRefreshEnabled(true);
		myScrollView.setScrollLoadEnabled(false);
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
						downrefsh();
					}
				});
		setLastUpdateTime();
		// 自动刷新
		myScrollView.doPullRefreshing(true, 500);
	}

	/**
	 * Builds the names e1 to eN in order. With 79, as initView passes, the list holds indices 0 to
	 * 78, which getGridChildView slices into pages.
	 */
	public List<String> getExpressionRes(int getSum) {
		List<String> reslist = new ArrayList<String>();
		for (int x = 1; x <= getSum; x++) {
			String filename = "e" + x;

			reslist.add(filename);

		}
		return reslist;

	}

	/**
	 * Bar views come from the activity layout. Body views come from productinfo_layout, which is
	 * inflated and added as the only child of the pull-to-refresh ScrollView. That ScrollView
	 * starts hidden and parseJSON reveals it.
	 */
	public void initView() {
		share_iv = (ImageView) findViewById(R.id.share_iv);
		share_iv.setVisibility(View.VISIBLE);
		share_iv.setOnClickListener(this);

		guanzhu_linear = (LinearLayout) findViewById(R.id.guanzhu_linear);
		guanzhu_linear.setOnClickListener(this);

		guanzhu_tv = (TextView) findViewById(R.id.guanzhu_tv);
		guanzhu_img = (ImageView) findViewById(R.id.guanzhu_img);

		rl_bottom = (LinearLayout) findViewById(R.id.rl_bottom);
		mEditTextContent = (PasteEditText) findViewById(R.id.et_sendmessage);
		more = findViewById(R.id.more);
		expressionContainer = (LinearLayout) findViewById(R.id.ll_face_container);
		buttonSend = findViewById(R.id.btn_send);
		buttonSend.setOnClickListener(this);
		iv_emoticons_normal = (ImageView) findViewById(R.id.iv_emoticons_normal);
		iv_emoticons_checked = (ImageView) findViewById(R.id.iv_emoticons_checked);
		iv_emoticons_normal.setVisibility(View.VISIBLE);
		iv_emoticons_normal.setOnClickListener(this);
		iv_emoticons_checked.setOnClickListener(this);
		loadmorePB = (ProgressBar) findViewById(R.id.pb_load_more);
		btnMore = (Button) findViewById(R.id.btn_more);
		btnMore.setOnClickListener(this);
		iv_emoticons_normal.setVisibility(View.VISIBLE);
		iv_emoticons_checked.setVisibility(View.INVISIBLE);
		btnContainer = (LinearLayout) findViewById(R.id.ll_btn_container);
		edittext_layout = (RelativeLayout) findViewById(R.id.edittext_layout);
		expressionViewpager = (ViewPager) findViewById(R.id.vPager);

		// The 79 names fill four pages of 20, 20, 20 and 19 icons, each page followed by a delete
		// key.
		reslist = getExpressionRes(79);
		List<View> views = new ArrayList<View>();

		View gv1 = getGridChildView(1);
		View gv2 = getGridChildView(2);
		View gv3 = getGridChildView(3);

		View gv4 = getGridChildView(4);

		views.add(gv1);
		views.add(gv2);
		views.add(gv3);
		views.add(gv4);
		expressionViewpager.setAdapter(new ViewPagerAdapter(views));

		edittext_layout.requestFocus();

		mEditTextContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {
			}
		});
		mEditTextContent.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				more.setVisibility(View.GONE);
				iv_emoticons_normal.setVisibility(View.VISIBLE);
				iv_emoticons_checked.setVisibility(View.INVISIBLE);
				expressionContainer.setVisibility(View.GONE);
				btnContainer.setVisibility(View.GONE);
			}
		});
		mEditTextContent.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!TextUtils.isEmpty(s)) {
					btnMore.setVisibility(View.VISIBLE);
					buttonSend.setVisibility(View.VISIBLE);
				} else {
					btnMore.setVisibility(View.VISIBLE);
					buttonSend.setVisibility(View.VISIBLE);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {
			}
		});
		centername = (TextView) findViewById(R.id.centername);
		leftimg = (LinearLayout) findViewById(R.id.leftimg);
		leftimg.setVisibility(View.VISIBLE);

		myScrollView = (PullToRefreshScrollView) findViewById(R.id.myScrollView);
		myScrollView.setPullRefreshEnabled(false);
		scrollView = myScrollView.getRefreshableView();
		scrollView.setVerticalScrollBarEnabled(false);

		final View view = LayoutInflater.from(this).inflate(
				R.layout.productinfo_layout, null);

		myGridView = (MyGridView) view.findViewById(R.id.myGridView);
		linear = (LinearLayout) view.findViewById(R.id.linear);
		// The adapter holds the ships list object itself. parseJSON clears and refills that same
		// list and calls notifyDataSetChanged, so ships must never be reassigned.
		shipinadapter = new ShiPinAdapter(this, ships);
		myGridView.setAdapter(shipinadapter);

		scrollView.addView(view);

		scrollView.setVisibility(View.GONE);
		mEditTextContent = (PasteEditText) findViewById(R.id.et_sendmessage);
		mListView = (MyListView) view.findViewById(R.id.mListView);
		fengmian_img = (ImageView) view.findViewById(R.id.fengmian_img);
		img = (RoundImageView) view.findViewById(R.id.img);
		nick = (TextView) view.findViewById(R.id.nick);
		area = (TextView) view.findViewById(R.id.area);
		jiaru_img = (ImageView) view.findViewById(R.id.jiaru_img);
		content_tv_move = (TextView) view.findViewById(R.id.content_tv_move);
		jiaru_num_tv = (TextView) view.findViewById(R.id.jiaru_num_tv);
		tuisong_linear = (LinearLayout) view.findViewById(R.id.tuisong_linear);
		loading = (ProgressBar) view.findViewById(R.id.loading);
		loading1 = (ProgressBar) view.findViewById(R.id.loading1);
		jubao_tv = (TextView) view.findViewById(R.id.jubao_tv);

		gonggao_content_tv = (TextView) view
				.findViewById(R.id.gonggao_content_tv);

		update_gonggao_tv = (TextView) view
				.findViewById(R.id.update_gonggao_tv);
		tuisong_tv = (TextView) view.findViewById(R.id.tuisong_tv);
		title_tv = (TextView) view.findViewById(R.id.title_tv);
		content_tv = (TextView) view.findViewById(R.id.content_tv);
		more_tv = (TextView) view.findViewById(R.id.more_tv);
		date_tv = (TextView) view.findViewById(R.id.date_tv);
		jiaru_rel = (RelativeLayout) view.findViewById(R.id.jiaru_rel);
		more_tupian_linear = (ImageView) view
				.findViewById(R.id.more_tupian_linear);
		more_pinglun_rel = (RelativeLayout) view
				.findViewById(R.id.more_pinglun_rel);
		more_pinglun_tv = (TextView) view.findViewById(R.id.more_pinglun_tv);
		zan_linear = (LinearLayout) view.findViewById(R.id.zan_linear);

		qunliao_img = (ImageView) view.findViewById(R.id.qunliao_img);
		qunliao_tv = (TextView) view.findViewById(R.id.qunliao_tv);
		vip_img = (ImageView) view.findViewById(R.id.vip_img);

		zan_img = (ImageView) view.findViewById(R.id.zan_img);
		zan_num_tv = (TextView) view.findViewById(R.id.zan_num_tv);
		pinglun_num_tv = (TextView) view.findViewById(R.id.pinglun_num_tv);

		gonggao_rel = (RelativeLayout) view.findViewById(R.id.gonggao_rel);

		iv_emoticons_normal = (ImageView) findViewById(R.id.iv_emoticons_normal);
		iv_emoticons_checked = (ImageView) findViewById(R.id.iv_emoticons_checked);
		iv_emoticons_normal.setVisibility(View.VISIBLE);
		iv_emoticons_checked.setVisibility(View.INVISIBLE);

		selectimg_horizontalScrollView = (HorizontalScrollView) findViewById(R.id.selectimg_horizontalScrollView);

		selectimg_horizontalScrollView = (HorizontalScrollView) findViewById(R.id.selectimg_horizontalScrollView);
		// dp must be read before gridviewInit, which sizes the attachment grid from it.
		dp = getResources().getDimension(R.dimen.dp);

		gridview = (GridView) this.findViewById(R.id.noScrollgridview);
		gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));

		gridviewInit();

		final View decorView = this.getWindow().getDecorView();

		final WindowManager wm = this.getWindowManager();

		ViewTreeObserver.OnGlobalLayoutListener keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {

				int displayheight = wm.getDefaultDisplay().getHeight();

				Rect rect = new Rect();

				decorView.getWindowVisibleDisplayFrame(rect);

				int dynamicHight = rect.bottom - rect.top;

				float radio = dynamicHight / (float) displayheight;

			}
		};
		decorView.getViewTreeObserver().addOnGlobalLayoutListener(
				keyboardListener);

	}

	public void initValue() {
		this.centername.setText("业务圈详情");

	}

	/**
	 * 最近更新:
	 */
	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		myScrollView.setLastUpdatedLabel(text);
	}

	/**
	 * 格式化时间
	 */
	private String formatDateTime(long time) {
		// A zero time yields an empty label instead of a formatted epoch.
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}

	/**
	 * Back first closes the panel holding the emoji pager and extra buttons, and restores the
	 * emoji toggle icons. The activity finishes only when that panel is already hidden.
	 */
	@Override
	public void onBackPressed() {
		if (more.getVisibility() == View.VISIBLE) {
			more.setVisibility(View.GONE);
			iv_emoticons_normal.setVisibility(View.VISIBLE);
			iv_emoticons_checked.setVisibility(View.INVISIBLE);
		} else {
			super.onBackPressed();
		}

	}

	/**
	 * Fetches the page JSON for pid as the current user, with no retries and a 5000 ms timeout.
	 * Without a network both refresh indicators are completed, so the header does not keep
	 * spinning.
	 */
	public void downrefsh() {

		boolean net = ((AppContext) getApplication()).isNetworkConnected();
		if (!net) {
			myScrollView.onPullDownRefreshComplete();
			myScrollView.onPullUpRefreshComplete();
			Toast.makeText(this, "网络未连接,请连接您的网络!", Toast.LENGTH_SHORT).show();
			return;
		}

		AjaxParams params = new AjaxParams();
		params.put("uid", AppContext.getInstance().getUserID() + "");
		params.put("pid", pid + "");

		final FinalHttp finalHttp = new FinalHttp();
		finalHttp.configRequestExecutionRetryCount(0);
		finalHttp.configTimeout(5000);
		finalHttp.post("http://app-server.example/json_productshow.php", params,
				new AjaxCallBack<String>() {
					public void onStart() {

					}

					@Override
					public void onSuccess(String t) {
						myScrollView.onPullDownRefreshComplete();
						myScrollView.onPullUpRefreshComplete();
						parseJSON(t);
						// The cache is written only when parseJSON reached the end of its try
						// block. A malformed or partial response therefore never replaces the
						// cached copy.
						if (lastParseOk)
						try {
							AppContext.getInstance().setDiskCache(
									"product_info" + pid, t);
						} catch (IOException e) {
							e.printStackTrace();
						}

					}

					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						myScrollView.onPullDownRefreshComplete();
						myScrollView.onPullUpRefreshComplete();
						setLastUpdateTime();

						Toast.makeText(ProductInfoActivity.this, "网络缓慢，请重试。",
								Toast.LENGTH_SHORT).show();
					}

				});

	}

	private TextView more_pinglun_tv;
	private List<ShiPinBean> ships = new ArrayList<ShiPinBean>();
	/**
	 * Set false at the start of parseJSON and true only after every field has parsed. downrefsh
	 * reads it right after the call.
	 */
	private boolean lastParseOk;

	/**
	 * Expects an object holding productshow (the item) and pinglun (the comments array). A missing
	 * key or wrong type throws JSONException and returns early: views set so far keep their new
	 * values, lastParseOk stays false, and the share fields after the try block keep their
	 * previous values.
	 */
	@SuppressLint("NewApi")
	public void parseJSON(String str) {
		// The body, the input bar and the click listeners become active before parsing starts, so
		// even a response that fails to parse leaves the page shown.
		rl_bottom.setVisibility(View.VISIBLE);
		scrollView.setVisibility(View.VISIBLE);
		qunliao_tv.setVisibility(View.VISIBLE);
		zan_linear.setOnClickListener(this);
		qunliao_img.setOnClickListener(this);
		// Clearing before parsing keeps repeated refreshes from duplicating comments.
		list.clear();
		lastParseOk = false;

		try {

			JSONObject obj = new JSONObject(str);
			Log.e("json", str);
			JSONObject oj = obj.getJSONObject("productshow");

			JSONArray array = obj.getJSONArray("pinglun");

			img.setOnClickListener(this);
			cnname = oj.getString("cnname");
			nick.setText(oj.getString("cnname"));

			szd = oj.getString("szd");
			area.setText("( " + oj.getString("szd") + " )");

			picurlz = oj.getString("picurlz");
			picurlx = oj.getString("picurlx");
			upicx = oj.getString("upicx");
			picurl = oj.getString("picurl");
			
			// UtilAsyncBitmap.set picks the placeholder drawable used by the get call that
			// follows. The avatar URL is built only for a non-empty upicx.
			if (!"".equals(upicx) && upicx != null) {
				AppContext.UtilAsyncBitmap.set(R.drawable.group_icon);
				AppContext.UtilAsyncBitmap.get("http://app-server.example/" + upicx, img);
			}

			gonggao_rel.setVisibility(View.VISIBLE);
			gg = oj.getString("gg");
			gonggao_content_tv.setText(gg);

			title = oj.getString("title");
			title_tv.setText(title);

			content = oj.getString("jianjie");
			content_tv_move.setText(oj.getString("jianjie"));

			// Descriptions of 50 or more characters are cut. A 60-character text shows its first
			// 50 characters plus "..." in content_tv, while the full text stays in content_tv_move
			// for the more_tv toggle. At 49 characters the full text is shown and more_tv is
			// hidden.
			if (oj.getString("jianjie").length() >= 50) {
				content_tv.setText(oj.getString("jianjie").substring(0, 50)
						+ "...");
				more_tv.setVisibility(View.VISIBLE);
				more_tv.setOnClickListener(this);
			} else {
				content_tv.setText(oj.getString("jianjie"));
				more_tv.setVisibility(View.GONE);
			}

			if (picurlz != null && !"".equals(picurlz)) {
				AppContext.UtilAsyncBitmap.set(R.drawable.empty_photo_big);
				AppContext.UtilAsyncBitmap.get("http://app-server.example/" + picurlz, fengmian_img);

				Log.e("封面", "http://app-server.example/" + picurlz);
			}

			fengmian_img.setOnClickListener(this);
			date_tv.setVisibility(View.VISIBLE);
			date_tv.setText(oj.getString("time"));

			mobile = oj.getString("mobile");
			vipuser = oj.getInt("vipuser");
			userjr = oj.getInt("userjr");

			vip_img.setVisibility(View.VISIBLE);

			if (vipuser == 0) {
				vip_img.setVisibility(View.INVISIBLE);
			} else {
				vip_img.setVisibility(View.VISIBLE);
			}

			uid = oj.getInt("uid");

			usergz = oj.getInt("usergz");

			// When the viewer owns the item, the report and guanzhu controls are hidden. The same
			// uid test further down shows update_gonggao_tv and tuisong_linear only to the owner.
			if (AppContext.getInstance().getUserID() == uid) {
				jubao_tv.setVisibility(View.INVISIBLE);
				guanzhu_linear.setVisibility(View.GONE);
				guanzhu_img.setVisibility(View.GONE);
				guanzhu_tv.setVisibility(View.GONE);
			} else {
				jubao_tv.setVisibility(View.VISIBLE);
				guanzhu_linear.setVisibility(View.VISIBLE);
				guanzhu_img.setVisibility(View.VISIBLE);
				guanzhu_tv.setVisibility(View.VISIBLE);
			}
			jubao_tv.setText("举报");
			jubao_tv.setOnClickListener(this);

			// The guanzhu_linear click handler flips between these same two label and drawable
			// states.
			if (usergz == 0) {
				guanzhu_tv.setText("已关注");
				this.guanzhu_img.setBackground(getResources().getDrawable(
						R.drawable.xin1));
				guanzhu_tv.setOnClickListener(this);

			} else {

				guanzhu_tv.setText("关注");

				this.guanzhu_img.setBackground(getResources().getDrawable(
						R.drawable.xin));
				guanzhu_tv.setOnClickListener(this);

			}
			userzan = oj.getInt("userzan");
			zan_linear.setVisibility(View.VISIBLE);
			zan = oj.getInt("zan");
			quantity = oj.getInt("quantity");
			pinglun_num_tv.setText("    ( " + quantity + " )");
			jrcp = oj.getString("jrcp");

			rl = oj.getString("rl");
			// Entries in sp with an empty title are skipped. A missing title or link key aborts
			// the whole parse through JSONException.
			JSONArray jsonarray = oj.getJSONArray("sp");
			
			ships.clear();
			for (int j = 0; j < jsonarray.length(); j++) {

				ShiPinBean bean = new ShiPinBean();

				JSONObject jr = jsonarray.getJSONObject(j);
				if(jr.getString("title") != null){
					if(!"".equals(jr.getString("title"))){
						bean.setTitle(jr.getString("title"));
						bean.setLink(jr.getString("link"));
						ships.add(bean);
					}
				}
			}

			shipinadapter.notifyDataSetChanged();

			this.jiaru_rel.setOnClickListener(this);

			// Both branches show the same count; only the color differs.
			if (userzan == 0) {
				zan_num_tv.setTextColor(Color.parseColor("#FC6463"));
				zan_num_tv.setText("赞" + "(" + zan + ")");
			} else {
				zan_num_tv.setTextColor(Color.parseColor("#9A9A9A"));
				zan_num_tv.setText("赞" + "(" + zan + ")");
			}

			if (userjr == 0) {
				jiaru_num_tv.setTextColor(Color.parseColor("#FC6463"));
				jiaru_num_tv.setText("已加入(" + jrcp + ")");
			} else {
				jiaru_num_tv.setText("加入(" + jrcp + ")");
				jiaru_num_tv.setTextColor(Color.parseColor("#9A9A9A"));
			}

			if (uid == AppContext.getInstance().getUserID()) {
				update_gonggao_tv.setVisibility(View.VISIBLE);
			} else {
				update_gonggao_tv.setVisibility(View.GONE);
			}

			zan_linear.setVisibility(View.VISIBLE);

			// Each element becomes a PinglunBean. userpic is stored three times (touxiang URL,
			// userpic, userpicx) and conpic twice.
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonobject = array.getJSONObject(i);

				PinglunBean bean = new PinglunBean();

				bean.setAddress(jsonobject.getString("szd"));
				bean.setContent(jsonobject.getString("plcon"));
				bean.setDate(jsonobject.getString("pltime"));
				bean.setNick(jsonobject.getString("cnname"));
				bean.setTouxiangUrl(jsonobject.getString("userpic"));
				bean.setImgUrl(jsonobject.getString("conpic"));
				bean.setId(jsonobject.getInt("id"));
				bean.setUid(jsonobject.getInt("uid"));
				bean.setConpicx(jsonobject.getString("conpicx"));
				bean.setUserpic(jsonobject.getString("userpic"));
				bean.setUserpicx(jsonobject.getString("userpic"));
				bean.setConpic(jsonobject.getString("conpic"));

				list.add(bean);
			}

			// A new adapter is built on every parse, unlike the video grid, which keeps its
			// adapter.
			adapter = new All_PinglunAdapter(this, list);
			mListView.setAdapter(adapter);

			tsnum = oj.getInt("tsnum");

			Log.e("VIP推送次数", tsnum + "");

			if (AppContext.getInstance().getUserID() == uid) {
				tuisong_linear.setVisibility(View.VISIBLE);
				tuisong_linear.setOnClickListener(this);
				tuisong_tv.setText("推送(" + tsnum + ")");
			} else {
				tuisong_linear.setVisibility(View.GONE);
			}
			lastParseOk = true;

		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}

		// Share data is rebuilt only after a complete parse. The link carries pid, and the share
		// image is the picurlz cover.
		sharetitle = title;

		link = "http://www.app-server.example/share/share.php?id=" + pid;
		fx_img_url = "http://app-server.example/" + picurlz;

		// setData is called twice: first with the owner's mobile and upicx, then with the item
		// title and picurlx.
		UserBeanJSON.setData(mobile, cnname, szd, uid, upicx);
		UserBeanJSON.setData(title, cnname, szd, uid, picurlx);

	}

	/**
	 * Dispatches by view id. Several cases repeat the network check and return early, so their
	 * state changes happen only while connected.
	 */
	@SuppressLint("NewApi")
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.img:
			Intent userIntent = new Intent();
			userIntent.setClass(this, UserInfoActivity.class);
			Bundle userBundle = new Bundle();
			userBundle.putInt("uid", uid);
			userIntent.putExtras(userBundle);
			startActivity(userIntent);
			break;

		case R.id.iv_emoticons_normal:
			more.setVisibility(View.VISIBLE);
			iv_emoticons_normal.setVisibility(View.INVISIBLE);
			iv_emoticons_checked.setVisibility(View.VISIBLE);
			btnContainer.setVisibility(View.GONE);
			expressionContainer.setVisibility(View.VISIBLE);

			hideKeyboard();
			break;
		case R.id.iv_emoticons_checked:
			iv_emoticons_normal.setVisibility(View.VISIBLE);
			iv_emoticons_checked.setVisibility(View.INVISIBLE);
			btnContainer.setVisibility(View.VISIBLE);
			expressionContainer.setVisibility(View.GONE);
			more.setVisibility(View.GONE);

			break;

		case R.id.btn_more:

			if (more.getVisibility() == View.GONE) {
				System.out.println("more gone");
				hideKeyboard();
				more.setVisibility(View.VISIBLE);
				btnContainer.setVisibility(View.VISIBLE);

				expressionContainer.setVisibility(View.GONE);

			} else {
				if (expressionContainer.getVisibility() == View.VISIBLE) {
					expressionContainer.setVisibility(View.GONE);
					btnContainer.setVisibility(View.VISIBLE);
					iv_emoticons_normal.setVisibility(View.VISIBLE);
					iv_emoticons_checked.setVisibility(View.INVISIBLE);
				} else {
					more.setVisibility(View.GONE);

				}

			}

			break;
		case R.id.btn_send:
			// The trimmed text only gates the confirmation prompt; setPinlun later sends the
			// untrimmed field content. Request 300 with result 100 leads to setPinlun.
			String tmpcontent = mEditTextContent.getText().toString().trim();
			if (tmpcontent != null && !"".equals(tmpcontent)) {
				startActivityForResult(new Intent(this, MyAlertDialog.class)
						.putExtra("submit_pinglun", true)
						.putExtra("msg", "是否提交评论!").putExtra("cancel", true),
						300);
			} else {
				Toast.makeText(this, "请输入评论内容!", Toast.LENGTH_SHORT)
						.show();
			}
			break;

		case R.id.leftimg:
			finish();
			break;

		case R.id.jubao_tv:
			Intent jubaoIntent = new Intent();
			jubaoIntent.putExtra("circle_id", pid + "").putExtra("type", "1");
			jubaoIntent.setClass(this, ReportActivity.class);
			startActivity(jubaoIntent);
			break;
		case R.id.more_tv:

			if (more_tv.getText().toString().equals("点击查看更多")) {
				content_tv.setVisibility(View.GONE);
				content_tv_move.setVisibility(View.VISIBLE);
				more_tv.setText("收起");
			} else {
				content_tv.setVisibility(View.VISIBLE);
				content_tv_move.setVisibility(View.GONE);
				more_tv.setText("点击查看更多");
			}

			break;

		// The owner, and a viewer whose userjr is already 0, are sent to FriendsListActivity for
		// this pid instead of joining. Otherwise joining is refused once jrcp reaches rl, for
		// example jrcp "20" with rl "20".
		case R.id.jiaru_rel:

			boolean net = ((AppContext) getApplication()).isNetworkConnected();
			if (!net) {
				Toast.makeText(this, "网络未连接,请连接您的网络!", Toast.LENGTH_SHORT).show();
				return;
			}

			if (uid == AppContext.getInstance().getUserID()) {
				Intent friendsIntent = new Intent();
				friendsIntent.setClass(this, FriendsListActivity.class);
				Bundle friendsBundle = new Bundle();
				friendsBundle.putInt("pid", pid);
				friendsIntent.putExtras(friendsBundle);
				startActivity(friendsIntent);
				return;
			}

			if (userjr == 0) {
				Intent friendsIntent = new Intent();
				friendsIntent.setClass(this, FriendsListActivity.class);
				Bundle friendsBundle = new Bundle();
				friendsBundle.putInt("pid", pid);
				friendsIntent.putExtras(friendsBundle);
				startActivity(friendsIntent);
				return;
			}
			if (Integer.parseInt(jrcp) >= Integer.parseInt(rl)) {
				Toast.makeText(this, "该业务圈人已满!", Toast.LENGTH_SHORT).show();
				return;
			}

			// The control is disabled and its label swapped for a spinner until the server
			// replies. Every reply path below restores both.
			this.jiaru_rel.setEnabled(false);
			jiaru_rel.setClickable(false);
			loading.setVisibility(View.VISIBLE);
			jiaru_num_tv.setVisibility(View.GONE);


			// The group lookup is a blocking SDK call, so it runs off the main thread, and only
			// the first public group whose name equals title is joined. An EaseMobException is
			// only logged, and the server request is still posted afterwards on the UI thread.
			new Thread(new Runnable() {

				@Override
				public void run() {

					try {
						List<EMGroupInfo> groupsList = EMGroupManager.getInstance()
								.getAllPublicGroupsFromServer();
						if (groupsList != null) {
							for (int i = 0; i < groupsList.size(); i++) {
								if (groupsList.get(i).getGroupName()
										.equals(title)) {
									EMGroupManager.getInstance().joinGroup(
											groupsList.get(i).getGroupId());
									break;
								}
							}
						}

					} catch (EaseMobException e1) {
						e1.printStackTrace();
					}

					runOnUiThread(new Runnable() {
						@Override
						public void run() {

							AjaxParams params = new AjaxParams();
							params.put("userid", AppContext.getInstance()
									.getUserID() + "");
							params.put("pid", pid + "");

							final FinalHttp finalHttp = new FinalHttp();
							finalHttp.configRequestExecutionRetryCount(0);
							finalHttp.configTimeout(5000);
							finalHttp.post("http://app-server.example/json_user_jr.php", params,
									new AjaxCallBack<String>() {
										public void onStart() {
										}

										public void onSuccess(String t) {

											try {
												JSONObject obj = new JSONObject(
														t);
												int message = obj.getInt("message");
												// message 0 means success. userjr becomes 0 and jrcp
												// is raised locally, so "4" becomes "5", without
												// fetching the page again.
												if (message == 0) {
													userjr = 0;
													jiaru_rel.setEnabled(true);
													jiaru_rel
															.setClickable(true);
													jiaru_num_tv
															.setVisibility(View.VISIBLE);
													loading.setVisibility(View.GONE);
													jrcp = (Integer
															.parseInt(jrcp) + 1)
															+ "";
													jiaru_num_tv
															.setTextColor(Color
																	.parseColor("#FC6463"));
													jiaru_num_tv
															.setText("已加入("
																	+ jrcp
																	+ ")");
												} else {
													jiaru_rel.setEnabled(true);
													jiaru_rel
															.setClickable(true);
													loading.setVisibility(View.GONE);
													jiaru_num_tv
															.setVisibility(View.VISIBLE);
													Toast.makeText(
															ProductInfoActivity.this,
															"未加入成功!",
															Toast.LENGTH_SHORT)
															.show();
												}
											} catch (JSONException e) {
												e.printStackTrace();
												jiaru_rel.setEnabled(true);
												jiaru_rel.setClickable(true);
												loading.setVisibility(View.GONE);
												jiaru_num_tv.setVisibility(View.VISIBLE);
											}
										}

										public void onFailure(Throwable t,
												int errorNo, String strMsg) {
											jiaru_rel.setEnabled(true);
											jiaru_rel.setClickable(true);
											loading.setVisibility(View.GONE);
											jiaru_num_tv.setVisibility(View.VISIBLE);
											Toast.makeText(
													ProductInfoActivity.this,
													"网络缓慢，请重试。",
													Toast.LENGTH_SHORT).show();
										}

									});

						}
					});

				}
			}).start();
			break;

		case R.id.zan_linear:

			boolean nets = ((AppContext) getApplication()).isNetworkConnected();
			if (!nets) {
				Toast.makeText(this, "网络未连接,请连接您的网络!", Toast.LENGTH_SHORT).show();
				return;
			}

			// Only userzan 1 allows a zan. The count and flag change before the request is sent.
			// onSuccess leaves that change in place whatever message holds, while onFailure rolls
			// it back.
			if (userzan == 1) {
				zan_num_tv.setTextColor(Color.parseColor("#FC6463"));
				zan++;
				zan_num_tv.setText("赞" + "(" + zan + ")");

				userzan = 0;
				AjaxParams params = new AjaxParams();
				params.put("userid", AppContext.getInstance().getUserID() + "");
				params.put("pid", pid + "");

				final FinalHttp finalHttp = new FinalHttp();
				finalHttp.configRequestExecutionRetryCount(0);
				finalHttp.configTimeout(5000);
				finalHttp.post("http://app-server.example/json_user_zan.php", params,
						new AjaxCallBack<String>() {
							public void onStart() {

							}

							@Override
							public void onSuccess(String t) {

								try {
									JSONObject obj = new JSONObject(t);
									int message = obj.getInt("message");
								} catch (JSONException e) {
									e.printStackTrace();
								}

							}

							public void onFailure(Throwable t, int errorNo,
									String strMsg) {
								zan--;
								userzan = 1;
								zan_num_tv.setTextColor(Color.parseColor("#9A9A9A"));
								zan_num_tv.setText("赞" + "(" + zan + ")");
								Toast.makeText(ProductInfoActivity.this,
										"网络缓慢，请重试。", Toast.LENGTH_SHORT).show();
							}

						});
			} else {
				Toast.makeText(this, "已赞过", Toast.LENGTH_SHORT).show();
			}

			break;

		case R.id.qunliao_img:

			// Requires userjr 0 unless the viewer owns the item. The group list is fetched on a
			// worker thread into the groupsList field, and message 1 hands over to handler. On an
			// exception the field is set to null first, so handler shows the error toast.
			linear.requestFocus();
			if (userjr != 0
					&& uid != AppContext.getInstance().getUserID()) {
				Toast.makeText(this, "请先加入业务圈!", Toast.LENGTH_SHORT)
						.show();
				return;
			}

			loading1.setVisibility(View.VISIBLE);
			qunliao_tv.setVisibility(View.GONE);

			new Thread() {
				public void run() {
					try {
						groupsList = EMGroupManager.getInstance()
								.getAllPublicGroupsFromServer();
						Message msg = new Message();
						msg.what = 1;
						handler.sendMessage(msg);
					} catch (EaseMobException e) {
						e.printStackTrace();
						groupsList = null;
						handler.sendEmptyMessage(1);
					}

				};
			}.start();

			break;

		case R.id.tuisong_linear:
			// A tsnum of 0 or below refuses the push. Otherwise the prompt states the count left
			// after this push, so tsnum 3 shows 2. Confirmation returns as request 1000.
			if (tsnum <= 0) {
				Toast.makeText(this, "今日推送已用完,请明天在来", Toast.LENGTH_SHORT)
						.show();
			} else {
				startActivityForResult(new Intent(this, MyAlertDialog.class)
						.putExtra("tusong", true)
						.putExtra("msg", "是否推送该业务," + "推送完今日您还剩余"
								+ (tsnum - 1) + "次").putExtra("cancel", true),
						1000);
			}

			break;

		case R.id.update_gonggao_tv:
			Intent noticeIntent = new Intent();
			Bundle noticeBundle = new Bundle();
			noticeIntent.setClass(this, NoticeActivity.class);
			noticeBundle.putString("gg", gg);
			noticeBundle.putInt("pid", pid);
			noticeIntent.putExtras(noticeBundle);
			startActivity(noticeIntent);
			break;
		case R.id.fengmian_img:
			// Opens the full picurl image, while the header shows the picurlz cover.
			imageBrower(0, new String[] { "http://app-server.example/" + picurl });
			break;
		case R.id.more_tupian_linear:
			Intent zutuIntent = new Intent();
			zutuIntent.setClass(this, ChanPinZuTuActivity.class);
			Bundle zutuBundle = new Bundle();
			zutuBundle.putInt("pid", pid);
			zutuBundle.putInt("uid", uid);
			zutuBundle.putString("title", title);
			zutuIntent.putExtras(zutuBundle);
			startActivity(zutuIntent);
			break;

		case R.id.more_pinglun_rel:
			Intent pinglunIntent = new Intent();
			pinglunIntent.setClass(this, AllPingLunActivity.class);
			Bundle pinglunBundle = new Bundle();
			pinglunBundle.putInt("pid", pid);
			pinglunIntent.putExtras(pinglunBundle);
			startActivity(pinglunIntent);
			break;

		case R.id.more_pinglun_tv:
			Intent pinglunTvIntent = new Intent();
			pinglunTvIntent.setClass(this, AllPingLunActivity.class);
			Bundle pinglunTvBundle = new Bundle();
			pinglunTvBundle.putInt("pid", pid);
			pinglunTvIntent.putExtras(pinglunTvBundle);
			startActivity(pinglunTvIntent);
			break;
		// Both WeChat targets call shareWX with identical arguments.
		case R.id.weixin_rel:
			AppContext.UmengShare.shareWX(this, content, sharetitle, fx_img_url,
					link);
			break;
		case R.id.friend_circle_rel:
			AppContext.UmengShare.shareWX(this, content, sharetitle, fx_img_url,
					link);
			break;
		case R.id.qq_rel:
			AppContext.UmengShare.shareQQ(this, content, sharetitle, fx_img_url,
					link);
			break;
		case R.id.kongjian_rel:
			AppContext.UmengShare.shareQzone(this, content, sharetitle, fx_img_url,
					link);

			break;

		case R.id.share_iv:

			// Request 800. On confirmation, onActivityResult opens PopupWindows anchored to
			// share_iv.
			startActivityForResult(new Intent(this, MyAlertDialog.class)
					.putExtra("fenxiangsonghuiyuan", true)
					.putExtra("msg", "立即分享,即赠送免费3个月会员")
					.putExtra("cancel", true), 800);

			break;

		case R.id.guanzhu_linear:
			boolean linternet = ((AppContext) getApplication())
					.isNetworkConnected();
			if (!linternet) {
				Toast.makeText(this, "网络未连接,请连接您的网络!", Toast.LENGTH_SHORT).show();
				return;
			}
			// The state flips before the request and is not restored on failure; only a toast is
			// shown. AppContext.guangzhu is set to 1 only on the change from 0 to 1.
			if (usergz == 0) {
				guanzhu_tv.setText("关注");
				this.guanzhu_img.setBackground(getResources().getDrawable(
						R.drawable.xin));
				AppContext.getInstance().guangzhu = 1;
				usergz = 1;

			} else {
				usergz = 0;
				guanzhu_tv.setText("已关注");
				this.guanzhu_img.setBackground(getResources().getDrawable(
						R.drawable.xin1));
			}

			AjaxParams params = new AjaxParams();
			params.put("userid", AppContext.getInstance().getUserID() + "");
			params.put("pid", pid + "");

			final FinalHttp finalHttp = new FinalHttp();
			finalHttp.configRequestExecutionRetryCount(0);
			finalHttp.configTimeout(5000);
			finalHttp.post("http://app-server.example/json_user_gz.php", params,
					new AjaxCallBack<String>() {
						public void onStart() {
						}

						@Override
						public void onSuccess(String t) {

							try {
								JSONObject obj = new JSONObject(t);
								int message = obj.getInt("message");
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}

						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							Toast.makeText(ProductInfoActivity.this,
									"网络缓慢，请重试。", Toast.LENGTH_SHORT).show();
						}

					});
			break;

		default:
			break;
		}

	}

	/**
	 * Opens ImagePagerActivity at position within urls, with a fixed name extra and an empty time
	 * extra.
	 */
	private void imageBrower(int position, String[] urls) {
		Intent intent = new Intent(this, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		intent.putExtra("name", "封面");
		intent.putExtra("time", "");
		startActivity(intent);
	}

	/**
	 * Writes a downscaled JPEG copy at quality 60 into the album directory under the same file
	 * name, but returns the source path. Any exception yields an empty string.
	 */
	private String save1(String path) {
		String path1 = "";
		File f = null;
		FileOutputStream fos;
		try {
			f = new File(path);
			Bitmap bm = PictureUtil.getSmallBitmap(path);
			fos = new FileOutputStream(
					new File(PictureUtil.getAlbumDir(), f.getName()));// 将要保存图片的路径
			bm.compress(Bitmap.CompressFormat.JPEG, 60, fos);
			path1 = f.getPath();
		} catch (Exception e) {

		}

		return path1;
	}

	/**
	 * Posts the comment text. If FilePath is set, it also posts that picture encoded by
	 * PictureUtil.bitmapToString2; otherwise conpic is sent empty. The timeout is 50000 ms, ten
	 * times that of the other requests here, and a cancelable progress dialog covers the wait.
	 */
	public void setPinlun() {

		boolean net = ((AppContext) getApplication()).isNetworkConnected();
		if (!net) {
			Toast.makeText(this, "网络未连接,请连接您的网络!", Toast.LENGTH_SHORT).show();
			return;
		}

		final FinalHttp finalHttp = new FinalHttp();
		finalHttp.configRequestExecutionRetryCount(0);
		finalHttp.configTimeout(50000);

		final ProgressDialog pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setCancelable(true);
		pd.setMessage("正在提交...");
		pd.show();

		AjaxParams params = new AjaxParams();
		params.put("userid", AppContext.getInstance().getUserID() + "");
		params.put("pid", pid + "");
		params.put("con", mEditTextContent.getText().toString());

		if (!FilePath.equals("")) {

			String string = PictureUtil.bitmapToString2(FilePath);
			params.put("conpic", string);

		} else {
			params.put("conpic", "");
		}

		finalHttp.post("http://app-server.example/json_user_pl.php", params,
				new AjaxCallBack<String>() {
					public void onStart() {

					}

					@Override
					public void onSuccess(final String t) {

						if (pd != null) {
							pd.dismiss();
						}

						try {
							final JSONObject obj = new JSONObject(t);

							String message = obj.getString("message");

							// On message "0" the page reloads through initPull and the input,
							// panels, attachment lists and grid are reset. Any other message keeps
							// the text and the picture for another try.
							if (message.equals("0")) {
								Toast.makeText(ProductInfoActivity.this, "评论成功!",
										Toast.LENGTH_SHORT).show();
								initPull();
								mEditTextContent.setText("");
								btnContainer.setVisibility(View.GONE);
								expressionContainer.setVisibility(View.GONE);
								iv_emoticons_normal.setVisibility(View.VISIBLE);
								iv_emoticons_checked.setVisibility(View.INVISIBLE);
								btnMore.setVisibility(View.VISIBLE);
								// New lists are assigned rather than the old ones cleared.
								// FilePath is emptied so the next comment carries no picture.
								bmp = new ArrayList<Bitmap>();

								drr = new ArrayList<String>();
								FilePath = "";

								gridviewInit();
							} else {
								Toast.makeText(ProductInfoActivity.this, "评论失败!",
										Toast.LENGTH_SHORT).show();
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						if (pd != null) {
							pd.dismiss();
						}
						
						Toast.makeText(ProductInfoActivity.this, "网络缓慢，请重试。",
								Toast.LENGTH_SHORT).show();
					}

				});

	}

	/**
	 * 隐藏软键盘
	 */
	private void hideKeyboard() {
		// Skipped when the window's soft input mode is exactly SOFT_INPUT_STATE_HIDDEN, and when
		// nothing has focus, since the token comes from the focused view.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				manager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 生成第i页表情的GridView
	 * */
	private View getGridChildView(int i) {
		View view = View.inflate(this, R.layout.expression_gridview, null);
		ExpandGridView gv = (ExpandGridView) view.findViewById(R.id.gridview);
		List<String> list = new ArrayList<String>();

		// Each page takes a fixed slice of reslist: page 1 indices 0-19, page 2 20-39, page 3
		// 40-59, page 4 from 60 to the end. Any other i yields only the delete key, which is
		// always appended last.
		if (i == 1) {
			List<String> list1 = reslist.subList(0, 20);
			list.addAll(list1);
		} else if (i == 2) {
			List<String> list2 = reslist.subList(20, 40);
			list.addAll(list2);
		} else if (i == 3) {
			List<String> list2 = reslist.subList(40, 60);
			list.addAll(list2);
		} else if (i == 4) {
			List<String> list2 = reslist.subList(60, reslist.size());
			list.addAll(list2);
		}
		list.add("delete_expression");

		final ExpressionAdapter expressionAdapter = new ExpressionAdapter(this,
				1, list);
		gv.setAdapter(expressionAdapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A name such as e5 is looked up as a public static field of SmileUtils, and its
				// value is converted to smiley text appended at the end of the field. Every
				// exception, including a missing field, is swallowed.
				String filename = expressionAdapter.getItem(position);
				try {
					if (!filename.equals("delete_expression")) { // 不是删除键，显示表情
						// 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类

						Class clz = Class.forName("com.belrivel.app.common.SmileUtils");
						Field field = clz.getField(filename);
						mEditTextContent.append(SmileUtils.getSmiledText(
								ProductInfoActivity.this,
								(String) field.get(null)));

					} else { // 删除文字或者表情
						if (!TextUtils.isEmpty(mEditTextContent.getText())) {

							int selectionStart = mEditTextContent
									.getSelectionStart();// 获取光标的位置
							if (selectionStart > 0) {
								String body = mEditTextContent.getText()
										.toString();
								String tempStr = body.substring(0,
										selectionStart);
								// Deleting removes a whole emoji token when the text from the last
								// "[" before the cursor is a SmileUtils key. For "ab[x]" with the
								// cursor at 5, i is 2 and "[x]" goes if it is a key; otherwise one
								// character before the cursor goes.
								int i = tempStr.lastIndexOf("[");// 获取最后一个表情的位置
								if (i != -1) {
									CharSequence cs = tempStr.substring(i,
											selectionStart);
									if (SmileUtils.containsKey(cs.toString()))
										mEditTextContent.getEditableText()
												.delete(i, selectionStart);
									else
										mEditTextContent.getEditableText()
												.delete(selectionStart - 1,
														selectionStart);
								} else {
									mEditTextContent.getEditableText().delete(
											selectionStart - 1, selectionStart);
								}
							}
						}
					}
				} catch (Exception e) {
				}

			}
		});
		return view;
	}

	/**
	 * Gives the horizontal grid one fixed column per cell: a single placeholder cell when no
	 * picture is attached, else one cell per picture. Each column is (int)(9.4 * dp) px, so dp 3.0
	 * gives 28 px columns and two pictures a 56 px grid.
	 */
	public void gridviewInit() {
		adaptera = new GridAdapter(this);
		adaptera.setSelectedPosition(0);
		int size;
		if (bmp.size() < 1) {
			size = bmp.size() + 1;

		} else {
			size = bmp.size();
		}

		ViewGroup.LayoutParams params = gridview.getLayoutParams();

		int width = (int) (9.4f * dp) * size;

		params.width = width;
		gridview.setLayoutParams(params); // 重点
		gridview.setColumnWidth((int) (9.4f * dp)); // 重点
		gridview.setStretchMode(GridView.NO_STRETCH);
		gridview.setNumColumns(size); // 重点

		gridview.setAdapter(adaptera);
		gridview.setOnItemClickListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 100 together with request 300, 800 or 1000 confirms the matching MyAlertDialog
		// prompt started from onClick.
		if (resultCode == 100 && requestCode == 300) {
			setPinlun();
		}

		if (resultCode == 100 && requestCode == 800) {
			new PopupWindows(ProductInfoActivity.this, share_iv);
		}
		if (resultCode == 100 && requestCode == 1000) {

			AjaxParams params = new AjaxParams();

			params.put("pid", pid + "");

			final FinalHttp finalHttp = new FinalHttp();
			finalHttp.configRequestExecutionRetryCount(0);
			finalHttp.configTimeout(5000);
			// Only pid is posted. The progress dialog is created in onStart, so it exists before
			// either completion callback dismisses it; on message "0", tsnum drops by one and the
			// label is refreshed.
			finalHttp.post("http://app-server.example/json_push_pro.php", params,
					new AjaxCallBack<String>() {

						public void onStart() {

							progressDialog = new ProgressDialog(
									ProductInfoActivity.this);
							progressDialog.setMessage("正在推送,请稍候...");
							progressDialog.setCanceledOnTouchOutside(false);
							progressDialog.setCancelable(true);
							progressDialog.show();
						}

						public void onSuccess(String str) {
							if (progressDialog != null) {
								progressDialog.dismiss();
							}
							try {
								JSONObject obj = new JSONObject(str);
								String message1 = obj.getString("message");
								if ("0".equals(message1)) {
									tsnum--;
									tuisong_linear.setVisibility(View.VISIBLE);
									tuisong_tv.setText("推送(" + tsnum + ")");
									Toast.makeText(ProductInfoActivity.this,
											"推送成功!", Toast.LENGTH_SHORT).show();

								} else {
									Toast.makeText(ProductInfoActivity.this,
											"推送失败!", Toast.LENGTH_SHORT).show();

								}

							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							if (progressDialog != null) {
								progressDialog.dismiss();
							}

							Toast.makeText(ProductInfoActivity.this,
									"网络缓慢，请重试。", Toast.LENGTH_SHORT).show();
						}

					});
		}

		switch (requestCode) {
		case TAKE_PICTURE:
			if (resultCode == RESULT_OK) {
				// Only one attachment is allowed: camera and gallery results are ignored while drr
				// already holds a path.
				if (drr.size() < 1) {
					if (resultCode == RESULT_OK) {
						startPhotoZoom(photoUri);
					}
				}
			}
			break;
		case RESULT_LOAD_IMAGE:

			if (resultCode == RESULT_OK) {
				if (drr.size() < 1) {
					if (resultCode == RESULT_OK) {
						if (data != null) {
							// The picked image goes to startPhotoZoom, which appends the crop
							// output path to drr. Its original file path, read from MediaStore, is
							// stored in FilePath for upload.
							Uri uri = data.getData();
							if (uri != null) {
								startPhotoZoom(uri);
							}
							String[] proj = { MediaStore.Images.Media.DATA };
							Cursor cursor = managedQuery(uri, proj, null, null,
									null);
							int column_index = cursor
									.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
							cursor.moveToFirst();
							String path = cursor.getString(column_index);
							this.FilePath = path;
						}
					}
				}
			}

			break;
		case CUT_PHOTO_REQUEST_CODE:
			if (resultCode == RESULT_OK) {
				if (resultCode == RESULT_OK) {
					if (data != null) {
						// Reads the path startPhotoZoom appended last. Its 200x200 thumbnail joins
						// bmp at the same index, keeping drr and bmp aligned.
						Bitmap bitmap = Bimp.getLoacalBitmap(drr.get(drr.size() - 1));
						PhotoActivity.bitmap.add(bitmap);

						Bimp.createFramedPhoto(480, 480, bitmap, (int) (dp * 1.6F));

						bmp.add(ImageUtils.loadImgThumbnail(
								drr.get(drr.size() - 1), 200, 200));

						gridviewInit();
					}
				}
			} else if (!drr.isEmpty()) {
				drr.remove(drr.size() - 1);
				FilePath = "";
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Request codes for the picture flow. They differ from the dialog codes 300, 800 and 1000
	 * handled above.
	 */
	private static final int TAKE_PICTURE = 0;
	private static final int CUT_PHOTO_REQUEST_CODE = 2;
	private static final int RESULT_LOAD_IMAGE = 1;
	/**
	 * Source path of the attached picture, or empty when none is attached; setPinlun uploads from
	 * here.
	 */
	String FilePath = "";
	private static final int SELECTIMG_SEARCH = 3;

	/**
	 * Names the file by the current time to the second and records SDPATH + name + ".JPEG" in drr
	 * before launching the system crop. The crop asks for a square 480x480 output written to a
	 * file instead of returned as data, and CUT_PHOTO_REQUEST_CODE reads the drr entry back.
	 */
	private void startPhotoZoom(Uri uri) {

		try {

			// 图片的名称信息
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmss");
			String address = sdf.format(new Date());
			if (!FileUtils.isFileExist("")) {
				FileUtils.createSDDir("");
			}
			drr.add(FileUtils.SDPATH + address + ".JPEG");

			Uri imageUri = Uri.parse("file:///sdcard/formats/" + address
					+ ".JPEG");
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 480);
			intent.putExtra("outputY", 480);
			intent.putExtra("output", imageUri);
			intent.putExtra("outputFormat",
					Bitmap.CompressFormat.JPEG.toString());
			intent.putExtra("noFaceDetection", false);
			intent.putExtra("return-data", false);

			startActivityForResult(intent, CUT_PHOTO_REQUEST_CODE);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes both FileUtils working directories, then recycles every bitmap in bmp and in the
	 * shared PhotoActivity.bitmap list before clearing them. Other screens using that static list
	 * see it empty afterwards.
	 */
	@Override
	public void onDestroy() {
		FileUtils.deleteDir(FileUtils.SDPATH);
		FileUtils.deleteDir(FileUtils.SDPATH1);
		int i = 0;
		for (i = 0; i < bmp.size(); i++) {
			bmp.get(i).recycle();
		}
		for (i = 0; i < PhotoActivity.bitmap.size(); i++) {
			PhotoActivity.bitmap.get(i).recycle();
		}
		PhotoActivity.bitmap.clear();
		bmp.clear();
		drr.clear();
		super.onDestroy();
	}

	/**
	 * Drives the attachment grid from bmp. The cell at index bmp.size() is the add-picture
	 * placeholder, which onItemClick treats as the pick action.
	 */
	public class GridAdapter extends BaseAdapter {
		private LayoutInflater listContainer; // 视图容器

		private boolean shape;
		private int selectedPosition = -1;// 选中的位置

		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		public GridAdapter(Context context) {
			listContainer = LayoutInflater.from(context);

		}

		/**
		 * Mirrors gridviewInit: one placeholder cell while bmp is empty, otherwise one cell per
		 * picture, so the placeholder disappears once a picture is attached.
		 */
		public int getCount() {
			int i = 0;

			if (bmp.size() < 1) {
				i = bmp.size() + 1;

			} else {
				i = bmp.size();
			}

			return i;
		}

		public Object getItem(int arg0) {
			return null;
		}

		public long getItemId(int arg0) {
			return 0;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			if (convertView == null) {

				holder = new ViewHolder();
				convertView = listContainer.inflate(
						R.layout.item_published_grida, null);
				holder.image = (ImageView) convertView
						.findViewById(R.id.item_grida_image);
				holder.bt = (Button) convertView.findViewById(R.id.item_grida_bt);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// sign captures the position, so the remove button deletes the matching index from
			// PhotoActivity.bitmap, bmp and drr; gridviewInit then rebuilds the adapter.
			final int sign = position;
			if (position == bmp.size()) {
				holder.image.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.icon_addpic_unfocused));
				holder.bt.setVisibility(View.GONE);
				if (position == 1) {
					holder.image.setVisibility(View.GONE);
				}
			} else {
				holder.image.setImageBitmap(bmp.get(position));
				holder.bt.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						PhotoActivity.bitmap.remove(sign);
						bmp.get(sign).recycle();
						bmp.remove(sign);
						drr.remove(sign);
						FilePath = "";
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
	 * Hides the keyboard first. Only a tap on the placeholder cell (position equal to bmp.size())
	 * opens the gallery picker, and only while external storage is mounted.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		if (position == bmp.size()) {

			String sdcardState = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {

				Intent i = new Intent(Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

				startActivityForResult(i, RESULT_LOAD_IMAGE);
			} else {
				Toast.makeText(getApplicationContext(), "sdcard已拔出，不能选择照片",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 将图片转换成base64编码
	 * 
	 * @param path
	 *            图片路径
	 */
	public static String encodeBase64File(String path) throws Exception {
		// Reads the whole file with one read call into a buffer sized from file.length(), then
		// encodes it with Base64.DEFAULT, which inserts line breaks into long output.
		File file = new File(path);
		FileInputStream inputFile = new FileInputStream(file);
		byte[] buffer = new byte[(int) file.length()];
		inputFile.read(buffer);
		inputFile.close();
		return Base64.encodeToString(buffer, Base64.DEFAULT);
	}

	/**
	 * Runs before any view handles the touch and always passes the event on, so hiding the
	 * keyboard never consumes the tap.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		if (ev.getAction() == MotionEvent.ACTION_DOWN) { // 把操作放在用户点击的时候
			View v = getCurrentFocus(); // 得到当前页面的焦点,ps:有输入框的页面焦点一般会被输入框占据
			if (isShouldHideInput(v, ev)) { // 判断用户点击的是否是输入框以外的区域
				hideSoftInput(v.getWindowToken()); // 收起键盘
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时不能隐藏键盘
	 * 
	 * @param v
	 * @param event
	 * @return
	 */
	private boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			// 获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			// Bounds are exclusive and compared in window coordinates. An EditText at (20, 1000)
			// sized 600x100 keeps the keyboard for a touch at (300, 1050) and hides it for (300,
			// 900).
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		// 如果焦点不是EditText则忽略
		return false;
	}

	/**
	 * 获取InputMethodManager，隐藏软键盘
	 * 
	 * @param token
	 */
	private void hideSoftInput(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Created on the main thread, so handleMessage runs there and may touch views. Message 1 is
	 * sent by the qunliao worker after groupsList is written. When no group name equals title, the
	 * spinner is removed and nothing opens.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 1:
				loading1.setVisibility(View.GONE);
				qunliao_tv.setVisibility(View.VISIBLE);
				if (groupsList != null) {
					for (int i = 0; i < groupsList.size(); i++) {
						if (groupsList.get(i).getGroupName().equals(title)) {
							// 打开与该群组的聊天界面
							RongIM.getInstance().startGroupChat(ProductInfoActivity.this,
									groupsList.get(i).getGroupId(), title);

							break;
						}
					}

				} else {
					Toast.makeText(ProductInfoActivity.this, "连接不到聊天服务器!",
							Toast.LENGTH_SHORT).show();
				}
				break;

			default:
				break;
			}

		}

	};
	private GridView gridview;
	private Uri photoUri;

	/**
	 * Shows itself from the constructor, full screen at the bottom of parent, and tapping rel or
	 * cancle_bt dismisses it. Each time it reassigns the activity's share target fields from its
	 * own view. initpopuwindow must run after those lookups so that onClick receives their clicks.
	 */
	public class PopupWindows extends PopupWindow {
		public PopupWindows(Context mContext, View parent) {

			View view = View.inflate(mContext, R.layout.shared_activity, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.fade_ins));

			setWidth(ViewGroup.LayoutParams.FILL_PARENT);
			setHeight(ViewGroup.LayoutParams.FILL_PARENT);
			// A non-null background is what lets a focusable popup close on outside touches on
			// older platform versions.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			cancle_bt = (Button) view.findViewById(R.id.cancle_bt);
			rel = (RelativeLayout) view.findViewById(R.id.rel);

			rel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});

			cancle_bt.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});

			weixin_rel = (RelativeLayout) view.findViewById(R.id.weixin_rel);
			friend_circle_rel = (RelativeLayout) view
					.findViewById(R.id.friend_circle_rel);
			qq_rel = (RelativeLayout) view.findViewById(R.id.qq_rel);
			kongjian_rel = (RelativeLayout) view.findViewById(R.id.kongjian_rel);

			initpopuwindow();
		}
	}

}
