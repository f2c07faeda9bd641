/*
 * Shows the signed-in user's profile screen, built as a pull-to-zoom scroll view with a header and
 * a content layout, and filled from a JSON user record. onCreate builds the views, then uprefsh
 * posts the user id to the server. The response goes through parserJSON, which fills the member
 * fields, the friend album list and the widgets. If the device is offline or the request fails,
 * the disk-cached copy named json_user is parsed instead. Each successful response is written back
 * to that cache. onResume reloads silently when the shared edit_person flag is 1, and logout runs
 * through a confirm dialog whose result arrives in onActivityResult.
 */
package com.belrivel.app.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.belrivel.app.AppContext;
import com.belrivel.app.BaseApplication;
import com.belrivel.app.R;
import com.belrivel.app.common.PullToZoomScrollViewEx;
import com.belrivel.app.common.UserBeanJSON;
import com.belrivel.app.domain.GalleryBean;
import com.belrivel.app.widget.Album;
import com.belrivel.app.widget.FriendAlbum;
import com.belrivel.app.widget.RoundImageView;

import java.io.IOException;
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

/**
 * 个人中心页面
 */
public class PersonalCenterFragment extends BaseActivity implements View.OnClickListener {
	
	AppContext appcontext;
	/**
	 * Pattern used only by formatDateTime, giving month-day and 24-hour time.
	 */
	private  SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private RelativeLayout  shengjihuiyuan_rel, xiangce_rel;
	private Button quit_bt;
	
