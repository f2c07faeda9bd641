/*
 * Changes the login password with an SMS code sent to the stored login phone. Two request objects
 * are created with empty values and filled in at click time. The code request takes the phone when
 * the code button is tapped. The update takes phone, code and new password only after the input
 * checks pass. AuthCodeHelper drives the code button's countdown, which starts on send and is
 * reset when sending fails.
 */
package com.belrivel.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belrivel.app.R;
import com.belrivel.app.conn.SendSmsAsyPost;
import com.belrivel.app.conn.SendSmsBean;
import com.belrivel.app.conn.UpdataPassAsyPost;
import com.belrivel.app.utils.AuthCodeHelper;
import com.belrivel.app.view.ClearWriteEditText;
import com.belrivel.app.view.TitleView;
import com.fenrilio.helper.http.AsyCallBack;

/**
 * 修改登录密码界面: 验证码发到登录手机, 验证码和新密码一起提交
 */
public class ChangeLoginPasswordActivity extends BaseActivity implements View.OnClickListener {

    TitleView titleView;
    TextView phoneNum;
    ClearWriteEditText authorCodeEdit;
    TextView authorCode;
    ClearWriteEditText password;
    AuthCodeHelper authCodeHelper;

    /**
     * 短信模板类型 "4": 修改密码
     */
    SendSmsAsyPost sendSmsAsyPost = new SendSmsAsyPost("", "4", new AsyCallBack<SendSmsBean>() {
        @Override
        public void onSuccess(String toast, int type, SendSmsBean t) throws Exception {
            super.onSuccess(toast, type, t);
            showToast("验证码发送成功");
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            showToast(toast);
            authCodeHelper.initAuthCode();
        }
    });

    /**
     * Its phone, sms_code and user_pass are set in onClick just before execute, so the empty
     * constructor values are never sent.
     */
    UpdataPassAsyPost updataPassAsyPost = new UpdataPassAsyPost("", "", "", new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            super.onSuccess(toast, type, s);
            showToast("密码修改成功");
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
        setContentView(R.layout.activity_change_login_password);
        titleView = (TitleView) findViewById(R.id.title_view);
        phoneNum = (TextView) findViewById(R.id.phone_num);
        authorCodeEdit = (ClearWriteEditText) findViewById(R.id.author_code_edit);
        authorCode = (TextView) findViewById(R.id.author_code);
        password = (ClearWriteEditText) findViewById(R.id.password);
        authCodeHelper = new AuthCodeHelper(activity, authorCode);
        initView();
    }

    @Override
    public void initView() {
        initTitle(titleView, "修改登录密码", "  ");
        phoneNum.setText(basePreferences.getLOGIN_PHONE());
        authorCode.setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.author_code:
                // The phone is read at tap time, so it follows the current stored login phone.
                sendSmsAsyPost.phone = basePreferences.getLOGIN_PHONE();
                sendSmsAsyPost.execute(activity);
                // 发送后立即倒计时, 发送失败时在onFail里恢复
                authCodeHelper.startAuthCode();
                break;
            case R.id.submit:
                // The code must be exactly 4 characters; "123" or "12345" is refused before
                // anything is sent.
                if (authorCodeEdit.getText().toString().length() != 4) {
                    showToast("请输入4位验证码");
                    authorCodeEdit.setShakeAnimation();
                    return;
                }
                if (TextUtils.isEmpty(password.getText().toString())) {
                    showToast("密码不能为空");
                    password.setShakeAnimation();
                    return;
                }
                // Length counts the trimmed text. For example, "  abc  " has length 3 and fails
                // the 6-character minimum, while all-space input gives 0 and gets the message
                // before it.
                int length = password.getText().toString().trim().length();
                if (length == 0) {
                    showToast("密码不能为空或者纯空格");
                    password.setShakeAnimation();
                    return;
                }
                if (length < 6) {
                    showToast("请输入6-15位密码");
                    password.setShakeAnimation();
                    return;
                }
                updataPassAsyPost.phone = basePreferences.getLOGIN_PHONE();
                updataPassAsyPost.sms_code = authorCodeEdit.getText().toString();
                // The untrimmed text is sent, so surrounding spaces stay part of the new password.
                updataPassAsyPost.user_pass = password.getText().toString();
                updataPassAsyPost.execute(activity);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The helper gets its onPause call before super.onDestroy, while the activity and its
        // views still exist.
        authCodeHelper.onPause();
        super.onDestroy();
    }
}
