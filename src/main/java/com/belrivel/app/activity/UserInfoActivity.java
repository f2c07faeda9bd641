/*
 * Shows one user's profile together with a pull-to-refresh, paged list of that user's posts, and
 * offers chat, add-friend, call, gallery, avatar viewing, blacklisting and liking of posts.
 * onCreate resolves which user to show, builds the views and starts the pull-down state; the
 * refresh listener calls getData, which posts to the server, and its success callback hands the
 * JSON to parseData. parseData appends posts to the shared list and calls setValue, which binds
 * profile fields, rebuilds the adapter and sends message 309 so the handler ends both refresh
 * states. Click handlers read the fields parseData leaves behind (mobile, cnname, userpicUrl,
 * uid), and the avatar and send-message clicks are wired only after a successful parse. Dialogs
 * opened with request codes 405 and 407 report back through onActivityResult.
 */
package com.belrivel.app.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.belrivel.app.AppContext;
import com.belrivel.app.BaseApplication;
import com.belrivel.app.R;
import com.belrivel.app.adapter.UserInfoListViewAdapter;
import com.belrivel.app.adapter.UserInfoListViewAdapter.Zan;
import com.belrivel.app.common.UserBeanJSON;
import com.belrivel.app.domain.UserInfoListViewBean;
import com.belrivel.app.pullrefresh.PullToRefreshBase;
import com.belrivel.app.pullrefresh.PullToRefreshBase.OnRefreshListener;
import com.belrivel.app.pullrefresh.PullToRefreshScrollView;
import com.belrivel.app.widget.MyListView;
import com.belrivel.app.widget.RoundImageView;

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
 * 用户资料详情界面
 *
 */
