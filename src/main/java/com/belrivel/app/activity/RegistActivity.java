/*
 * Runs the sign-up screen: the user enters a phone number, requests a four-digit SMS code, sets a
 * password, picks a city from DestinationActivity and then submits. Two request objects live as
 * fields for the whole life of the activity. Clicks fill their public fields and call execute, and
 * their callbacks drive AuthCodeHelper on the code button and close the screen on success. The
 * city pick comes back through onActivityResult, which stores the region id directly on the
 * registration request before submit reads the other fields. On success the registered phone
 * number is handed back to the calling screen as a result.
 */
package com.belrivel.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrivel.app.R;
import com.belrivel.app.bean.RegistBean;
import com.belrivel.app.conn.RegisterAsyPost;
import com.belrivel.app.conn.SendSmsAsyPost;
import com.belrivel.app.conn.SendSmsBean;
import com.belrivel.app.utils.AuthCodeHelper;
import com.belrivel.app.utils.StringUtils;
import com.belrivel.app.view.ClearWriteEditText;
import com.fenrilio.helper.http.AsyCallBack;

public class RegistActivity extends BaseActivity {

    @Bind(R.id.close)
    ImageView close;
    @Bind(R.id.logo_img)
    ImageView logoImg;
    @Bind(R.id.phone_num)
    ClearWriteEditText phoneNum;
    @Bind(R.id.author_code_edit)
    ClearWriteEditText author_code_edit;
    @Bind(R.id.author_code)
    TextView authorCode;
    @Bind(R.id.isshow_password)
    ImageView isshowPassword;
    @Bind(R.id.password)
    EditText password;
    @Bind(R.id.regist)
    TextView regist;
    @Bind(R.id.chose_area)
    TextView chose_area;
    @Bind(R.id.login)
    TextView login;
    @Bind(R.id.de_img_backgroud)
    ImageView de_img_backgroud;
    /**
     * Starts false, so the password opens masked; the eye icon flips it.
     */
    boolean isShowPassword = false;
    /**
     * Created in onCreate once authorCode is bound, so it is null until then.
     */
    AuthCodeHelper authCodeHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        // Must come before creating AuthCodeHelper and calling initView, because both use bound
        // views.
        ButterKnife.bind(this);
        authCodeHelper = new AuthCodeHelper(this, authorCode);
        initView();
    }

    @Override
    public void initView() {
        showPasswordIcon();
        // The background slide animation starts 200 ms after view setup rather than at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation translate = AnimationUtils.loadAnimation(RegistActivity.this, R.anim.translate_anim);
                de_img_backgroud.startAnimation(translate);
            }
        }, 200);

    }

    private void showPasswordIcon() {
        // The icon and the input type are both derived from isShowPassword, so calling this after
        // each toggle keeps them in step.
        isshowPassword.setBackgroundResource(isShowPassword ? R.mipmap.icon_show : R.mipmap.icon_show_1);
        if (isShowPassword) {
            // The password variation flag only takes effect when it is combined with
            // TYPE_CLASS_TEXT.
            password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        } else {
            password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
    }

    @OnClick({R.id.chose_area,R.id.close, R.id.isshow_password, R.id.author_code, R.id.regist,R.id.login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chose_area:
                // Request code 1 is the value onActivityResult matches to read back the chosen
                // city.
                startActivityForResult(new Intent(activity,DestinationActivity.class),1);
                // The login link and the close icon both just finish the screen, without setting a
                // result.
                break;case R.id.login:
                finish();
                break;
            case R.id.close:
                finish();
                break;
            case R.id.isshow_password:
                isShowPassword = !isShowPassword;
                showPasswordIcon();
                break;
            case R.id.author_code:
                // The code request is sent only after the phone number is non-empty and passes
                // StringUtils.isPhoneNum; failing either check shows a toast and shakes the field.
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
                sendSmsAsyPost.phone = phoneNum.getText().toString();
                // The request type is fixed at "2" on this screen.
                sendSmsAsyPost.type = "2";
                sendSmsAsyPost.execute(this);
                break;

            case R.id.regist:
                // Checks run in a fixed order (phone, code, password, city) and stop at the first
                // failure, so the user sees one message at a time.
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
                // The code must be exactly four characters, so both "123" and "12345" are refused.
                if (author_code_edit.getText().toString().length()!=4) {
                    showToast("请输入4位验证码");
                    author_code_edit.setShakeAnimation();
                    return;
                }
                if (TextUtils.isEmpty(password.getText().toString())) {
                    showToast("密码不能为空");
                    return;
                }
                // Length is measured on the trimmed text, so "  ab  " counts as 2 and is refused
                // as too short, and all-blank input gives 0; the untrimmed text is still what gets
                // sent.
                int length = password.getText().toString().trim().length();
                if (length == 0) {
                    showToast("密码不能为空或者纯空格");
                    return;
                }
                if (length < 6) {
                    showToast("请输入6-15位密码");
                    return;
                }
                // The city label is filled by onActivityResult, which stores the region id on
                // registerAsyPost at the same moment.
                if (TextUtils.isEmpty(chose_area.getText().toString())) {
                    showToast("请选择城市");
                    return;
                } else {
                    registerAsyPost.phone = phoneNum.getText().toString();
                    registerAsyPost.user_pass = password.getText().toString();
                    registerAsyPost.sms_code = author_code_edit.getText().toString();
                    registerAsyPost.execute(this);
                }
                break;
        }
    }
    /**
     * Built when the activity instance is constructed, before onCreate. Every field starts empty
     * and is filled just before execute, and area_id comes from onActivityResult.
     */
    RegisterAsyPost registerAsyPost = new RegisterAsyPost("", "", "", "", new AsyCallBack<RegistBean>() {
        @Override
        public void onSuccess(String toast, int type, RegistBean o) throws Exception {
            super.onSuccess(toast, type, o);
            showToast("注册成功请登录");
            Intent intent = new Intent();
            // The phone is read from the request rather than the input field, so the returned
            // number is exactly the one that was registered.
            intent.putExtra("phone_num",registerAsyPost.phone);
            // The calling screen receives result code 200 together with the phone_num extra.
            setResult(200,intent);
            finish();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            showToast(toast);
            // On failure initAuthCode resets the code button, so the user can ask for a fresh
            // code.
            if (authCodeHelper!=null)
                authCodeHelper.initAuthCode();
        }
    });
    SendSmsAsyPost sendSmsAsyPost = new SendSmsAsyPost("", "", new AsyCallBack<SendSmsBean>() {
        @Override
        public void onSuccess(String toast, int type, SendSmsBean o) throws Exception {
            super.onSuccess(toast, type, o);
            // The countdown on the code button starts only after the send request succeeds.
            if (authCodeHelper!=null)
                authCodeHelper.startAuthCode();
            showToast("您的验证码已发送");
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            authCodeHelper.initAuthCode();
            showToast(toast);
        }
    });

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so any return that carries data updates both the region
        // id and the visible city name.
        if (requestCode==1&&data!=null){
            registerAsyPost.area_id = data.getStringExtra("region_id");
            chose_area.setText(data.getStringExtra("city"));
        }
    }

    @Override
    protected void onDestroy() {
        // The code helper gets its onPause call before the base teardown runs.
        if (authCodeHelper!=null)
            authCodeHelper.onPause();
        super.onDestroy();
    }
}
