package com.belrivel.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.belrivel.app.BaseApplication;
import com.belrivel.app.R;
import com.belrivel.app.bean.SMSLoginBean;
import com.belrivel.app.bean.UserBean;
import com.belrivel.app.conn.SMSLoginAsyPost;
import com.belrivel.app.conn.SendSmsAsyPost;
import com.belrivel.app.conn.SendSmsBean;
import com.belrivel.app.conn.UserGetAsyGet;
import com.belrivel.app.utils.AuthCodeHelper;
import com.belrivel.app.utils.StringUtils;
import com.belrivel.app.view.ClearWriteEditText;
import com.belrivel.app.view.TitleView;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.fenrilio.helper.http.AsyCallBack;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

/**
 * 验证码登录界面. 登录成功后和密码登录一样: 保存用户信息, 连接融云, 进入NavigationActivity.
 * LoginActivity打开本界面时已经关闭, 所以返回时重新打开LoginActivity.
 */
public class SMSLoginActivity extends BaseActivity implements View.OnClickListener {

    TitleView titleView;
    ClearWriteEditText phoneNum;
    ClearWriteEditText authorCodeEdit;
    TextView authorCode;
    AuthCodeHelper authCodeHelper;

    /**
     * 短信模板类型 "1": 验证码登录
     */
    SendSmsAsyPost sendSmsAsyPost = new SendSmsAsyPost("", "1", new AsyCallBack<SendSmsBean>() {
        @Override
        public void onSuccess(String toast, int type, SendSmsBean t) throws Exception {
            super.onSuccess(toast, type, t);
            showToast("您的验证码已发送");
            authCodeHelper.startAuthCode();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            showToast(toast);
        }
    });

    SMSLoginAsyPost smsLoginAsyPost = new SMSLoginAsyPost("", "", new AsyCallBack<SMSLoginBean>() {
        @Override
        public void onSuccess(String toast, int type, SMSLoginBean smsLoginBean) throws Exception {
            super.onSuccess(toast, type, smsLoginBean);
            showToast("登录成功");
            // 先保存手机号和用户id, 下面的getUID()读的就是这里存的值
            BaseApplication.basePreferences.setLOGIN_PHONE(smsLoginAsyPost.phone);
            BaseApplication.basePreferences.setUID(smsLoginBean.getData().getUser_id());
            userGetAsyGet.user_id = getUID();
            userGetAsyGet.execute(activity);

            //小米推送设置别名
            MiPushClient.setAlias(activity, BaseApplication.basePreferences.getUID(), null);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            showToast(toast);
        }
    });

    UserGetAsyGet userGetAsyGet = new UserGetAsyGet("", new AsyCallBack<UserBean>() {
        @Override
        public void onSuccess(String toast, int type, UserBean userBean) throws Exception {
            super.onSuccess(toast, type, userBean);
            UserBean.DataBean dataBean = userBean.getData();

            //保存通知设置
            basePreferences.setTAKEIN(dataBean.getInform().getTakein());
            basePreferences.setVOICE(dataBean.getInform().getVoice());

            basePreferences.setUserInfo(dataBean.getAvatar(), dataBean.getNick_name(), dataBean.getLevel(), dataBean.getProvince() + "    " + dataBean.getCity(), dataBean.getSelf_sign(), dataBean.getUser_id(), dataBean.getPrivacy().getPhone(), dataBean.getPrivacy().getEmail(), dataBean.getPhone(), dataBean.getEmail(), dataBean.getSex(), dataBean.getIntro(), dataBean.getRole_id());

            //设置融云用户信息
            RongIM.getInstance().refreshUserInfoCache(new UserInfo(dataBean.getUser_id(), dataBean.getNick_name(), Uri.parse(dataBean.getAvatar())));

            loginSuccess(dataBean.getToken());
        }
    });

    /**
     * 连接融云, 成功后设置勿扰并进入主界面
     */
    private void loginSuccess(String token) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userid) {
                RongIMClient.OperationCallback callback = new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                };
                //设置勿扰: 关闭声音或推送时全天勿扰
                if (basePreferences.getVOICE().equals("0") || basePreferences.getTAKEIN().equals("0")) {
                    RongIM.getInstance().setNotificationQuietHours("00:00:00", 23 * 60 + 59, callback);
                } else {
                    RongIM.getInstance().removeNotificationQuietHours(callback);
                }
                startActivity(new Intent(SMSLoginActivity.this, NavigationActivity.class));
                finish();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e("RongIMClientErrorCode", errorCode.getMessage() + "  ^  " + errorCode.getValue());
                if (errorCode == RongIMClient.ErrorCode.RC_DISCONN_KICK) {
                    showToast("您的账户已在其他设备登录");
                }
            }

            @Override
            public void onTokenIncorrect() {
                Log.e("onTokenIncorrect", "reToken Incorrect");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_login);
        titleView = (TitleView) findViewById(R.id.title_view);
        phoneNum = (ClearWriteEditText) findViewById(R.id.phone_num);
        authorCodeEdit = (ClearWriteEditText) findViewById(R.id.author_code_edit);
        authorCode = (TextView) findViewById(R.id.author_code);
        authCodeHelper = new AuthCodeHelper(activity, authorCode);
        initView();
    }

    @Override
    public void initView() {
        initTitle(titleView, "验证码登录", "  ");
        titleView.setOnTitleItemClickListener(new TitleView.OnTitleItemClickListener() {
            @Override
            public void onLeftItemClicked() {
                backToLogin();
            }

            @Override
            public void onRightItemClicked(View v) {
            }
        });
        authorCode.setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
        findViewById(R.id.password_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.author_code:
            case R.id.submit:
                if (TextUtils.isEmpty(phoneNum.getText().toString())) {
                    showToast("手机号不能为空");
                    phoneNum.setShakeAnimation();
                    return;
                }
                if (!StringUtils.isPhoneNum(phoneNum.getText().toString())) {
                    showToast("请输入正确的手机号码");
                    phoneNum.setShakeAnimation();
                    return;
                }
                if (view.getId() == R.id.author_code) {
                    sendSmsAsyPost.phone = phoneNum.getText().toString();
                    sendSmsAsyPost.execute(activity);
                    return;
                }
                if (TextUtils.isEmpty(authorCodeEdit.getText().toString())) {
                    showToast("验证码不能为空");
                    authorCodeEdit.setShakeAnimation();
                    return;
                }
                if (authorCodeEdit.getText().toString().length() != 4) {
                    showToast("请输入4位验证码");
                    authorCodeEdit.setShakeAnimation();
                    return;
                }
                smsLoginAsyPost.phone = phoneNum.getText().toString();
                smsLoginAsyPost.sms_code = authorCodeEdit.getText().toString();
                smsLoginAsyPost.execute(activity);
                break;
            case R.id.password_login:
                backToLogin();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        backToLogin();
    }

    private void backToLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        authCodeHelper.onPause();
        super.onDestroy();
    }
}