public class UserInfoActivity extends BaseActivity implements OnClickListener, Zan {
    private ScrollView mScrollView;
    private MyListView myListView;
    private RoundImageView img;
    private ImageView send_message_bt, userpic, xiangce_img;
    private LinearLayout phone_linear, leftimg;
    private TextView nick, phone, area, qianming_tv, introduce_tv, rightname, centername, num_tv, cemail;
    private ImageView sex, rank_tv, vip_img;
    private Bundle bundle;
    /**
     * Profile owner's id; stays 0 only until onCreate replaces it with the extra or the app-wide
     * value, and it is sent as "id" in every profile request.
     */
    private int uid = 0;
    /**
     * page is the page sent with the next request and total is the server's more-data flag; hy,
     * mmobile and memail are visibility flags from the server that setValue uses to decide whether
     * phone and email are shown.
     */
    private String page = "1", id = "82", total = "", hy = "", memail = "";
    /**
     * Only message 309 is handled; it is how network, parse and bind paths end both pull states
     * and refresh the time label on the UI thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 309:
                    mPullScrollView.onPullDownRefreshComplete();
                    mPullScrollView.onPullUpRefreshComplete();
                    setLastUpdateTime();
                    break;
            }
        }
    };
    private UserInfoListViewAdapter adapter;
    /**
     * Shared with the adapter and appended to by each page parsed; pull-down clears it, and
     * zan/undoZan edit its beans in place.
     */
    private List<UserInfoListViewBean> list = new ArrayList<UserInfoListViewBean>();
    private PullToRefreshScrollView mPullScrollView;
    /**
     * One formatter instance, used only from the UI thread via setLastUpdateTime.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private ProgressDialog progressDialog;
    public static final int CLEAR_ZHANNEIMESSAGEDATA = 5;
    /**
     * mobile is the profile's phone number and also the key used to look the user up in the
     * contact list and the blacklist, so it must be set before those checks run.
     */
    String mmobile = "", mobile = "", userpicx = "";
    String cnname, userpicUrl;
    private View view;
    private RelativeLayout root_layout;
    private Animation animation;
    private ImageView addfriend_img;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.user_info_activity_layout);
        animation = AnimationUtils.loadAnimation(UserInfoActivity.this, R.anim.nn);
        // Extras may be absent; then uid stays 0 and the stored id is used below.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            uid = bundle.getInt("uid", 0);
        }
        // A uid of 0 from the extras, or no extras at all, falls back to the stored id; any
        // nonzero uid is written back so later reads of getUser_ID return this profile.
        if (uid == 0) {
            uid = AppContext.getInstance().getUser_ID();
        } else {
            AppContext.getInstance().setUser_ID(uid);
        }
        // initView must run before initPull, since initPull uses mPullScrollView; initPull also
        // re-enables the pull-up that initView switches off.
        initView();
        initPull();
        setListener();
    }

    public void initView() {
        rightname = (TextView) findViewById(R.id.rightname);
        centername = (TextView) findViewById(R.id.centername);
        leftimg = (LinearLayout) findViewById(R.id.leftimg);
        leftimg.setVisibility(View.VISIBLE);
        mPullScrollView = (PullToRefreshScrollView) findViewById(R.id.myScrollView);
        mPullScrollView.setPullRefreshEnabled(true);
        mPullScrollView.setPullLoadEnabled(false);
        mScrollView = mPullScrollView.getRefreshableView();
        mScrollView.setVerticalScrollBarEnabled(false);
        // The profile content is inflated separately and placed as the scroll view's only child,
        // so most widgets below are found through view rather than the activity.
        view = LayoutInflater.from(this).inflate(R.layout.user_info_activity, null);
        mScrollView.addView(view);
        myListView = (MyListView) view.findViewById(R.id.myListView);
        myListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A post whose bean has vipuser 0, ftvip 1 and qyone 0 is treated as expired and
                // only shows a toast; any other combination opens the post page.
                if (list.get(position).getVipuser() == 0 && list.get(position).getFtvip() == 1 && list.get(position).getQyone() == 0) {
                    Toast.makeText(UserInfoActivity.this, "该业务圈已过期", Toast.LENGTH_SHORT).show();
                } else {
                    Intent i = new Intent();
                    i.setClass(UserInfoActivity.this, ProductInfoActivity.class);
                    Bundle bundle = new Bundle();
                    // The post id is stored as a string, so a non-numeric id from the server would
                    // throw here.
                    bundle.putInt("pid", Integer.parseInt(list.get(position).getId()));
                    i.putExtras(bundle);
                    startActivity(i);
                }
            }
        });
        img = (RoundImageView) view.findViewById(R.id.img);
        addfriend_img = (ImageView) view.findViewById(R.id.addfriend_img);
        addfriend_img.setOnClickListener(this);
        num_tv = (TextView) view.findViewById(R.id.num_tv);
        root_layout = (RelativeLayout) view.findViewById(R.id.root_layout);
        // Hidden until the first successful parse, so an empty profile is never shown.
        root_layout.setVisibility(View.GONE);
        phone_linear = (LinearLayout) view.findViewById(R.id.phone_linear);
        // Until setValue installs its own listener, a tap on this row reaches onClick, which has
        // no case for it and does nothing.
        phone_linear.setOnClickListener(this);
        // Found on the activity layout, not the inflated view; its click listener is added only in
        // parseData, after mobile is known.
        send_message_bt = (ImageView) findViewById(R.id.send_message_bt);
        xiangce_img = (ImageView) view.findViewById(R.id.xiangce_img);
        xiangce_img.setOnClickListener(this);
        nick = (TextView) view.findViewById(R.id.nick);
        userpic = (ImageView) view.findViewById(R.id.img);
        area = (TextView) view.findViewById(R.id.area);
        sex = (ImageView) view.findViewById(R.id.sex_img);
        qianming_tv = (TextView) view.findViewById(R.id.qianming_tv);
        // Phone and email views are looked up on the activity layout like the send button.
        phone = (TextView) findViewById(R.id.phone);
        cemail = (TextView) findViewById(R.id.email);
        introduce_tv = (TextView) view.findViewById(R.id.introduce_tv);
        rank_tv = (ImageView) view.findViewById(R.id.rank_tv);
        vip_img = (ImageView) view.findViewById(R.id.vip_img);
    }

    private void setListener() {
        leftimg.setOnClickListener(this);
    }

    public void addContact() {
        // The signed-in user name is compared with the profile's mobile, so a user viewing their
        // own profile is stopped here.
        if (AppContext.getInstance().getUserName().equals(mobile)) {
            startActivity(new Intent(this, MyAlertDialog.class).putExtra("msg", "不能添加自己"));
            return;
        }
        // The contact list is keyed by mobile number; an existing contact gets a notice instead of
        // a new request.
        if (AppContext.getInstance().getContactList().containsKey(mobile)) {
            //提示已在好友列表中，无需添加
            startActivity(new Intent(this, MyAlertDialog.class).putExtra("msg", "此用户已是你的好友"));
            return;
        }
        // Only a stranger's profile reaches the friend-request screen, which receives the profile
        // id as a string.
        startActivity(new Intent(this, ApplyFriendActivity.class).putExtra("owner_id", String.valueOf(uid)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftimg:// 返回键
                // The activity is removed from the application's own tracking before it finishes.
                BaseApplication.baseApplication.finishActivity(UserInfoActivity.class);
                finish();
                break;
            case R.id.rightname:// 加入或移出黑名单
                // The button label, not a stored flag, decides inside moveToBlacklist whether this
                // adds or removes.
                moveToBlacklist(mobile);
                break;
            case R.id.xiangce_img:// 相册
                Intent i = new Intent();
                i.setClass(UserInfoActivity.this, MyGalleryActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("owner_id", String.valueOf(uid));
                i.putExtras(bundle);
                startActivity(i);
                break;
            case R.id.img:// 查看大头像
                // The large avatar uses userpicUrl, while setValue loads the userpicx image into
                // the round view; the viewer receives a single-element array starting at index 0.
                imageBrower(0, new String[]{"http://appserver.example/" + userpicUrl});
                break;
            case R.id.addfriend_img:// 加好友
                addContact();
                break;
            case R.id.send_message_bt:
                // Same self check as addContact, so users cannot open a chat with themselves.
                if (AppContext.getInstance().getUserName().equals(mobile)) {
                    startActivity(new Intent(this, MyAlertDialog.class).putExtra("msg",
                            "不能和自己聊天"));
                    return;
                }
                if (AppContext.getInstance().getContactList().containsKey(mobile)) {
                    // Only existing contacts go straight to a private chat, addressed by uid and
                    // titled with the parsed name.
                    RongIM.getInstance().startPrivateChat(this, String.valueOf(uid), cnname);
                } else if (!AppContext.getInstance().getContactList().containsKey(mobile)) {
                    // Non-contacts get a dialog with the add-friend option; a result of 100 under
                    // request 405 leads to addContact.
                    startActivityForResult(new Intent(this, MyAlertDialog.class).putExtra("addfriend", true).putExtra("msg", "请先加好友").putExtra("cancel", true),
                            405);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both dialogs opened with 405 and 407 signal acceptance with result code 100; other
        // result codes are ignored.
        if (resultCode == 100) {
            if (requestCode == 407) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                // Opens the dialer with the number already filled in rather than placing the call.
                intent.setData(Uri.parse("tel:" + mobile));
                startActivity(intent);
            } else if (requestCode == 405) {
                addContact();
            }
        }
    }

    private void imageBrower(int position, String[] urls) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        intent.putExtra("name", "头像");
        intent.putExtra("time", "");
        startActivity(intent);
    }

    private void initPull() {
        // 设置可以上拉
        mPullScrollView.setPullLoadEnabled(true);
        // 关闭滚动到底部自动加载
        mPullScrollView.setScrollLoadEnabled(false);
        // 刷新的监听事件
        mPullScrollView.setOnRefreshListener(new OnRefreshListener<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // 清空列表并重新加载第一页
                list.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                page = "1";
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // More pages are fetched only when the previous response's "page" field was "1";
                // otherwise the pull state is ended through the handler and a toast says there is
                // no more data.
                if (total.equals("1")) {
                    getData();
                } else {
                    handler.sendEmptyMessage(309);
                    Toast.makeText(UserInfoActivity.this, "暂无更多数据", 2).show();
                }
            }
        });
        // 设置刷新时的时间
        setLastUpdateTime();
        // Puts the view into its refreshing state on open; getData is otherwise reached only
        // through the listener above.
        mPullScrollView.doPullRefreshing(true, 500);
    }

    private void setLastUpdateTime() {
        // 显示更新时间
        String text = formatDateTime(System.currentTimeMillis());
        mPullScrollView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A time of 0 gives an empty label; otherwise the pattern yields month-day and
        // hour:minute.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    /**
     * 获取用户详情数据
     */
    private void getData() {
        AjaxParams params = new AjaxParams();
        // id is the profile being viewed, uid is the signed-in viewer, and page selects which
        // slice of posts the server returns.
        params.put("id", uid + "");
        params.put("uid", AppContext.getInstance().getUserID() + "");
        params.put("page", page + "");
        FinalHttp finalHttp = new FinalHttp();
        // No retries and a 5-second timeout, so a slow network quickly lands in onFailure.
        finalHttp.configRequestExecutionRetryCount(0);
        finalHttp.configTimeout(5000);
        finalHttp.post("http://appserver.example/json_user_xq.php", params, new AjaxCallBack<String>() {

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // On failure the list is left as it was; only the pull state ends and a toast is
                // shown.
                handler.sendEmptyMessage(309);
                Toast.makeText(UserInfoActivity.this, "网络缓慢，请重试。", 2).show();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) {
                parseData(response);
            }
        });
    }

    private void parseData(String response) {
        String intro = "", sex = "", szd = "", gxqm = "",
                yhdj = "", vipuser = "", email = "";
        try {
            Log.e("response",response);
            JSONObject jsonObject = new JSONObject(response);
            // Every field is read with getString or getInt, so any missing key or wrong type
            // throws and jumps to the catch block.
            JSONObject user = jsonObject.getJSONObject("user");
            cnname = user.getString("cnname");
            userpicUrl = user.getString("userpic");
            userpicx = user.getString("userpicx");
            // The avatar becomes clickable only now, once userpicUrl holds a value for the viewer.
            img.setOnClickListener(this);
            sex = user.getString("sex");
            szd = user.getString("szd");
            vipuser = user.getString("vipuser");
            yhdj = user.getString("yhdj");
            mobile = user.getString("mobile");
            email = user.getString("email");
            mmobile = user.getString("mmobile");
            memail = user.getString("memail");
            intro = user.getString("intro");
            gxqm = user.getString("gxqm");
            hy = user.getString("hy");
            // Each post is appended, so pull-up pages accumulate; if a later item throws, items
            // already added stay in the list.
            JSONArray userpArray = jsonObject.getJSONArray("userp");
            for (int i = 0; i < userpArray.length(); i++) {
                UserInfoListViewBean b = new UserInfoListViewBean();
                b.setIntroduce(userpArray.getJSONObject(i).getString("description"));
                b.setTime(userpArray.getJSONObject(i).getString("time"));
                // Builds the joined label from two fields, e.g. jrcp "3" and rl "10" give "已加入
                // (3/10)".
                b.setJoin_num("已加入  (" + userpArray.getJSONObject(i).getString("jrcp") + "/" + userpArray.getJSONObject(i).getString("rl") + ")");
                b.setTitle(userpArray.getJSONObject(i).getString("title"));
                b.setZan_num(userpArray.getJSONObject(i).getString("zan"));
                b.setId(userpArray.getJSONObject(i).getString("id"));
                b.setUserjr(userpArray.getJSONObject(i).getInt("userjr"));
                b.setUserzan(userpArray.getJSONObject(i).getInt("userzan"));
                b.setPicurlx(userpArray.getJSONObject(i).getString("picurlx"));
                b.setVipuser(userpArray.getJSONObject(i).getInt("vipuser"));
                b.setFtvip(userpArray.getJSONObject(i).getInt("ftvip"));
                b.setQyone(userpArray.getJSONObject(i).getInt("qyone"));
                list.add(b);
            }
            page = jsonObject.getString("pagej");//当前页码
            total = jsonObject.getString("page");//为"1"时还有更多数据
            // The profile header is rebound on every page, not only the first.
            setValue(cnname, userpicx, sex, szd, vipuser, yhdj, mobile, email, mmobile, memail, intro, gxqm, hy);
            root_layout.setVisibility(View.VISIBLE);
        } catch (JSONException e) {
            // The handler still ends the refresh so the view does not stay in its loading state
            // after bad JSON.
            handler.sendEmptyMessage(309);
            Toast.makeText(this, "JSONException", 2).show();
            e.printStackTrace();
            return;
        }

        AppContext.getInstance().getContactList().containsKey(mobile);
        // Chat is enabled only after a successful parse, so the contact check in onClick always
        // has the parsed mobile.
        send_message_bt.setOnClickListener(this);
        // Passes the parsed profile to UserBeanJSON.setData.
        UserBeanJSON.setData(mobile, cnname, szd, uid, userpicx);
    }

    @SuppressLint("NewApi")
    private void setValue(String cnname, String userpic, String sex, String szd,
                          String vipuser, String yhdj, final String mobile, String email, String mmobile,
                          String memail, String intro, String gxqm, String hy) {
        nick.setText(cnname);
        centername.setText("用户详情");
        // Only "0" picks the female icon; any other value, including an empty string, gets the
        // male icon.
        if (sex.equals("0")) {
            this.sex.setBackground(getResources().getDrawable(R.drawable.icon_nv));
        } else {
            this.sex.setBackground(getResources().getDrawable(R.drawable.iconnan));
        }
        area.setText("(" + szd + ")");
        // Only "0" hides the VIP badge; any other value shows it.
        if (vipuser.equals("0")) {
            vip_img.setVisibility(View.GONE);
        } else {
            vip_img.setVisibility(View.VISIBLE);
        }
        // Own profile, mmobile "1" or hy "0" all make the phone row open the dial dialog with
        // request 407; only when none of these holds does a tap show the friends-only notice.
        if (AppContext.getInstance().getUserID() == uid) {
            phone_linear.setVisibility(View.VISIBLE);
            phone_linear.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(UserInfoActivity.this, MyAlertDialog.class).putExtra("dial", true).putExtra("msg", "请避免使用360禁止拨打功能").putExtra("cancel", true),
                            407);
                }
            });
        } else {
            if (mmobile.equals("1")) {
                phone_linear.setVisibility(View.VISIBLE);
                phone_linear.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivityForResult(new Intent(UserInfoActivity.this, MyAlertDialog.class).putExtra("dial", true).putExtra("msg", "请避免使用360禁止拨打功能").putExtra("cancel", true),
                                407);
                    }
                });
            } else {
                if (hy.equals("0")) {
                    phone_linear.setVisibility(View.VISIBLE);
                    phone_linear.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivityForResult(new Intent(UserInfoActivity.this, MyAlertDialog.class).putExtra("dial", true).putExtra("msg", "请避免使用360禁止拨打功能").putExtra("cancel", true),
                                    407);
                        }
                    });
                } else {
                    // The row stays visible in every case; only its tap action differs.
                    phone_linear.setVisibility(View.VISIBLE);
                    phone_linear.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(UserInfoActivity.this, MyAlertDialog.class).putExtra("msg", "该用户电话只对好友公开"));
                        }
                    });
                }
            }

        }
        // The displayed text follows the same rules: own profile shows both values; otherwise
        // phone depends on mmobile or hy and email on memail or hy, and a hidden value is replaced
        // by the friends-only text.
        if (AppContext.getInstance().getUserID() == uid) {
            phone.setVisibility(View.VISIBLE);
            phone.setText(mobile);
            cemail.setVisibility(View.VISIBLE);
            cemail.setText(email);
        } else {
            if (mmobile.equals("1")) {
                phone.setVisibility(View.VISIBLE);
                phone.setText(mobile);
            } else {
                if (hy.equals("0")) {
                    phone.setVisibility(View.VISIBLE);
                    phone.setText(mobile);
                } else {
                    phone.setVisibility(View.VISIBLE);
                    phone.setText("该用户信息只对好友开放");
                }
            }
            if (memail.equals("1")) {
                cemail.setVisibility(View.VISIBLE);
                cemail.setText(email);
            } else {
                if (hy.equals("0")) {
                    cemail.setVisibility(View.VISIBLE);
                    cemail.setText(email);
                } else {
                    cemail.setVisibility(View.VISIBLE);
                    cemail.setText("该用户信息只对好友开放");
                }
            }
        }
        /**
         * 自己看自己的时候 不能加入黑名单
         */
        if (uid == AppContext.getInstance().getUserID()) {
            // Hidden on one's own profile, so the blacklist action never targets oneself.
            rightname.setVisibility(View.GONE);
        } else {
            rightname.setVisibility(View.VISIBLE);
            // The blacklist is read from the chat SDK, and the label is chosen by whether the
            // profile's mobile appears in it.
            final List<String> blackList = EMContactManager.getInstance().getBlackListUsernames();
            if (blackList != null && blackList.size() > 0) {
                for (int i = 0; i < blackList.size(); i++) {
                    // The loop keeps setting the add label until it meets a matching name, then
                    // sets the remove label and stops, so a match anywhere wins.
                    if (!blackList.get(i).equals(mobile)) {
                        rightname.setText("加入黑名单");
                    } else {
                        rightname.setText("移出黑名单");
                        break;
                    }
                }
            } else {
                // With no blacklist entries the label is always the add text.
                rightname.setVisibility(View.VISIBLE);
                rightname.setText("加入黑名单");
            }
            rightname.setOnClickListener(this);
        }

        // The level icon opens a level dialog with request code 100, which onActivityResult does
        // not handle.
        rank_tv.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(UserInfoActivity.this, DengjiDialog.class);
                startActivityForResult(intent, 100);
            }
        });
        // Levels "1" to "10" pick the matching icon; any other non-empty value leaves the
        // background unchanged.
        if (!(yhdj == null) && !yhdj.equals("")) {
            if (yhdj.equals("1")) {
                rank_tv.setBackground(getResources().getDrawable(R.drawable.dengji1));
            } else if (yhdj.equals("2")) {
                rank_tv.setBackground(getResources().getDrawable(R.drawable.dengji2));
            } else if (yhdj.equals("3")) {
                rank_tv.setBackground(getResources().getDrawable(R.drawable.dengji3));
            } else if (yhdj.equals("4")) {
                rank_tv.setBackground(getResources().getDrawable(R.drawable.dengji4));
            } else if (yhdj.equals("5")) {
                rank_tv.setBackground(getResources().getDrawable(R.drawable.dengji5));
            } else if (yhdj.equals("6")) {
                rank_tv.setBackground(getResources().getDrawable(R.drawable.dengji6));
            } else if (yhdj.equals("7")) {
                rank_tv.setBackground(getResources().getDrawable(R.drawable.dengji7));
            } else if (yhdj.equals("8")) {
                rank_tv.setBackground(getResources().getDrawable(R.drawable.dengji8));
            } else if (yhdj.equals("9")) {
                rank_tv.setBackground(getResources().getDrawable(R.drawable.dengji9));
            } else if (yhdj.equals("10")) {
                rank_tv.setBackground(getResources().getDrawable(R.drawable.dengji10));
            }

        }
        qianming_tv.setText(gxqm);
        introduce_tv.setText(intro);
        // An empty picture path falls back to the default group icon; otherwise the loader shows
        // that icon until the image arrives.
        if (!userpic.equals("") && userpic != null) {
            AppContext.UtilAsyncBitmap.set(R.drawable.group_icon);
            AppContext.UtilAsyncBitmap.get("http://appserver.example/" + userpic, img);
        } else {
            img.setBackground(getResources().getDrawable(R.drawable.group_icon));
        }
        // A new adapter is built over the whole shared list on each load, so appended pages appear
        // together with earlier ones.
        adapter = new UserInfoListViewAdapter(this, list, this);
        myListView.setAdapter(adapter);
        // Ends the pull state only after all views are bound.
        handler.sendEmptyMessage(309);
    }

    /**
     * 加入或移出黑名单
     */
    private void moveToBlacklist(final String username) {
        // The current label text decides the direction, so the label set in setValue and after
        // each success must stay in step with the blacklist.
        if (rightname.getText().toString().equals("加入黑名单")) {
            final ProgressDialog pd = new ProgressDialog(this);
            pd.setMessage("正在移入黑名单...");
            pd.setCanceledOnTouchOutside(false);
            pd.show();
            // The SDK calls run on a worker thread; every view and dialog change is posted back
            // with runOnUiThread.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        // On success the label flips to the remove text so the next tap reverses
                        // the action.
                        EMContactManager.getInstance().addUserToBlackList(username, true);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                pd.dismiss();
                                Toast.makeText(UserInfoActivity.this, "移入黑名单成功", Toast.LENGTH_SHORT).show();
                                rightname.setText("移出黑名单");
                            }
                        });

                    } catch (EaseMobException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                pd.dismiss();
                                Toast.makeText(UserInfoActivity.this, "移入黑名单失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }).start();
        } else {
            final ProgressDialog pd = new ProgressDialog(this);
            pd.setMessage("正在移出黑名单...");
            pd.setCanceledOnTouchOutside(false);
            pd.show();
            new Thread(new Runnable() {
                public void run() {
                    try {
                        EMContactManager.getInstance().deleteUserFromBlackList(username);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                pd.dismiss();
                                Toast.makeText(UserInfoActivity.this, "移出黑名单成功", Toast.LENGTH_SHORT).show();
                                // Only a successful removal sets this app-wide flag to 1 before
                                // restoring the add label.
                                AppContext.getInstance().isheimingdan = 1;
                                rightname.setText("加入黑名单");
                            }
                        });

                    } catch (EaseMobException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                pd.dismiss();
                                Toast.makeText(UserInfoActivity.this, "移出黑名单失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }).start();
        }
    }

    @Override
    public void zan(int id, int position, int userzan, TextView t) {
        // Without a network nothing changes locally and no request is sent.
        if (!((AppContext) getApplication()).isNetworkConnected()) {
            Toast.makeText(UserInfoActivity.this, "网络未连接,请连接您的网络!", Toast.LENGTH_SHORT).show();
        } else {
            // A userzan of 1 means the viewer may still like the post; any other value only shows
            // the already-liked toast.
            if (userzan == 1) {
                //本地先更新点赞状态和数量
                final int pos = position;
                // The bean reference is kept so a failed request reverts the same object even if
                // the list was changed meanwhile.
                final UserInfoListViewBean bean = list.get(position);
                list.get(position).setUserzan(0);
                // The count is updated before the request, e.g. "5" becomes "6" and userzan
                // becomes 0, and the row is redrawn at once.
                list.get(position).setZan_num((Integer.parseInt(list.get(position).getZan_num()) + 1) + "");
                adapter.updateView(position, myListView, list);
                AjaxParams params = new AjaxParams();
                params.put("userid", AppContext.getInstance().getUserID() + "");
                params.put("pid", id + "");
                FinalHttp finalHttp = new FinalHttp();
                finalHttp.configRequestExecutionRetryCount(0);
                finalHttp.configTimeout(5000);
                // Sends the viewer's id and the post id passed in by the adapter.
                finalHttp.post("http://appserver.example/json_user_zan.php", params, new AjaxCallBack<String>() {
                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        // Failure reverts the like locally; a successful reply is parsed but its
                        // value does not change the list.
                        undoZan(bean, pos);
                        Toast.makeText(UserInfoActivity.this, "网络缓慢，请重试。", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            jsonObject.getInt("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                Toast.makeText(this, "已赞过", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void undoZan(UserInfoListViewBean bean, int position) {
        // Reverses zan's local change, e.g. "6" back to "5" and userzan back to 1, so the post can
        // be liked again.
        bean.setUserzan(1);
        bean.setZan_num((Integer.parseInt(bean.getZan_num()) - 1) + "");
        // The row is redrawn only if the position still exists, since a pull-down may have cleared
        // the list while the request ran.
        if (position < list.size()) {
            adapter.updateView(position, myListView, list);
        }
    }
}
