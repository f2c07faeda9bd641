/*
 * Edits privacy settings. One of three rows is picked radio-style, which sets privateState to 1, 2
 * or 3. The phone and email fields are prefilled from preferences. The right title item checks the
 * choice, then the phone, then the email, shows the first failing message and stops there. If all
 * checks pass, it copies the values into the shared userPrivacyAsyPost and executes it. On success
 * the state's label, phone and email are written to preferences, result 200 is set and the screen
 * closes.
 */
package com.belrivel.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrivel.app.BaseApplication;
import com.belrivel.app.R;
import com.belrivel.app.conn.UserPrivacyAsyPost;
import com.belrivel.app.utils.StringUtils;
import com.belrivel.app.view.TitleView;
import com.fenrilio.helper.http.AsyCallBack;

/**
 * 隐私设置
 */
public class PrivateSetttingActivity extends BaseActivity {


    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.everyone_img)
    ImageView everyoneImg;
    @Bind(R.id.everyone)
    RelativeLayout everyone;
    @Bind(R.id.only_self_img)
    ImageView onlySelfImg;
    @Bind(R.id.only_self)
    RelativeLayout onlySelf;
    @Bind(R.id.only_frient_img)
    ImageView onlyFrientImg;
    @Bind(R.id.only_frient)
    RelativeLayout onlyFrient;
    @Bind(R.id.phone_num)
    EditText phoneNum;
    @Bind(R.id.email_num)
    EditText emailNum;
    /**
     * 0 means no row is chosen yet. onClick sets 1, 2 or 3, and the save handler refuses to send
     * while the value is 0.
     */
    private int privateState = 0;//1  所有人    2对朋友公开      3只对自己

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privatesetting);
        // Must come before initView, which reads the bound views and calls onClick on the rows.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        initTitle(titleView, "隐私设置", "  ", "保存");
        titleView.setOnTitleItemClickListener(new TitleView.OnTitleItemClickListener() {
            @Override
            public void onLeftItemClicked() {
                finish();
                //返回
            }

            @Override
            public void onRightItemClicked(View rightText) {
                //保存
                if (privateState == 0) {
                    showToast("请选择隐私设置");
                } else {

                    String phone = phoneNum.getText().toString();
                    if (TextUtils.isEmpty(phone)) {
                        showToast("手机号码不能为空");
                    } else {
                        if (!StringUtils.isPhoneNum(phoneNum.getText().toString())) {
                            showToast("请输入正确的手机号");
                        } else {
                            String email = emailNum.getText().toString().trim();
                            if (TextUtils.isEmpty(email)) {
                                showToast("邮箱不能为空");
                            } else {
                                if (!StringUtils.isEmail(email)) {
                                    showToast("请输入正确的邮箱");
                                } else {
                                    // The request object is one field reused for every save; its
                                    // values are overwritten before each execute. status is sent
                                    // as text, so privateState 2 becomes "2".
                                    userPrivacyAsyPost.status = privateState + "";
                                    userPrivacyAsyPost.phone = phoneNum.getText().toString();
                                    userPrivacyAsyPost.email = email;
                                    userPrivacyAsyPost.execute(activity);
                                }
                            }
                        }
                    }
                }

            }
        });

        // When no contact phone is stored, the login phone is shown instead.
        if (BaseApplication.basePreferences.getPHONE_NUM().equals("")) {
            phoneNum.setText(BaseApplication.basePreferences.getLOGIN_PHONE());
        } else {
            phoneNum.setText(BaseApplication.basePreferences.getPHONE_NUM());
        }

        emailNum.setText(BaseApplication.basePreferences.getEMAIL());

        // initView ends by passing a row to onClick, which sets both the tick and privateState.
        // Every branch of the switch calls onClick, so privateState is never 0 after initView.
        initCheck();
        // The stored label maps back to a row. The all-public label selects everyone, the friends
        // label selects only_self, and any other value, including empty, selects only_frient. For
        // example, a save with state 2 stores the friends label, so on reopening onlySelf is
        // selected and the state is 2 again.
        switch (basePreferences.getOPEN_PHONE_STATE()) {
            case "对所有人公开":
                onClick(everyone);
                break;
            case "对朋友公开":
                onClick(onlySelf);
                break;
            default:
                onClick(onlyFrient);
                break;
        }
    }

    //初始化选中状态
    private void initCheck() {
        // Resets all three ticks to unselected, so at most one row shows as selected after
        // onClick.
        everyoneImg.setBackground(getResources().getDrawable(R.mipmap.delete_select));
        onlySelfImg.setBackground(getResources().getDrawable(R.mipmap.delete_select));
        onlyFrientImg.setBackground(getResources().getDrawable(R.mipmap.delete_select));
    }

    @OnClick({R.id.everyone, R.id.only_self, R.id.only_frient})
    public void onClick(View view) {
        //隐私设置逻辑选择
        initCheck();
        // An id other than the three rows leaves every tick cleared and privateState unchanged.
        switch (view.getId()) {
            case R.id.everyone:
                //所有人
                everyoneImg.setBackground(getResources().getDrawable(R.mipmap.delete_selected));
                privateState = 1;
                break;
            case R.id.only_self:
                //只对朋友
                onlySelfImg.setBackground(getResources().getDrawable(R.mipmap.delete_selected));
                privateState = 2;
                break;
            case R.id.only_frient:
                //只对自己
                onlyFrientImg.setBackground(getResources().getDrawable(R.mipmap.delete_selected));
                privateState = 3;
                break;
        }
    }


    /**
     * Created while the activity is constructed, with empty status, phone and email; the save
     * handler fills these in before each execute.
     */
    UserPrivacyAsyPost userPrivacyAsyPost = new UserPrivacyAsyPost(getUID(), "", "", "", new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String o) throws Exception {
            super.onSuccess(toast, type, o);
            showToast("隐私设置成功");
            String status = "";
            // Turns the numeric state back into the label that initView switches on; the same
            // label is stored for both phone and email visibility.
            switch (privateState) {
                case 1:
                    //所有人
                    status = "对所有人公开";
                    break;
                case 2:
                    //只对朋友
                    status = "对朋友公开";
                    break;
                case 3:
                    //只对自己
                    status = "只对自己";
                    break;
            }
            BaseApplication.basePreferences.setOPEN_PHONE_STATE(status);
            BaseApplication.basePreferences.setOPEN_EMAIL_STATE(status);
            // These stored values are what initView uses to prefill the fields next time.
            BaseApplication.basePreferences.setPHONE_NUM(phoneNum.getText().toString());
            BaseApplication.basePreferences.setEMAIL(emailNum.getText().toString());
            // Result code 200 carries no extras; the new values exist only in preferences.
            setResult(200, new Intent());
            finish();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            // A failure only runs the base handler; the activity stays open with the entered
            // values.
            super.onFail(toast, type);
        }
    });
}
