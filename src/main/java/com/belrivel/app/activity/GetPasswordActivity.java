/*
 * Password recovery screen with two steps. First the user asks for an SMS code for a validated
 * phone number. Then the phone and a 4-character code are submitted for checking. Both requests
 * are single field instances built with empty values; onClick fills in their phone and code just
 * before each execute. A verified response that carries a user_id opens ResetPasswordActivity with
 * that id and closes this screen. AuthCodeHelper drives the state of the code button, starting
 * after the SMS is sent and resetting after a failed check.
 */
package com.belrivel.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrivel.app.R;
import com.belrivel.app.bean.FindPassBean;
import com.belrivel.app.conn.FindPassAsyPost;
import com.belrivel.app.conn.SendSmsAsyPost;
import com.belrivel.app.conn.SendSmsBean;
import com.belrivel.app.utils.AuthCodeHelper;
import com.belrivel.app.utils.StringUtils;
import com.belrivel.app.view.ClearWriteEditText;
import com.belrivel.app.view.TitleView;
import com.fenrilio.helper.http.AsyCallBack;

/**
 * 找回密码界面
 */
public class GetPasswordActivity extends BaseActivity {
    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.phone_num)
    ClearWriteEditText phoneNum;
    @Bind(R.id.author_code_edit)
    ClearWriteEditText author_code_edit;
    @Bind(R.id.author_code)
    TextView authorCode;
    @Bind(R.id.submit)
    TextView submit;
    /**
     * Created in onCreate only after the views are bound and null before that. Both request
     * callbacks check it for null before using it.
     */
    AuthCodeHelper authCodeHelper;
    //检测验证码是否正确
    FindPassAsyPost findPassAsyPost = new FindPassAsyPost("", "", new AsyCallBack<FindPassBean>() {
        // Navigation depends on the returned user_id being non-empty. An empty id leaves the user
        // on this screen with no message, because the base onSuccess is the only other handling.
        @Override
        public void onSuccess(String toast, int type, FindPassBean t) throws Exception {
            super.onSuccess(toast, type, t);
            if (t.getData().getUser_id().length() > 0) {
                Intent intent = new Intent(GetPasswordActivity.this, ResetPasswordActivity.class);
                intent.putExtra("user_id", t.getData().getUser_id());
                startActivity(intent);
                finish();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            showToast(toast);
            // A failed check clears the phone field, not the code field, so the user has to type
            // the number again before retrying. The code button is also put back to its initial
            // state.
            phoneNum.setText("");
            if (authCodeHelper != null) {
                authCodeHelper.initAuthCode();
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getpassword);
        ButterKnife.bind(this);
        initTitle(titleView, "找回密码", "  ");
        // AuthCodeHelper needs the bound authorCode view, so it must come after ButterKnife.bind.
        authCodeHelper = new AuthCodeHelper(GetPasswordActivity.this, authorCode);
    }

    @Override
    public void initView() {
    }

    /**
     * The second argument "3" stays fixed for every send from this screen. Only phone changes, and
     * onClick sets it before each execute.
     */
    SendSmsAsyPost sendSmsAsyPost = new SendSmsAsyPost("", "3", new AsyCallBack<SendSmsBean>() {
        @Override
        public void onSuccess(String toast, int type, SendSmsBean t) throws Exception {
            super.onSuccess(toast, type, t);
            if (authCodeHelper != null) {
                authCodeHelper.startAuthCode();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            showToast(toast);
        }
    });


    /**
     * The same handler serves both buttons. Each branch validates in order and returns at the
     * first failure, shaking the field that failed. For example, an empty phone stops the flow
     * before the format check is run.
     */
    @OnClick({R.id.author_code, R.id.submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.author_code:
                //发送短信--找回密码的操作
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

                // The phone is copied onto the reused request object right before execute, so each
                // send uses the field's current text.
                sendSmsAsyPost.phone = phoneNum.getText().toString();
                sendSmsAsyPost.execute(this);
                break;
            case R.id.submit:
                //提交--即是校验验证码的接口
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

                if (TextUtils.isEmpty(author_code_edit.getText().toString())) {
                    showToast("验证码不能为空");
                    author_code_edit.setShakeAnimation();
                    return;
                }

                // The check is on length only, so "123" and "12345" are rejected while any 4
                // characters pass through to the server.
                if (author_code_edit.getText().toString().length() != 4) {
                    showToast("请输入4位验证码");
                    author_code_edit.setShakeAnimation();
                    return;
                }

                //进行验证码是否正确的判断
                findPassAsyPost.phone = phoneNum.getText().toString();
                // sms_code is set next to phone, so the verify request always carries the pair
                // currently shown on screen.
                findPassAsyPost.sms_code = author_code_edit.getText().toString();
                findPassAsyPost.execute(this);

                break;
        }
    }
}
