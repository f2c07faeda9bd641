/*
 * Lets a logged-in user move the account to a new phone number, with a code sent to each number.
 * One request sends an SMS code to the stored current phone with type "5", and a second sends one
 * to the entered new number with type "6". Each request is paired with an AuthCodeHelper that
 * drives its own button. Submit checks both codes and the new number, then fills a third request
 * with them. On success the stored login phone becomes the new number and the screen closes.
 */
package com.belrivel.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrivel.app.BaseApplication;
import com.belrivel.app.R;
import com.belrivel.app.conn.SendSmsAsyPost;
import com.belrivel.app.conn.SendSmsBean;
import com.belrivel.app.conn.UpdatePhoneAsyPost;
import com.belrivel.app.utils.AuthCodeHelper;
import com.belrivel.app.utils.StringUtils;
import com.belrivel.app.view.TitleView;
import com.fenrilio.helper.http.AsyCallBack;

public class ExchangeBoundPhoneActivity extends BaseActivity {


    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.phone_num)
    TextView phone_num;
    @Bind(R.id.author_code_edit)
    EditText authorCodeEdit;
    @Bind(R.id.author_code)
    TextView authorCode;
    @Bind(R.id.new_phone_num)
    EditText newPhoneNum;
    @Bind(R.id.new_author_code_edit)
    EditText newAuthorCodeEdit;
    @Bind(R.id.new_author_code)
    TextView newAuthorCode;
    @Bind(R.id.submit)
    TextView submit;
    /**
     * Created in onCreate, after the views are bound, so they are null while the field
     * initialisers below run; the request callbacks only reach them later, when a reply arrives.
     */
    AuthCodeHelper authCodeHelperOld, authCodeHelperNew;


    /**
     * Built when the activity object is constructed, so the uid and current login phone are read
     * before onCreate; the three empty strings are replaced by onClick before every execute.
     */
    UpdatePhoneAsyPost updatePhoneAsyPost = new UpdatePhoneAsyPost(getUID(),BaseApplication.basePreferences.getLOGIN_PHONE(), "", "", "", new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String result) throws Exception {
            super.onSuccess(toast, type, result);
            // Takes the number from the input field as it reads when the reply arrives.
            BaseApplication.basePreferences.setLOGIN_PHONE(newPhoneNum.getText().toString());

            showToast("更改成功");
            finish();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            showToast(toast);
            // A failed update resets both code buttons, so both codes must be requested again.
            authCodeHelperOld.initAuthCode();
            authCodeHelperNew.initAuthCode();
        }
    });

    /**
     * This request object serves the current-phone code button, whose click sets phone and type;
     * a failure re-initialises that button.
     */
    SendSmsAsyPost sendSmsAsyPost = new SendSmsAsyPost("", "", new AsyCallBack<SendSmsBean>() {
        @Override
        public void onSuccess(String toast, int type, SendSmsBean o) throws Exception {
            super.onSuccess(toast, type, o);
            showToast("验证码发送成功");
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            showToast(toast);
            authCodeHelperOld.initAuthCode();
        }
    });

    /**
     * Separate request object for the new-phone code button, so its phone, type and failure
     * handling stay its own.
     */
    SendSmsAsyPost sendSmsAsyPostNew = new SendSmsAsyPost("", "", new AsyCallBack<SendSmsBean>() {
        @Override
        public void onSuccess(String toast, int type, SendSmsBean o) throws Exception {
            super.onSuccess(toast, type, o);
            showToast("验证码发送成功");
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            showToast(toast);
            authCodeHelperNew.initAuthCode();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_bound_phone);
        // Must come before the helpers are created, since they take the bound authorCode and
        // newAuthorCode views.
        ButterKnife.bind(this);

        authCodeHelperOld = new AuthCodeHelper(activity, authorCode);
        authCodeHelperNew = new AuthCodeHelper(activity, newAuthorCode);
        initView();
    }

    @Override
    public void initView() {
        initTitle(titleView, "修改绑定手机", "");
        // The current number is only shown; the code for it is always sent to the stored number,
        // never to a typed one.
        phone_num.setText(basePreferences.getLOGIN_PHONE());
    }

    @OnClick({R.id.author_code, R.id.new_author_code, R.id.submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.author_code:
                // The phone is re-read from preferences on each click, so the same request object
                // serves every retry.
                sendSmsAsyPost.phone = basePreferences.getLOGIN_PHONE();
                sendSmsAsyPost.type = "5";
                sendSmsAsyPost.execute(activity);
                // The countdown starts right after execute, without waiting for the reply; onFail
                // of this request resets it.
                authCodeHelperOld.startAuthCode();
                break;
            case R.id.new_author_code:
                // The new number is checked first; invalid input returns before any request or
                // countdown starts.
                if (!StringUtils.isPhoneNum(newPhoneNum.getText().toString())) {
                    showToast("请输入正确的新手机号");
                    return;
                }
                sendSmsAsyPostNew.phone = newPhoneNum.getText().toString();
                sendSmsAsyPostNew.type = "6";
                sendSmsAsyPostNew.execute(activity);
                authCodeHelperNew.startAuthCode();
                break;
            case R.id.submit:
                // The three checks run in order and stop at the first failure. Only a minimum
                // length of 4 is checked, so "12345" passes and "123" does not.
                if (authorCodeEdit.getText().toString().length() < 4) {
                    showToast("请输入原手机的4位验证码");
                    return;
                }
                if (!StringUtils.isPhoneNum(newPhoneNum.getText().toString())) {
                    showToast("请输入正确的新手机号");
                    return;
                }
                if (newAuthorCodeEdit.getText().toString().length() < 4) {
                    showToast("请输入新手机的4位验证码");
                    return;
                }
                // The same request object is overwritten on every submit, so a retry after a
                // failure sends the latest field values.
                updatePhoneAsyPost.new_phone = newPhoneNum.getText().toString();
                updatePhoneAsyPost.sms_code =   authorCodeEdit.getText().toString();
                updatePhoneAsyPost.new_sms_code =    newAuthorCodeEdit.getText().toString();
                updatePhoneAsyPost.execute(activity);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Both helpers hold the activity and a button view, so they are told through onPause
        // before the activity is destroyed.
        authCodeHelperOld.onPause();
        authCodeHelperNew.onPause();
        super.onDestroy();
    }
}
