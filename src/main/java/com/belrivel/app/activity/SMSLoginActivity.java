/*
 * Logs in with a phone number and an SMS code. Both the "send code" button and submit first check
 * the phone number, then branch: the first sends the SMS and starts the countdown, and the second
 * checks for a 4-digit code and sends the login request. On success the phone and user id are
 * saved, the push alias is set, and LoginActivity is opened to finish the login. The back arrow,
 * the system back key and the password-login link all reopen LoginActivity and close this screen.
 */
package com.belrivel.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belrivel.app.BaseApplication;
import com.belrivel.app.R;
import com.belrivel.app.bean.SMSLoginBean;
import com.belrivel.app.conn.SMSLoginAsyPost;
import com.belrivel.app.conn.SendSmsAsyPost;
import com.belrivel.app.conn.SendSmsBean;
import com.belrivel.app.utils.AuthCodeHelper;
import com.belrivel.app.utils.StringUtils;
import com.belrivel.app.view.ClearWriteEditText;
import com.belrivel.app.view.TitleView;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.fenrilio.helper.http.AsyCallBack;

/**
 * 验证码登录界面. 登录成功后保存用户id, 由LoginActivity像密码登录一样保存用户信息, 连接融云, 进入NavigationActivity.
 * LoginActivity打开本界面时已经关闭, 所以返回时重新打开LoginActivity.
 */
public class SMSLoginActivity extends BaseActivity implements View.OnClickListener {

    TitleView titleView;
    ClearWriteEditText phoneNum;
    ClearWriteEditText authorCodeEdit;
    TextView authorCode;
    /**
     * Drives the countdown on the "get code" TextView; it starts only after the server has
     * accepted the send request.
     */
    AuthCodeHelper authCodeHelper;

    /**
     * 短信模板类型 "1": 验证码登录
     */
    SendSmsAsyPost sendSmsAsyPost = new SendSmsAsyPost("", "1", new AsyCallBack<SendSmsBean>() {
        @Override
        public void onSuccess(String toast, int type, SendSmsBean t) throws Exception {
            super.onSuccess(toast, type, t);
            showToast("您的验证码已发送");
            // The countdown starts only on success, so a failed send leaves the button ready for
            // another try.
            authCodeHelper.startAuthCode();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            showToast(toast);
        }
    });

    /**
     * phone and sms_code are filled from the fields in onClick just before each execute.
     */
    SMSLoginAsyPost smsLoginAsyPost = new SMSLoginAsyPost("", "", new AsyCallBack<SMSLoginBean>() {
        @Override
        public void onSuccess(String toast, int type, SMSLoginBean smsLoginBean) throws Exception {
            super.onSuccess(toast, type, smsLoginBean);
            showToast("登录成功");
            // 先保存手机号和用户id, 下面的getUID()读的就是这里存的值
            BaseApplication.basePreferences.setLOGIN_PHONE(smsLoginAsyPost.phone);
            // The saved phone is the request's phone field, that is, the number that was
            // submitted.
            BaseApplication.basePreferences.setUID(smsLoginBean.getData().getUser_id());
            //小米推送设置别名
            MiPushClient.setAlias(activity, BaseApplication.basePreferences.getUID(), null);
            // 已保存用户id的LoginActivity自动登录: 保存用户信息, 连接融云, 进入NavigationActivity
            startActivity(new Intent(SMSLoginActivity.this, LoginActivity.class));
            finish();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            showToast(toast);
        }
    });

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
            // Both buttons go through the same phone checks, and the send-code button returns
            // before the code checks, so sending a code never needs a code to be typed.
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
                // A code of any length other than 4 is rejected before any request is sent; for
                // example, "123" or "12345" each give the "请输入4位验证码" toast.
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
        // The system back key does the same as the title's back arrow and the password-login link.
        backToLogin();
    }

    private void backToLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Called before super.onDestroy, so the helper gets its pause step while the activity and
        // its views still exist.
        authCodeHelper.onPause();
        super.onDestroy();
    }
}
