/*
 * Runs the phone-and-password sign-in screen and the follow-up that turns a user id into a
 * connected chat session. A manual login checks the form and posts the credentials through
 * loginAsyPost. On success it stores the phone and user id, then runs userGetAsyGet; a non-empty
 * saved id in onCreate skips straight to that second request. The profile success caches the
 * user's details and notification flags, then hands the returned token to loginSuccess, which
 * connects RongIM, applies quiet hours and opens NavigationActivity. progress_container is shown
 * when the login post starts and hidden by the login failure handler and by every RongIM connect
 * outcome.
 */
package com.belrivel.app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrivel.app.BaseApplication;
import com.belrivel.app.R;
import com.belrivel.app.bean.LoginBean;
import com.belrivel.app.bean.UserBean;
import com.belrivel.app.conn.LoginAsyPost;
import com.belrivel.app.conn.UserGetAsyGet;
import com.belrivel.app.utils.StringUtils;
import com.belrivel.app.utils.V7Dialog;
import com.belrivel.app.view.ClearWriteEditText;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.fenrilio.helper.http.AsyCallBack;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

public class LoginActivity extends BaseActivity {


    @Bind(R.id.de_img_backgroud)
    ImageView de_img_backgroud;
    @Bind(R.id.close)
    ImageView close;
    @Bind(R.id.logo_img)
    ImageView logoImg;
    @Bind(R.id.phone_num)
    ClearWriteEditText phoneNum;
    @Bind(R.id.author_code_login)
    TextView author_code_login;
    @Bind(R.id.forget_password)
    TextView forgetPassword;
    @Bind(R.id.password)
    ClearWriteEditText password;
    @Bind(R.id.button1)
    TextView button1;
    @Bind(R.id.button2)
    TextView button2;
    @Bind(R.id.isshow_password)
    ImageView isshowPassword;
    @Bind(R.id.progress_container)
    RelativeLayout progress_container;


    /**
     * Starts false, so the password begins masked; onClick flips it and showPasswordIcon applies
     * it to both the icon and the input type.
     */
    boolean isShowPassword = false;

    /**
     * Built with an empty phone and password. onClick fills phone and user_pass just before each
     * execute, and onSuccess reads phone back from this same object to store it.
     */
    LoginAsyPost loginAsyPost = new LoginAsyPost("", "", new AsyCallBack<LoginBean>() {
        @Override
        public void onSuccess(String toast, int type, LoginBean loginBean) throws Exception {
            super.onSuccess(toast, type, loginBean);


            showToast("登录成功");
            BaseApplication.basePreferences.setLOGIN_PHONE(loginAsyPost.phone);
            BaseApplication.basePreferences.setUID(loginBean.getData().getUser_id());
            // The user id is saved first, and the profile request is then pointed at getUID before
            // it runs, so it asks for the account that just logged in.
            userGetAsyGet.user_id = getUID();
            userGetAsyGet.execute(activity);

            //小米推送设置别名
            MiPushClient.setAlias(activity, BaseApplication.basePreferences.getUID(), null);

        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            showToast(toast);
            progress_container.setVisibility(View.GONE);
        }
    });

