/*
 * Builds the personal "me" tab. It inflates and scales the layout, binds its views, and fills the
 * avatar and nickname from stored preferences. It also asks the server for the remaining VIP days
 * and writes them into vip_time_back. A single onClick sends the nine tappable rows to other
 * screens. onActivityResult then reloads the profile (request 1) or fetches the VIP days again
 * (request 2). The same userVipTimeAsyGet object serves every fetch. A static INSTANCE gives other
 * code a way to reach the live fragment, for example to call onPaySuccessReresh.
 */
package com.belrivel.app.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrivel.app.BaseApplication;
import com.belrivel.app.R;
import com.belrivel.app.activity.LevelUpVipActivity;
import com.belrivel.app.activity.LoginActivity;
import com.belrivel.app.activity.MyCreateBusinessGroupActivity;
import com.belrivel.app.activity.MyFocusBusinessCircleActivity;
import com.belrivel.app.activity.MyGalleryActivity;
import com.belrivel.app.activity.MySettingActivity;
import com.belrivel.app.activity.NewBusinessGroupActivity;
import com.belrivel.app.activity.PersonalInfoActivity;
import com.belrivel.app.bean.UserVipTimeBean;
import com.belrivel.app.conn.UserVipTimeAsyGet;
import com.belrivel.app.utils.StringUtils;
import com.fenrilio.helper.fragment.AppV4Fragment;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

/**
 * 我 - fragment
 */
