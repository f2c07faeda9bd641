package com.belrivel.app.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.belrivel.app.BaseApplication;
import com.belrivel.app.R;
import com.belrivel.app.bean.AuthVersionBean;
import com.belrivel.app.bean.CircleGetNameCoverBean;
import com.belrivel.app.bean.GetFriendsNicknameBean;
import com.belrivel.app.bean.GetNicknameAvatarBean;
import com.belrivel.app.bean.GetUserNameCoverBean;
import com.belrivel.app.conn.AuthVersionAsyGet;
import com.belrivel.app.conn.CircleGetNameCoverAsyPost;
import com.belrivel.app.conn.GetNickameAvatarAsyGet;
import com.belrivel.app.conn.GetUserNameCoverAsyGet;
import com.belrivel.app.fragment.BusinessGroupFragment;
import com.belrivel.app.fragment.HomepageFragment;
import com.belrivel.app.fragment.MessageFragment;
import com.belrivel.app.fragment.MyFragment;
import com.belrivel.app.view.DragPointView;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.service.UpdataService;
import com.fenrilio.helper.util.UtilApp;
import com.fenrilio.helper.util.UtilToast;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NavigationActivity extends FragmentActivity implements RongIM.UserInfoProvider, RongIM.GroupInfoProvider, DragPointView.OnDragListencer, IUnReadMessageObserver {
    FragmentManager fragmentManager;
    AlertDialog.Builder builder;
    AlertDialog dialog;
    public static AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    @Bind(R.id.homepage_fragment)
    LinearLayout linearHomepageFragment;
    @Bind(R.id.message_fragment)
    LinearLayout linearMessageFragment;
    @Bind(R.id.bussiness_fragment)
    LinearLayout linearBussinessFragment;
    @Bind(R.id.my_fragment)
    LinearLayout linearMyFragment;
    HomepageFragment homepageFragment;
    MessageFragment messageFragment;
    BusinessGroupFragment businessGroupFragment;
    MyFragment myFragment;
    public static NavigationActivity INSTANCE;
    @Bind(R.id.seal_num)
    DragPointView mUnreadNumView;

    private Conversation.ConversationType[] mConversationsTypes = {Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP, Conversation.ConversationType.PUBLIC_SERVICE, Conversation.ConversationType.APP_PUBLIC_SERVICE, Conversation.ConversationType.SYSTEM,Conversation.ConversationType.DISCUSSION};


    AuthVersionAsyGet authVersionAsyGet = new AuthVersionAsyGet("",new AsyCallBack<AuthVersionBean>() {
        @Override
        public void onSuccess(String toast, int type, AuthVersionBean info) throws Exception {
            super.onSuccess(toast, type, info);
            builder = new AlertDialog.Builder(NavigationActivity.this, R.style.AlertDialogCustom);
            builder.setTitle("版本更新啦");
            //如果是强制更新
            if (info.constraint.equals("1")) {
                builder.setMessage("您当前的版本过低,已无法使用,请及时更新! 最新版" + info.info);
            } else {
                builder.setMessage("您当前的版本过低是否进行更新?" + "最新版 " + info.info);

            }
            builder.setNegativeButton("下次再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    UpdataService.Start(NavigationActivity.this, new UpdataService.CallBack() {
                        @Override
                        public void onCallBack(UpdataService updataService) {
                            updataService.updata(info.url, "yewuquan");
                            Toast.makeText(NavigationActivity.this, "下载服务已启动,请在通知栏查看进度", Toast.LENGTH_SHORT).show();
                            if (info.constraint.equals("1")) {
                                BaseApplication.INSTANCE.appExit();
                            }

                        }
                    });
                }
            });
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (info.constraint.equals("1")) {
                        BaseApplication.INSTANCE.appExit();
                    }

                }
            });

            dialog = builder.show();

        }
    });

    private void startLocation() {
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次
        mLocationOption.setOnceLocation(false);
        if (mLocationOption.isOnceLocationLatest()) {
            mLocationOption.setOnceLocationLatest(true);
        }
        //设置是否强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(5000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mLocationClient.startLocation();
    }

    public static AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                Log.e("error_code ",""+amapLocation.getErrorCode());
                if (amapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    amapLocation.getLocationType();//获取当前定位结果来源
                    BaseApplication.basePreferences.setCURRENT_LATITUDE(amapLocation.getLatitude());//获取纬度
                    BaseApplication.basePreferences.setCURRENT_LONGTITUDE(amapLocation.getLongitude());//获取经度
                    amapLocation.getAccuracy();//获取精度信息
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(amapLocation.getTime());
                    df.format(date);//定位时间
                    amapLocation.getAddress();//地址
                    amapLocation.getCountry();//国家信息
                    amapLocation.getProvince();//省信息
                    amapLocation.getCity();//城市信息
                    amapLocation.getDistrict();//城区信息
                    amapLocation.getStreet();//街道信息
                    BaseApplication.basePreferences.setCURRENT_LOCATION_INFO(amapLocation.getCity()+amapLocation.getDistrict()+amapLocation.getStreet());
                    amapLocation.getStreetNum();//获取街道门牌号信息
                    amapLocation.getCityCode();//城市编码
                    amapLocation.getAdCode();//地区编码
                    amapLocation.getAoiName();//获取当前定位点的AOI信息

                    if (HomepageFragment.locationName != null) {
                        //设置定位城市显示名称
                        HomepageFragment.locationName.setText(amapLocation.getCity());
                    }
                    // 关闭定位
                    mLocationClient.stopLocation();
                } else {
                    //定位失败,可通过ErrCode(错误码)信息来确定失败的原因
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) BoundViewHelper.boundView(this, getWindow().getDecorView()));
        ButterKnife.bind(this);
        fragmentManager = this.getSupportFragmentManager();
        BaseApplication.baseApplication.addActivity(this);
        onClickListener(linearHomepageFragment);
        INSTANCE = this;
        RongIM.setUserInfoProvider(this, true);
        getFriendsNickameAvatarAsyGet.execute(this);
        RongIM.setGroupInfoProvider(this, true);
        getUserNameCoverAsyGet.execute(this);

        MiPushClient.setAlias(this, BaseApplication.basePreferences.getUID(), null);
        RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int i) {
                return false;
            }
        });
        //已获得定位权限时开始定位
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                startLocation();
            }
        } else {
            startLocation();
        }
        RongIM.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(ConnectionStatus connectionStatus) {
                switch (connectionStatus) {
                    case  KICKED_OFFLINE_BY_OTHER_CLIENT:
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                BaseApplication.basePreferences.setUID("");
                                Intent intent = new Intent(getBaseContext(), LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                intent.putExtra("error_code", "log_out");
                                startActivity(intent);
                            }
                        });

                        break;
                }
            }
        });
        if (getIntent() != null && getIntent().getStringExtra("type") != null) {
            messageDistribute();
        }
        RongIM.getInstance().addUnReadMessageCountChangedObserver(this, mConversationsTypes);
        mUnreadNumView.setDragListencer(this);

        authVersionAsyGet.version = String.valueOf(UtilApp.versionCode(this));
        authVersionAsyGet.execute(this);
    }

    HashMap<String, UserInfo> myUserInfoMap = new HashMap<>();

    @Override
    public UserInfo getUserInfo(String s) {
        Log.e("getUserInfo onSuccess", "userId=" + s);
        if (myUserInfoMap.get(s) == null || TextUtils.isEmpty(myUserInfoMap.get(s).getName())) {
            new GetNickameAvatarAsyGet(s, new AsyCallBack<GetNicknameAvatarBean>() {
                @Override
                public void onSuccess(String toast, int type, GetNicknameAvatarBean getNicknameAvatarBean) throws Exception {
                    super.onSuccess(toast, type, getNicknameAvatarBean);
                    GetNicknameAvatarBean.DataBean bean = getNicknameAvatarBean.getData();
                    UserInfo  userInfo = new UserInfo(bean.getUser_id(), bean.getNick_name(), Uri.parse(bean.getAvatar()));
                    myUserInfoMap.put(userInfo.getUserId(), userInfo);
                    RongIM.getInstance().refreshUserInfoCache(userInfo);

                }
            }).execute(this);


            return null;

        } else {
            return myUserInfoMap.get(s);
        }
    }

    //获取朋友昵称跟头像 列表    GetFriendsNicknameBean
    GetFriendsNickameAvatarAsyGet getFriendsNickameAvatarAsyGet = new GetFriendsNickameAvatarAsyGet(BaseApplication.basePreferences.getUID(), new AsyCallBack<GetFriendsNicknameBean>() {
        @Override
        public void onSuccess(String toast, int type, GetFriendsNicknameBean info) throws Exception {
            super.onSuccess(toast, type, info);
            for (int i = 0; i < info.getData().size(); i++) {
                GetFriendsNicknameBean.DataBean bean=info.getData().get(i);
                UserInfo userInfo =  new UserInfo(bean.getUser_id(), bean.getNick_name(), Uri.parse(bean.getAvatar()));
                myUserInfoMap.put(info.getData().get(i).getUser_id(), userInfo);
                RongIM.getInstance().refreshUserInfoCache(userInfo);
                if (bean.getStatus().equals("4")) {
                    RongIM.getInstance().addToBlacklist(userInfo.getUserId(), new RongIMClient.OperationCallback() {
                        @Override
                        public void onSuccess() {
                            Log.e("addToBlacklist","onSuccess");
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                } else {
                    final String user_id=bean.getUser_id();
                    RongIM.getInstance().getBlacklistStatus(user_id, new RongIMClient.ResultCallback<RongIMClient.BlacklistStatus>() {
                        @Override
                        public void onSuccess(RongIMClient.BlacklistStatus blacklistStatus) {
                            if (blacklistStatus == RongIMClient.BlacklistStatus.IN_BLACK_LIST) {
                                RongIM.getInstance().removeFromBlacklist(user_id,new RongIMClient.OperationCallback() {
                                    @Override
                                    public void onSuccess() {
                                        Log.e("removeFromBlacklist","onSuccess");
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {

                                    }
                                });

                            }

                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            Log.e("erro code",errorCode.toString());
                        }
                    });
                }
            }
            //判断本地会话是否在好友列表中
            List<Conversation> conversationList = RongIM.getInstance().getConversationList(Conversation.ConversationType.PRIVATE);
            for (int i=0;i<conversationList.size();i++){
                Conversation con =conversationList.get(i);
                if (TextUtils.equals(con.getSenderUserId(), BaseApplication.basePreferences.getUID())){
                    boolean isFriend=false;
                    for (int k = 0; k < info.getData().size(); k++) {
                        if (con.getTargetId().equals(info.getData().get(k).getUser_id())) {
                            isFriend =true;
                        }
                    }
                    if (!isFriend) {
                        //删除本地会话
                        RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, con.getTargetId());
                        conversationList.remove(i);
                        i--;
                    }
                }
            }

        }
    });

    HashMap<String, Group> myGroupInfoMap = new HashMap<>();

    GetUserNameCoverAsyGet getUserNameCoverAsyGet = new GetUserNameCoverAsyGet(BaseApplication.basePreferences.getUID(), new AsyCallBack<GetUserNameCoverBean>() {
        @Override
        public void onSuccess(String toast, int type, GetUserNameCoverBean info) throws Exception {
            super.onSuccess(toast, type, info);
            for (int i = 0; i < info.getData().size(); i++) {
                GetUserNameCoverBean.DataBean bean = info.getData().get(i);

                Group groupInfo = new Group(bean.getCircle_id(), bean.getTitle(), Uri.parse(bean.getCover()));
                myGroupInfoMap.put(groupInfo.getId(), groupInfo);
                Log.e("onSuccess", "is refresh!"+groupInfo.getId() + "  ^  " + groupInfo.getName() + "  ^  " + groupInfo.getPortraitUri());
                RongIM.getInstance().refreshGroupInfoCache(groupInfo);
            }
        }
    });

    boolean isRuning = false;

    @Override
    public Group getGroupInfo(String groupsId) {

        if (myGroupInfoMap.get(groupsId) == null || TextUtils.isEmpty(myGroupInfoMap.get(groupsId).getName())) {

            if (myGroupInfoMap.get(groupsId) == null) {
                Log.e("onSuccess", "groupsId=" + groupsId);
                CircleGetNameCoverAsyPost circleGetNameCoverAsyPost = new CircleGetNameCoverAsyPost(groupsId, new AsyCallBack<CircleGetNameCoverBean>() {
                    @Override
                    public void onSuccess(String toast, int type, CircleGetNameCoverBean info) throws Exception {
                        super.onSuccess(toast, type, info);
                        Group groupInfo = new Group(info.getData().getCircle_id(), info.getData().getTitle(), Uri.parse(info.getData().getCover()));
                        myGroupInfoMap.put(info.getData().getCircle_id(), groupInfo);
                        Log.e("onSuccess", "is refresh!"+groupInfo.getId() + "  ^  " + groupInfo.getName() + "  ^  " + groupInfo.getPortraitUri());
                        RongIM.getInstance().refreshGroupInfoCache(groupInfo);
                    }

                    @Override
                    public void onEnd(String toast, int type) throws Exception {
                        super.onEnd(toast, type);
                        isRuning = false;
                    }
                });
                circleGetNameCoverAsyPost.execute(this);
            }
        } else {
            return myGroupInfoMap.get(groupsId);
        }

        return null;
    }

    //消息通知类型分发的方法
    public void messageDistribute() {
        String type = getIntent().getStringExtra("type");
        switch (type) {
            //有新好友邀请请求
            case "1":
                Intent intent = new Intent(this, NewFriendActivity.class);
                startActivity(intent);
                break;
            //有好友邀请被同意
            case "2":
                Intent intent2 = new Intent(this, NewFriendActivity.class);
                startActivity(intent2);
                break;
            //圈子申请处理
            case "3":
                Intent intent3 = new Intent(this, ApplyReviewActivity.class);
                intent3.putExtra("start_type", "2");
                startActivity(intent3);
                break;
            //新圈子广播
            case "4":
                Intent intent4 = new Intent(this, NewBusinessGroupMessageActivity.class);
                startActivity(intent4);
                if (MessageFragment.getINSTANCE()!=null)
                MessageFragment.getINSTANCE().contactsAsyGet.execute(MessageFragment.getINSTANCE().getActivity());
                break;
            //系统消息
            case "5":
                Intent intent5 = new Intent(this, SystemMessageActivity.class);
                startActivity(intent5);
                break;
            //跳转到点评审核
            case "6":
                Intent intent6 = new Intent(this, RemarkReviewListActivity.class);
                startActivity(intent6);
                break;
            case "7":
                Intent intent7 = new Intent(this, ReportReviewListActivity.class);
                startActivity(intent7);
                break;
        }
    }

    @OnClick({R.id.homepage_fragment, R.id.message_fragment, R.id.bussiness_fragment, R.id.my_fragment})
    public void onClickListener(View v) {
        onClick(v.getId());
    }

    public void onClick(int id) {
        isInitNavigationBar(id, R.id.homepage_fragment, R.id.message_fragment, R.id.bussiness_fragment, R.id.my_fragment);
        hideFragment(fragmentManager.beginTransaction(), homepageFragment);
        hideFragment(fragmentManager.beginTransaction(), messageFragment);
        hideFragment(fragmentManager.beginTransaction(), businessGroupFragment);
        hideFragment(fragmentManager.beginTransaction(), myFragment);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        switch (id) {
            case R.id.homepage_fragment:
                setItem(linearHomepageFragment, R.mipmap.navigation_home2, R.color.subjectColor);
                if (homepageFragment == null) {
                    fragmentTransaction.add(R.id.navigation_content, homepageFragment = new HomepageFragment()).commitAllowingStateLoss();

                } else {
                    fragmentTransaction.show(homepageFragment).commitAllowingStateLoss();
                }
                break;
            case R.id.message_fragment:
                setItem(linearMessageFragment, R.mipmap.navigation_message2, R.color.subjectColor);
                if (messageFragment == null) {
                    fragmentTransaction.add(R.id.navigation_content, messageFragment = new MessageFragment()).commitAllowingStateLoss();

                } else {
                    fragmentTransaction.show(messageFragment).commitAllowingStateLoss();
                }
                break;
            case R.id.bussiness_fragment:
                setItem(linearBussinessFragment, R.mipmap.navigation_business2, R.color.subjectColor);
                if (businessGroupFragment == null) {
                    fragmentTransaction.add(R.id.navigation_content, businessGroupFragment = new BusinessGroupFragment()).commitAllowingStateLoss();

                } else {
                    fragmentTransaction.show(businessGroupFragment).commitAllowingStateLoss();
                    businessGroupFragment.onRefresh();


                }
                break;
            case R.id.my_fragment:
                setItem(linearMyFragment, R.mipmap.navigation_my2, R.color.subjectColor);
                if (myFragment == null) {
                    fragmentTransaction.add(R.id.navigation_content, myFragment = new MyFragment()).commitAllowingStateLoss();

                } else {
                    fragmentTransaction.show(myFragment).commitAllowingStateLoss();
                }
                break;
        }
    }

    public void isInitNavigationBar(int id, int... type) {
        for (int i = 0; i < type.length; i++) {
            if (id == type[i]) {
                setItem(linearHomepageFragment, R.mipmap.navigation_home1, R.color.system_black_text_color);
                setItem(linearMessageFragment, R.mipmap.navigation_message1, R.color.system_black_text_color);
                setItem(linearBussinessFragment, R.mipmap.navigation_business1, R.color.system_black_text_color);
                setItem(linearMyFragment, R.mipmap.navigation_my1, R.color.system_black_text_color);
            }
        }
    }


    public void setItem(LinearLayout linearLayout, int drawable, int color) {
        ImageView img = (ImageView) linearLayout.getChildAt(0);
        img.setBackground(getResources().getDrawable(drawable));
        TextView txt = (TextView) linearLayout.getChildAt(1);
        txt.setTextColor(this.getResources().getColor(color));
    }

    private void hideFragment(FragmentTransaction ft, Fragment fragment) {
        if (fragment != null)
            ft.hide(fragment).commitAllowingStateLoss();
    }

    public static NavigationActivity getINSTANCE() {
        return INSTANCE;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时没必要隐藏
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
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
        return false;
    }

    // 获取InputMethodManager，隐藏软键盘
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onDragOut() {
        Toast.makeText(this, "清除成功", Toast.LENGTH_SHORT).show();
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if (conversations != null && conversations.size() > 0) {
                    for (Conversation c : conversations) {
                        RongIM.getInstance().clearMessagesUnreadStatus(c.getConversationType(), c.getTargetId(), null);
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        }, mConversationsTypes);
    }

    @Override
    public void onCountChanged(int count) {
        if (count == 0) {
            mUnreadNumView.setVisibility(View.GONE);
        } else if (count > 0 && count < 100) {
            mUnreadNumView.setVisibility(View.VISIBLE);
            mUnreadNumView.setText(String.valueOf(count));
        } else {
            mUnreadNumView.setVisibility(View.VISIBLE);
            mUnreadNumView.setText("99+");
        }
    }

    @Override
    protected void onDestroy() {
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(this);
        if (INSTANCE == this && mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        exitBy2Click();
    }

    // 创建退出标志变量
    private Boolean isExit = false;

    // 连续两次点击退出程序
    private void exitBy2Click() {

        if (!isExit) {
            isExit = true;
            UtilToast.show(this, "再按一次退出程序");
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000); // 2秒钟之内个取消掉
        } else {
            finish();
            System.exit(0);
        }
    }
}