    /**
     * The getUID value passed here is not what gets sent: both callers overwrite user_id right
     * before execute.
     */
    UserGetAsyGet userGetAsyGet = new UserGetAsyGet(getUID(), new AsyCallBack<UserBean>() {
        @Override
        public void onSuccess(String toast, int type, UserBean userBean) throws Exception {
            super.onSuccess(toast, type, userBean);

            UserBean.DataBean dataBean = userBean.getData();

            //保存通知设置
            basePreferences.setTAKEIN(dataBean.getInform().getTakein());
            basePreferences.setVOICE(dataBean.getInform().getVoice());

            // Province and city are joined with four spaces into one location string, e.g.
            // province "A" and city "B" give "A    B".
            basePreferences.setUserInfo(dataBean.getAvatar(), dataBean.getNick_name(), dataBean.getLevel(), dataBean.getProvince() + "    " + dataBean.getCity(), dataBean.getSelf_sign(), dataBean.getUser_id(), dataBean.getPrivacy().getPhone(), dataBean.getPrivacy().getEmail(), dataBean.getPhone(), dataBean.getEmail(), dataBean.getSex(), dataBean.getIntro(), dataBean.getRole_id());

            //设置融云用户信息
            RongIM.getInstance().refreshUserInfoCache(new UserInfo(dataBean.getUser_id(), dataBean.getNick_name(), Uri.parse(dataBean.getAvatar())));

            // The chat token comes from the profile response, not the login response, so the
            // manual and saved-id paths both connect only after this request succeeds.
            loginSuccess(dataBean.getToken());

        }
    });