	private RoundImageView img;
	public static final String TAG = "MyTag";
	/**
	 * Request code for the logout confirm dialog, matched in onActivityResult.
	 */
	public static final int QUIT_LOGIN = 2;
	PullToZoomScrollViewEx scrollView;
	private RelativeLayout all_haoyou_rel;
	private FriendAlbum friendAlbum;
	private RelativeLayout jiantou_rel;
	/**
	 * Friend entries from the hy array, cleared and rebuilt on every parse and handed to the album
	 * widget.
	 */
	private List<GalleryBean> list = new ArrayList<GalleryBean>();
	private LinearLayout linear;
	private int screenWidth;
	private int screenHeight;
	private TextView email_gongkai_tv,phone_gongkai_tv,area,nick,centername,qianming_tv,shengyutime,edit_ziliao_tv,phone,email,introduce_tv,xiangce_num_tv;
	private ImageView vip_img,sex_img, right_img,left_img,rank_tv,righttimg01,righttimg02;
	private ProgressBar pb;
	private LinearLayout leftimg;
	/**
	 * The fields from here to nickstr hold the last parsed member values. Their initial empty
	 * strings and zeros are what UserBeanJSON.setData receives if parsing fails before they are
	 * set.
	 */
	private String touxiangUrl="";
	private String userpicx="";
	private String cnname="";
	private String szd="";
	private int vipuser=0;
	private String mobile="";
	private String emailstr="";
	private String gxqm="";
	private String intro="";
	private String yhdj="";
	private int xccount=0;
	private String vdate="";
	private int days;
	private int mmobile=0;
	private int memail=0;
	private String sex="0";
	private String nickstr="";
	private TextView more_tv;
	View contentView;
	View headView;
	View zoomView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.personal_center);
		scrollView=(PullToZoomScrollViewEx) findViewById(R.id.scroll_view);
		headView=LayoutInflater.from(this).inflate(R.layout.person_center_header, null,false);
		zoomView=LayoutInflater.from(this).inflate(R.layout.profile_zoom_view, null,false);
		contentView=LayoutInflater.from(this).inflate(R.layout.personal_center_layout, null,false);
		scrollView.setHeaderView(headView);
		scrollView.setZoomView(zoomView);
		scrollView.setScrollContentView(contentView);
		pb=(ProgressBar) findViewById(R.id.pb);
		appcontext=(AppContext) getApplication();
		
		DisplayMetrics metric = new DisplayMetrics();  
		
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels;
		screenHeight = metric.heightPixels; 
		
		DisplayMetrics dm=new DisplayMetrics();   
		getWindowManager().getDefaultDisplay().getMetrics(dm);  
		int screenHeight=dm.heightPixels;  
		int screenWidth=dm.widthPixels;  
		// Header height is three quarters of the screen width, for example 1080 px wide gives 1080
		// / 12 = 90, times 9 = 810 px.
		LinearLayout.LayoutParams localObject=new LinearLayout.LayoutParams(screenWidth,(int)((screenWidth/12.0f)*9));
		scrollView.setHeaderLayoutParams(localObject);
		// Views must be found before initValue and setListener touch them, and before uprefsh's
		// callbacks write into them.
		initView();
		initValue();
		setListener();
		uprefsh();
	
    }
  
	@Override
	public void onResume() {
		super.onResume();
		// The flag is reset before reloading, so one edit causes one refresh rather than one on
		// every resume.
		if(AppContext.getInstance().edit_person==1){
			AppContext.getInstance().edit_person=0;
			downrefsh();
		}
	}


	@Override
	public void onStop() {
		super.onStop();
	}
	
    
	public void initView() {
		centername=(TextView) findViewById(R.id.centername);
		righttimg01=(ImageView) findViewById(R.id.righttimg01);
		righttimg01.setVisibility(View.VISIBLE);
		righttimg02=(ImageView) findViewById(R.id.righttimg02);
		righttimg02.setVisibility(View.VISIBLE);
		leftimg=(LinearLayout) findViewById(R.id.leftimg);
		leftimg.setVisibility(View.VISIBLE);
		jiantou_rel=(RelativeLayout) headView.findViewById(R.id.jiantou_rel);
		jiantou_rel.setOnClickListener(this);
		img=(RoundImageView) headView.findViewById(R.id.img);
		nick=(TextView) headView.findViewById(R.id.nick);
		friendAlbum = (FriendAlbum)contentView.findViewById(R.id.myGallery);
		more_tv=(TextView) contentView.findViewById(R.id.more_tv);
	
		area=(TextView) contentView.findViewById(R.id.area);
		
		
		sex_img=(ImageView) headView.findViewById(R.id.sex_img);
		vip_img=(ImageView) headView.findViewById(R.id.vip_img);
		shengyutime=(TextView) headView.findViewById(R.id.shengyutime);
		edit_ziliao_tv=(TextView) headView.findViewById(R.id.edit_ziliao_tv);
		all_haoyou_rel=(RelativeLayout) contentView.findViewById(R.id.all_haoyou_rel);
		all_haoyou_rel.setOnClickListener(this);
		qianming_tv=(TextView) headView.findViewById(R.id.qianming_tv);
		phone=(TextView) contentView.findViewById(R.id.phone);
		
		phone_gongkai_tv=(TextView) contentView.findViewById(R.id.phone_gongkai_tv);
		email=(TextView) contentView.findViewById(R.id.email);
		
		email_gongkai_tv=(TextView) contentView.findViewById(R.id.email_gongkai_tv);
		introduce_tv=(TextView) contentView.findViewById(R.id.introduce_tv);
		shengjihuiyuan_rel=(RelativeLayout) contentView.findViewById(R.id.shengjihuiyuan_rel);
		xiangce_rel=(RelativeLayout) contentView.findViewById(R.id.xiangce_rel);
		xiangce_num_tv=(TextView) contentView.findViewById(R.id.xiangce_num_tv);
		right_img=(ImageView) contentView.findViewById(R.id.right_img);
		left_img=(ImageView) contentView.findViewById(R.id.left_img);
		quit_bt=(Button) contentView.findViewById(R.id.quit_bt);
		quit_bt.setOnClickListener(this);
		rank_tv=(ImageView) contentView.findViewById(R.id.rank_tv);
	
	}
	
	/**
	 * Falls back to the last cached response. An empty or missing cache leaves the screen
	 * unchanged, and a cache read error is only printed.
	 */
	private void addList() {
		String demand_json = null;
		try {
			demand_json = appcontext.getDiskCache("json_user");
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (!"".equals(demand_json) && demand_json != null) {
			parserJSON(demand_json, false);
		}
	}
	
	private void setListener() {
		righttimg01.setOnClickListener(this);
		righttimg02.setOnClickListener(this);
		leftimg.setOnClickListener(this);
		left_img.setOnClickListener(this);
		right_img.setOnClickListener(this);
		more_tv.setOnClickListener(this);
		shengjihuiyuan_rel.setOnClickListener(this);
		xiangce_rel.setOnClickListener(this);
		}

	private void initValue() {
		centername.setText("个人中心");
	}

	/**
	 * Initial load: the progress bar stays up until the network answers or the cache fallback
	 * runs, and then the scroll view is shown.
	 */
	public void uprefsh(){
		 if(!((AppContext) getApplication()).isNetworkConnected()){
				Toast.makeText(PersonalCenterFragment.this, "网络未连接,请连接您的网络!", Toast.LENGTH_SHORT).show();
				pb.setVisibility(View.GONE);
				scrollView.setVisibility(View.VISIBLE);
				list.clear();
				addList();
			}else{
				AjaxParams params = new AjaxParams();
				params.put("uid", AppContext.getInstance().getUserID()+"");
				FinalHttp finalHttp = new FinalHttp();
				// No retries and a 5-second timeout, so a slow network falls through quickly to
				// onFailure and the cached copy.
				finalHttp.configRequestExecutionRetryCount(0);
				finalHttp.configTimeout(5*1000);
				finalHttp.post("http://userhub.example/json_user.php", params,  
						new AjaxCallBack<String>() {  
					  
					@Override  
					public void onFailure(Throwable throwable, int errorNo, String strMsg) {  
						Toast.makeText(PersonalCenterFragment.this, "网络缓慢，请重试。", Toast.LENGTH_SHORT).show();
						pb.setVisibility(View.GONE);
						scrollView.setVisibility(View.VISIBLE);
						addList();
					}  
					@Override
					public void onStart() {  
					}  
					@Override  
					public void onSuccess(String content) {
						pb.setVisibility(View.GONE);
						scrollView.setVisibility(View.VISIBLE);
						Log.w("response", content);
						parserJSON(content,true);
						try {
							// Saving the raw response lets the next offline open show this same
							// data through addList.
							appcontext.setDiskCache("json_user", content);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}  
				});  
			}
	}
	
	/**
	 * Silent reload used after an edit. Unlike uprefsh, it leaves the progress bar and scroll view
	 * alone, and a failure keeps what is already on screen.
	 */
	public void downrefsh(){
		 if(!((AppContext) getApplication()).isNetworkConnected()){
				Toast.makeText(PersonalCenterFragment.this, "网络未连接,请连接您的网络!", Toast.LENGTH_SHORT).show();
				addList();
			}else{
				AjaxParams params = new AjaxParams();
				params.put("uid", AppContext.getInstance().getUserID()+"");
				FinalHttp finalHttp = new FinalHttp();
				finalHttp.configRequestExecutionRetryCount(0);
				finalHttp.configTimeout(5*1000);
				finalHttp.post("http://userhub.example/json_user.php", params,  
						new AjaxCallBack<String>() {  
					@Override  
					public void onFailure(Throwable throwable, int errorNo, String strMsg) {  
						Toast.makeText(PersonalCenterFragment.this, "网络缓慢，请重试。", Toast.LENGTH_SHORT).show();
					}  
					@Override
					public void onStart() {  
					}  
					@Override  
					public void onSuccess(String content) {  
						Log.w("response", content);
						 list.clear();
						parserJSON(content,true);
						try {
							appcontext.setDiskCache("json_user", content);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}  
				});  
			}
	}

	
	@SuppressLint("NewApi") 
	public void parserJSON(String re, boolean isNetRequest) {
		 // Clearing first keeps friends from accumulating across repeated parses.
		 list.clear();
		try {
			String result=re;
			Log.e("个人中心",result);
			JSONObject object=new JSONObject(result);
			JSONArray hy = object.getJSONArray("hy");
			for (int i = 0; i < hy.length(); i++) {
				JSONObject item = hy.getJSONObject(i);
				GalleryBean gb = new GalleryBean();
				// Overwritten on each pass, so after the loop nickstr holds the last friend's
				// cnname.
				nickstr=item.getString("cnname");
				gb.setNick(item.getString("cnname"));
				gb.setImgUrl(item.getString("userpicx"));
				gb.setUid(item.getInt("id"));
				list.add(gb); 
			}
			// Any missing key here throws JSONException, which skips every widget update after
			// that point, including the album.
			JSONObject member = object.getJSONObject("member");
			touxiangUrl=member.getString("userpic");
			userpicx=member.getString("userpicx");
			cnname=member.getString("cnname");
			vipuser=member.getInt("vipuser");
			szd=member.getString("szd");
			mobile=member.getString("mobile");
 			emailstr=member.getString("email");
 			gxqm=member.getString("gxqm");
 			intro=member.getString("intro");
 			yhdj=member.getString("yhdj");
 			xccount=member.getInt("xccount");
 			days=member.getInt("days");
 			xiangce_num_tv.setText("我的相册"+" ( "+xccount+" )");
 			vdate = new StringBuilder(String.valueOf(member.getString("viptime"))).toString();
 			memail=member.getInt("memail");
 			mmobile=member.getInt("mmobile");
 			sex=member.getString("sex");
 			// Only the string "1" picks the women drawable; any other value, including an empty
 			// one, shows men.
 			if(sex.equals("1")){
 				sex_img.setBackground(getResources().getDrawable(R.drawable.women));
 			}else{
 				sex_img.setBackground(getResources().getDrawable(R.drawable.men));
 			}
 			
 			// 0 means visible to everyone, and any other number means friends only; the same rule
 			// applies to memail below.
 			if(mmobile==0){
 				phone_gongkai_tv.setText("对所有人公开");
 			}else{
 				phone_gongkai_tv.setText("对好友公开");
 			}
 			
 			if(memail==0){
 				email_gongkai_tv.setText("对所有人公开");
 			}else{
 				email_gongkai_tv.setText("对好友公开");
 			}
 		
 			// The days count is shown only when viptime is non-empty. Otherwise the label reads
 			// zero days whatever days holds.
 			if(vdate!=null&&!"".equals(vdate)){
 				shengyutime.setText("VIP剩余"+" ( "+days+" ) "+"天");
 			}else{
 				shengyutime.setText("VIP剩余0天");
 			}

 			if (yhdj!=null&&!"".equals(yhdj)) {
 				rank_tv.setVisibility(View.VISIBLE);
 				// Opens the rank dialog with request code 100, which onActivityResult does not
 				// match, so its result is ignored.
 				rank_tv.setOnClickListener(new View.OnClickListener() {
 					
 					@Override
 					public void onClick(View arg0) {
 						startActivityForResult(new Intent(PersonalCenterFragment.this,DengjiDialog.class),100);
 					}
 				});
 				
	 				// Values "1" to "10" pick dengji1 to dengji10. Any other non-empty value
	 				// leaves the rank image visible with its previous background.
	 				if(yhdj.equals("1")){
	 					rank_tv.setBackground(getResources().getDrawable(R.drawable.dengji1));
	 				}else if(yhdj.equals("2")){
	 					rank_tv.setBackground(getResources().getDrawable(R.drawable.dengji2));
	 				}else if(yhdj.equals("3")){
	 					rank_tv.setBackground(getResources().getDrawable(R.drawable.dengji3));
	 				}else if(yhdj.equals("4")){
	 					rank_tv.setBackground(getResources().getDrawable(R.drawable.dengji4));
	 				}else if(yhdj.equals("5")){
	 					rank_tv.setBackground(getResources().getDrawable(R.drawable.dengji5));
	 				}else if(yhdj.equals("6")){
	 					rank_tv.setBackground(getResources().getDrawable(R.drawable.dengji6));
	 				}else if(yhdj.equals("7")){
	 					rank_tv.setBackground(getResources().getDrawable(R.drawable.dengji7));
	 				}else if(yhdj.equals("8")){
	 					rank_tv.setBackground(getResources().getDrawable(R.drawable.dengji8));
	 				}else if(yhdj.equals("9")){
	 					rank_tv.setBackground(getResources().getDrawable(R.drawable.dengji9));
	 				}else if(yhdj.equals("10")){
	 					rank_tv.setBackground(getResources().getDrawable(R.drawable.dengji10));
	 				}
	 			
			}

 			if (intro!=null&&!"".equals(intro)) {
				introduce_tv.setText(intro.toString().trim());
			}
			if (gxqm!=null&&!"".equals(gxqm)) {
				qianming_tv.setText(gxqm.toString().trim());
			}
			if (userpicx!=null&&!"".equals(userpicx)) {
				// The placeholder is set before the async load, so the round image shows it until
				// the small avatar arrives.
				AppContext.UtilAsyncBitmap.set(R.drawable.group_icon);
				AppContext.UtilAsyncBitmap.get("http://userhub.example/"+userpicx, img);
				Log.e("个人中心头像小图","http://userhub.example/"+userpicx);
				// The avatar becomes clickable only once a small picture URL exists; the tap opens
				// the full-size userpic.
				img.setOnClickListener(this);
			}
			if (!"".equals(cnname) && cnname != null) {
				nick.setText(cnname);
			} 
			if (!"".equals(szd) && szd != null) {
				area.setText("( "+szd+" )");
			} 
		
			sex_img.setVisibility(View.VISIBLE);
			// Stores the VIP flag globally for other screens. Zero shows the vip_no image, and
			// anything else shows the upgraded badge.
			AppContext.getInstance().setUserVIP(vipuser);
	       	if(vipuser==0){
	       		vip_img.setBackgroundResource(R.drawable.vip_no);
			}else{
				vip_img.setVisibility(View.VISIBLE);
				vip_img.setBackgroundResource(R.drawable.shengjiweihuiyuan);
			}               
			
			if (!"".equals(mobile) && mobile != null) {
				phone.setText(mobile);
			} 
			
			if (!"".equals(emailstr) && emailstr != null) {
				email.setText(emailstr);
			} 
		
			// Rebuilds the album from the freshly filled list. A tapped friend opens
			// UserInfoActivity with that friend's uid.
			friendAlbum.createItem(list);
			friendAlbum.setOnAlbumItemClickListener(new Album.OnAlbumItemClickListener<GalleryBean>() {
				
				@Override
				public void onItemLongClick(GalleryBean item) {

				}
				
				@Override
				public void onItemClick(GalleryBean item) {
					Intent intent02=new Intent();
					intent02.setClass(PersonalCenterFragment.this, UserInfoActivity.class);
					Bundle bundle=new Bundle();
					bundle.putInt("uid", item.getUid());
					intent02.putExtras(bundle);
					startActivity(intent02);
				}

				@Override
				public void onFunctionClick(View view) {
					
				}
			});
			
		} catch (JSONException e) {
			e.printStackTrace();   
		}
		// Runs even after a JSONException, passing whatever values the fields held at that moment.
		UserBeanJSON.setData(mobile, cnname, szd, AppContext.getInstance().getUserID(), userpicx);  
	}
	 

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img://大头像
			// Opens the full-size userpic, not the small userpicx, as a one-image gallery at index
			// 0.
			imageBrower(0, new String[]{"http://userhub.example/"+touxiangUrl});
			Log.e("个人中心头像原图", "http://userhub.example/"+touxiangUrl);
			break;
		case R.id.leftimg:
			finish();
			break;
		case R.id.all_haoyou_rel:
			Intent intent=new Intent();
			intent.setClass(PersonalCenterFragment.this, MyfriendsActivity.class);
			startActivity(intent);
			break;
		case R.id.shengjihuiyuan_rel:
			Intent intent14=new Intent();
			intent14.setClass(PersonalCenterFragment.this, PayActivity.class);
			startActivity(intent14);
			break;
			
		case R.id.xiangce_rel:
			Intent intent113=new Intent();
			intent113.setClass(PersonalCenterFragment.this, MyGalleryActivity.class);
			Bundle bundle130=new Bundle();
			// The gallery screen receives the current user's id as a string under owner_id.
			bundle130.putString("owner_id", String.valueOf(AppContext.getInstance().getUserID()));
			intent113.putExtras(bundle130);
			startActivity(intent113);
			break;	
			// 退出登录
		case R.id.quit_bt:
			quitLogin();
			break;
			
		case R.id.laba_img:
			Intent intent11=new Intent();
			intent11.setClass(PersonalCenterFragment.this, ZhanNeiMessageActivity.class);
			startActivity(intent11);
			break;

		case R.id.righttimg02:
			Intent intent06=new Intent();
			intent06.setClass(PersonalCenterFragment.this, MySettingActivity.class);
			startActivity(intent06);
			break;
			
		case R.id.righttimg01:
			Intent intent09=new Intent();
			intent09.setClass(PersonalCenterFragment.this, PersonalInfoActivity.class);
			startActivity(intent09);
			
			break;
		
		case R.id.my_project_rel://我的项目
			Intent intent15=new Intent();
			intent15.setClass(PersonalCenterFragment.this, MyProductActivity.class);
			startActivity(intent15);
			break;
			
		case R.id.wodejiaru_rel://我加入的
			Intent intent16=new Intent();
			intent16.setClass(PersonalCenterFragment.this, MyJoinActivity.class);
			startActivity(intent16);
			break;
			
		case R.id.wodeguanzhu_rel://我关注的
			Intent intent17=new Intent();
			intent17.setClass(PersonalCenterFragment.this, MyCareActivity.class);
			startActivity(intent17);
			break;
			
		default:
			break;
		}
		
	}
	/**
	 * Takes milliseconds since the epoch. Zero returns an empty string, and any other value is
	 * formatted with mDateFormat, for example "03-14 09:05".
	 */
	private String formatDateTime(long time) {  
        if (0 == time) {  
            return "";  
        }  

        return mDateFormat.format(new Date(time));  
    }
	
	/**
	 * Asks for confirmation first. Logout proceeds only when the dialog returns result code 100
	 * for request QUIT_LOGIN.
	 */
	public void quitLogin(){
		startActivityForResult(new Intent(PersonalCenterFragment.this,
				MyAlertDialog.class).putExtra("quitlogin", true).putExtra(
				"msg", "是否退出登录").putExtra("cancel", true), QUIT_LOGIN);
	}
	
	@Override  
    public void onActivityResult(int requestCode, int resultCode, Intent data) {  
        super.onActivityResult(requestCode, resultCode, data);  
        // Any result code other than 100, such as a cancelled dialog, does nothing here.
        if (resultCode == 100) {  
        	switch (requestCode) {  
            case QUIT_LOGIN:  
                
                final ProgressDialog pd = new ProgressDialog(PersonalCenterFragment.this);                
                pd.setMessage("正在退出登陆..");
                // Keeps the user from dismissing the dialog mid-logout by tapping outside it.
                pd.setCanceledOnTouchOutside(false);
                pd.show();

                // 调用sdk的退出登录方法
               AppContext.getInstance().logout(new EMCallBack() {
					
					@Override
					public void onSuccess() {
						// The logout callbacks may arrive off the main thread, so UI work is
						// posted to it.
						runOnUiThread(new Runnable() {
							public void run() {
							   
                                pd.dismiss();
                                
                                // 重新显示登陆页面
                                try {
                                	// Writing an empty string makes addList skip the cache, so the
                                	// next user never sees this profile offline.
                                	appcontext.setDiskCache("json_user","");
								} catch (IOException e) {
									e.printStackTrace();
								}
                               // Every open activity is closed before the login screen starts, so
                               // back cannot return to a logged-in screen.
                               BaseApplication.baseApplication.finishAllActivity();
                                startActivity(new Intent(PersonalCenterFragment.this,LoginActivity.class));
                            }
                         });
                    }
                
					@Override
					public void onProgress(int arg0, String arg1) {
						
					}
					
					@Override
					public void onError(int arg0, String arg1) {
						runOnUiThread(new Runnable() {
							public void run() {
								pd.dismiss();
								Toast.makeText(PersonalCenterFragment.this, "网络缓慢，请重试。", Toast.LENGTH_SHORT).show();
							}
						});
					}
				}); 
                break;  
            default:  
                break;  
            
        	}
        }
    }
	
	/**
	 * Extras read by ImagePagerActivity: the URL array, the starting index, a fixed caption and an
	 * empty time.
	 */
	private void imageBrower(int position, String[] urls2) {
		Intent intent = new Intent(PersonalCenterFragment.this, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls2);
		intent.putExtra("image_index", position);
		intent.putExtra("name", "头像");
		intent.putExtra("time", "");
		startActivity(intent);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}


}
