/*
 * Sets a new password for the user given in the "user_id" extra. The request object gets user_id
 * in onCreate and new_pass on submit, and only after the input passes these checks, in order: not
 * empty, trimmed length at least 6, and both fields equal. Success closes this screen.
 */
package com.belrivel.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.belrivel.app.R;
import com.belrivel.app.bean.ResetPassBean;
import com.belrivel.app.conn.ResetPassAsyPost;
import com.belrivel.app.view.ClearWriteEditText;
import com.belrivel.app.view.TitleView;
import com.fenrilio.helper.http.AsyCallBack;

/**
 * 重置密码界面: 找回密码验证手机后打开 (extra user_id), 设置新密码后回到登录界面
 */
public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {

    TitleView titleView;
    ClearWriteEditText password;
    ClearWriteEditText passwordAgain;

    /**
     * Both request fields start empty; onCreate fills user_id, and onClick fills new_pass.
     */
    ResetPassAsyPost resetPassAsyPost = new ResetPassAsyPost("", "", new AsyCallBack<ResetPassBean>() {
        @Override
        public void onSuccess(String toast, int type, ResetPassBean bean) throws Exception {
            super.onSuccess(toast, type, bean);
            showToast("密码重置成功,请登录");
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
        setContentView(R.layout.activity_reset_password);
        titleView = (TitleView) findViewById(R.id.title_view);
        password = (ClearWriteEditText) findViewById(R.id.password);
        passwordAgain = (ClearWriteEditText) findViewById(R.id.password_again);
        resetPassAsyPost.user_id = getIntent().getStringExtra("user_id");
        initView();
    }

    @Override
    public void initView() {
        initTitle(titleView, "重置密码", "  ");
        findViewById(R.id.submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each failed check shows a toast, shakes the field at fault and returns, so only the
        // first problem found is reported.
        if (TextUtils.isEmpty(password.getText().toString())) {
            showToast("密码不能为空");
            password.setShakeAnimation();
            return;
        }
        // 和注册一样按去掉首尾空格后的长度检查, 发送的是原文
        int length = password.getText().toString().trim().length();
        if (length == 0) {
            showToast("密码不能为空或者纯空格");
            password.setShakeAnimation();
            return;
        }
        // For example, "  12345 " trims to 5 characters and is rejected, even though its raw
        // length is 8.
        if (length < 6) {
            showToast("请输入6-15位密码");
            password.setShakeAnimation();
            return;
        }
        // The comparison uses the raw text, so the same password with different trailing spaces
        // counts as a mismatch.
        if (!password.getText().toString().equals(passwordAgain.getText().toString())) {
            showToast("两次密码不一致!请重新输入");
            passwordAgain.setShakeAnimation();
            return;
        }
        resetPassAsyPost.new_pass = password.getText().toString();
        resetPassAsyPost.execute(activity);
    }
}