    /**
     * Connects RongIM with the token and settles the screen in one of three callbacks. Success
     * opens NavigationActivity and finishes this activity. onError and onTokenIncorrect hide the
     * overlay and leave the form, apart from the kick case.
     */
    private void loginSuccess(String token) {

        //连接融云
        RongIM.connect(token, new RongIMClient.ConnectCallback() {

            @Override
            public void onSuccess(String userid) {
                Log.e("RongIMuserid", userid + "");

                //设置勿扰
                if (basePreferences.getVOICE().equals("0") || basePreferences.getTAKEIN().equals("0")) {
                    // Quiet hours start at midnight and last 23 * 60 + 59 = 1439 minutes, up to
                    // 23:59, so notifications are muted all day except the final minute. This
                    // branch runs when either the VOICE or TAKEIN preference is "0".
                    RongIM.getInstance().setNotificationQuietHours("00:00:00", 23 * 60 + 59, new RongIMClient.OperationCallback() {
                        @Override
                        public void onSuccess() {
                            Log.e("NotificationQuietHours", "not accept");
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                } else {
                    // When neither flag is "0", any quiet hours already set are removed; the
                    // result is ignored.
                    RongIM.getInstance().removeNotificationQuietHours(new RongIMClient.OperationCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                }


                progress_container.setVisibility(View.GONE);
                startActivity(new Intent(LoginActivity.this, NavigationActivity.class));
                finish();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

                Log.e("RongIMClientErrorCode", errorCode.getMessage().toString() + "  ^  " + errorCode.getValue());
                progress_container.setVisibility(View.GONE);
                // Only RC_DISCONN_KICK sends the user back to login with a notice; other codes are
                // logged and the form is shown again.
                if (errorCode == RongIMClient.ErrorCode.RC_DISCONN_KICK) {

                    startVerifyActivity(LoginActivity.class);
                    showToast("您的账户已在其他设备登录");

                }
            }

            @Override
            public void onTokenIncorrect() {

                // A rejected token only hides the overlay; the user stays on the form and can log
                // in again, which reruns the profile request.
                Log.e("onTokenIncorrect", "reToken Incorrect");
                progress_container.setVisibility(View.GONE);
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind looks views up in it, and initView then
        // relies on the bound fields.
        super.setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initView();

        // A non-empty saved id skips the credential post and goes straight to the profile request
        // and chat connection; an empty id leaves the user on the form.
        if (!getUID().equals("")) {
            userGetAsyGet.user_id = getUID();
            userGetAsyGet.execute(activity);
        }

    }


    @Override
    public void initView() {


        //设置眼睛状态
        showPasswordIcon();

        // The background animation starts 200 ms after initView; the null check skips it if the
        // image field has been cleared by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                Animation animation = AnimationUtils.loadAnimation(LoginActivity.this, R.anim.translate_anim);
                if (de_img_backgroud != null)
                    de_img_backgroud.startAnimation(animation);

            }
        }, 200);


        // An error_code extra of "log_out" or "seal_up" shows a warning dialog whose button only
        // dismisses it; any other value, or none, shows nothing.
        if (getIntent() != null && getIntent().getStringExtra("error_code") != null) {

            if (getIntent().getStringExtra("error_code").equals("log_out")) {
                AlertDialog.Builder dialog = V7Dialog.DialogFactory(this, "警告", "您的账户已在其他设备登录");
                dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        dialog.dismiss();
                    }
                });
                dialog.show();

            } else if (getIntent().getStringExtra("error_code").equals("seal_up")) {

                AlertDialog.Builder dialog = V7Dialog.DialogFactory(this, "警告", "您的账户已被查封！");
                dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        dialog.dismiss();
                    }
                });
                dialog.show();

            }

        }

    }


    /**
     * One handler serves every clickable view by branching on the id; these ids match the views
     * the generated binder attaches listeners to.
     */
    @OnClick({R.id.close, R.id.author_code_login, R.id.forget_password, R.id.isshow_contianer, R.id.button1, R.id.button2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:

                finishApp();

                break;
            case R.id.author_code_login:

                startActivity(new Intent(this, SMSLoginActivity.class));
                finish();

                break;
            case R.id.forget_password:
                startVerifyActivity(GetPasswordActivity.class);
                break;
            case R.id.isshow_contianer:

                // Flips the flag; e.g. false becomes true, and showPasswordIcon then shows
                // icon_show and makes the typed text visible.
                isShowPassword = isShowPassword ? false : true;
                showPasswordIcon();
                break;

            case R.id.button1:

                // Checks stop at the first failure with a toast and a shake on that field. The
                // order is empty phone, phone rejected by StringUtils.isPhoneNum, empty password,
                // then a password under six characters, e.g. "12345" (length 5) is refused.
                if (TextUtils.isEmpty(phoneNum.getText().toString())) {

                    showToast("手机号不能为空");
                    phoneNum.setShakeAnimation();
                    break;

                }

                if (!StringUtils.isPhoneNum(phoneNum.getText().toString())) {
                    showToast("请输入正确的手机号码");
                    phoneNum.setShakeAnimation();
                    break;
                }

                if (TextUtils.isEmpty(password.getText().toString())) {
                    showToast("密码不能为空");
                    password.setShakeAnimation();
                    break;
                }

                if (password.getText().toString().length() < 6) {
                    showToast("请输入6-15位密码");
                    password.setShakeAnimation();
                    break;
                }

                // The current field values are copied into the shared request on every attempt.
                // The overlay stays visible until a failure or connect callback hides it.
                loginAsyPost.phone = phoneNum.getText().toString();
                loginAsyPost.user_pass = password.getText().toString();
                loginAsyPost.execute(this);

                progress_container.setVisibility(View.VISIBLE);

                break;

            case R.id.button2:

                // Request code 1 is the value onActivityResult checks before filling in the phone
                // number from the registration result.
                startActivityForResult(new Intent(this, RegistActivity.class), 1);

                break;


        }

    }

    private void finishApp() {
        // Confirming calls finishAllActivity on the application; closing the dialog any other way
        // changes nothing.
        AlertDialog.Builder dialog = V7Dialog.DialogFactory(this, "温馨提示", "您确定要退出业务圈吗？");
        dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                BaseApplication.baseApplication.finishAllActivity();
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        finishApp();
    }

    //注册返回后填入手机号

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked: any returned intent with request code 1 replaces the
        // phone field with its phone_num extra.
        if (data != null)
            if (requestCode == 1) {
                phoneNum.setText(data.getStringExtra("phone_num"));
            }
    }

    /**
     * Keeps the eye icon and the password field in step with isShowPassword: visible-password
     * input when true, masked input when false.
     */
    private void showPasswordIcon() {

        isshowPassword.setBackgroundResource(isShowPassword ? R.mipmap.icon_show : R.mipmap.icon_show_1);

        if (isShowPassword) password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        else
            password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

    }

}