public class MyFragment extends AppV4Fragment
{
    public static MyFragment INSTANCE;
    public static MyFragment getINSTANCE()
    {
        return INSTANCE;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The layout is inflated with a null parent, so the root's layout params are not resolved
        // against container. The scale helper then adjusts the inflated tree before any views are
        // bound.
        View view = ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) inflater.inflate(R.layout.fragment_my, null));
        // Binding has to come before the fetch and before initView, because both write into the
        // bound fields.
        ButterKnife.bind(this, view);
        userVipTimeAsyGet.user_id = BaseApplication.basePreferences.getUID();
        // The fetch starts before initView and completes asynchronously, so its callback may run
        // at any later point.
        userVipTimeAsyGet.execute(getActivity());
        initView();
        // Until the first view is created, getINSTANCE returns null. Afterwards it holds the
        // latest fragment that built a view, until that fragment is destroyed.
        INSTANCE = this;
        return view;
    }


    private void initView() {
        // An empty UID means no user is logged in. In that case avatar and username keep whatever
        // the layout defines.
        if (!BaseApplication.basePreferences.getUID().equals("")){
            // An empty stored avatar falls back to StringUtils.defaultAvatar, so the view is never
            // given an empty URI.
            if (BaseApplication.basePreferences.getAVATAR().equals("")){
                avatar.setImageURI(Uri.parse(StringUtils.defaultAvatar));
            }else {
                avatar.setImageURI(Uri.parse(BaseApplication.basePreferences.getAVATAR()));
            }
            if (BaseApplication.basePreferences.getNICKNAME().equals("")){
                username.setText("来个名字吧");
            }else {
                username.setText(BaseApplication.basePreferences.getNICKNAME());
            }
        }
    }

    @Bind(R.id.avatar)          SimpleDraweeView avatar;
    @Bind(R.id.username)        TextView         username;
    @Bind(R.id.userinfo_container)
    LinearLayout userinfoContainer;
    @Bind(R.id.new_business_group)
    RelativeLayout newBusinessGroup;
    @Bind(R.id.my_business_group)
    RelativeLayout myBusinessGroup;
    @Bind(R.id.myjoin_business_group)
    RelativeLayout myjoinBusinessGroup;
    @Bind(R.id.my_attention_business_group)
    RelativeLayout myAttentionBusinessGroup;
    @Bind(R.id.vip_time_back)
    TextView vip_time_back;
    @Bind(R.id.right_arrow)
    ImageView rightArrow;
    @Bind(R.id.level_up_vip)
    RelativeLayout levelUpVip;
    @Bind(R.id.my_setting)
    RelativeLayout mySetting;
    @Bind(R.id.my_gallery)
    RelativeLayout my_gallery;
    /**
     * These are the same nine ids that the view binder wires up. Every listener calls this one
     * method, and the switch on getId picks the action.
     */
    @OnClick({R.id.level_up_vip, R.id.my_business_group, R.id.my_attention_business_group,
            R.id.vip_time_back, R.id.new_business_group, R.id.userinfo_container, R.id.myjoin_business_group,
            R.id.my_setting, R.id.my_gallery})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.userinfo_container://个人资料
                if (BaseApplication.basePreferences.getUID().equals("")){
                    // Without a UID the user is sent to login instead. Only a logged-in user
                    // reaches PersonalInfoActivity, under request code 1.
                    startVerifyActivity(LoginActivity.class);
                }else {
                    Intent intent = new Intent(getActivity(), PersonalInfoActivity.class);
                    startActivityForResult(intent,1);
                }
                break;
            case R.id.new_business_group://新建商圈
                // ROLE_ID "1" may create at most one circle and "2" at most three. For example,
                // role "2" with a count of 3 shows the toast, while a count of 2 opens the
                // creation screen. Any other role id skips both checks.
                if (BaseApplication.basePreferences.getROLE_ID().equals("1")&&BaseApplication.basePreferences.getCIRCLR_COUNT()>=1){
                    Toast.makeText(getActivity(), "非VIP只可以创建一个圈", Toast.LENGTH_SHORT).show();
                }else if (BaseApplication.basePreferences.getROLE_ID().equals("2")&&BaseApplication.basePreferences.getCIRCLR_COUNT()>=3){
                    Toast.makeText(getActivity(), "VIP最多可以创建3个圈", Toast.LENGTH_SHORT).show();
                }else {
                    startVerifyActivity(NewBusinessGroupActivity.class);
                }

                break;
            case R.id.my_business_group://我创建的商圈
                Intent intent = new Intent(getActivity(), MyCreateBusinessGroupActivity.class);
                startActivityForResult(intent, 2);//从创建商圈界面返回需要刷新VIP剩余天数
                break;
            case R.id.myjoin_business_group://我加入的商圈
                    Intent intent3 = new Intent(getActivity(),MyFocusBusinessCircleActivity.class);
                    // One activity serves both the joined list and the followed list, chosen by
                    // the "type" extra: "1" here, "2" below.
                    intent3.putExtra("type", "1");
                    startActivity(intent3);

                break;
            case R.id.my_attention_business_group://我关注的商圈
                    Intent intent2 = new Intent(getActivity(),MyFocusBusinessCircleActivity.class);
                    intent2.putExtra("type","2");
                    startActivity(intent2);

                break;

            case R.id.my_gallery://我的相册

                    Intent intent4 = new Intent(getActivity(), MyGalleryActivity.class);
                    // owner_id is set to the current user's own UID, so the gallery opens on their
                    // own album.
                    intent4.putExtra("owner_id", BaseApplication.basePreferences.getUID());
                    startActivity(intent4);

                break;
            case R.id.level_up_vip://提高vip级别
                startVerifyActivity(LevelUpVipActivity.class);
                break;
            case R.id.my_setting://我的设置
                    startVerifyActivity(MySettingActivity.class);

                break;

        }
    }
    /**
     * Each execute first sets the UID stored at that time, as another account may have logged in
     * since the fragment was constructed.
     */
    UserVipTimeAsyGet userVipTimeAsyGet = new UserVipTimeAsyGet(BaseApplication.basePreferences.getUID(), new AsyCallBack<UserVipTimeBean>() {
        @Override
        public void onSuccess(String toast, int type, UserVipTimeBean info) throws Exception {
            super.onSuccess(toast, type, info);


            // The reply can arrive after onDestroyView, when unbind has already cleared this
            // field, so the text is only set while the view is still bound.
            if (vip_time_back != null) {
                // A response with a day value of 15 displays "VIP剩余15天".
                vip_time_back.setText("VIP剩余"+info.getData().getDay()+"天");
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            // On failure, the toast text is read as an integer and stored as the circle count. The
            // new-circle limit check in onClick later reads that count.
            BaseApplication.basePreferences.setCIRCLR_COUNT(Integer.parseInt(toast));
            if (vip_time_back != null) {
                vip_time_back.setText("VIP剩余0天");
            }

        }
    });
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The resultCode is not checked for either request. For request 1, the nickname is only
        // updated when the extra is present, but the avatar is always reloaded from preferences.
        if (requestCode==1&&data!=null){
            if (data.getStringExtra("nickname")!=null){
                username.setText(data.getStringExtra("nickname"));
            }
            avatar.setImageURI(Uri.parse(BaseApplication.basePreferences.getAVATAR()));
        }else if (requestCode==2){//刷新VIP剩余天数
            userVipTimeAsyGet.user_id = BaseApplication.basePreferences.getUID();
            userVipTimeAsyGet.execute(getActivity());
        }
    }

    /**
     * The Handler binds to the calling thread's Looper, and the body runs about 1000 ms later.
     * Before fetching the VIP days again, it marks the stored role as "2" locally, which also
     * lifts the new-circle limit to three.
     */
    public void onPaySuccessReresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                BaseApplication.basePreferences.setROLE_ID("2");
                userVipTimeAsyGet.user_id = BaseApplication.basePreferences.getUID();
                // getActivity() is read when the delay expires, not when the call is made, so it
                // reflects whatever activity the fragment is attached to at that moment.
                userVipTimeAsyGet.execute(getActivity());
            }
        }, 1000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This is where the bound fields become null, which is why the fetch callbacks check
        // vip_time_back first.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // INSTANCE is only cleared when it still points at this fragment. Otherwise destroying an
        // older fragment would erase the reference held by a newer one.
        if (INSTANCE == this) {
            INSTANCE = null;
        }
    }
}
