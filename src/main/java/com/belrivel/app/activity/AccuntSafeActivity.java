/*
 * Shows the account and security menu. After its views are bound, a tap on the change-password row
 * or the bound-phone row opens that row's own screen through startVerifyActivity.
 */
package com.belrivel.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrivel.app.R;
import com.belrivel.app.view.TitleView;

/**
 * * 账户与安全
 */
public class AccuntSafeActivity extends BaseActivity {

    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.change_password)
    RelativeLayout changePassword;
    @Bind(R.id.bound_phone)
    RelativeLayout boundPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accunt_safe);
        ButterKnife.bind(this);
        initTitle(titleView, "账户安全", "  ");
    }

    /**
     * Left empty and not called from onCreate, because the screen needs no setup beyond its title.
     */
    @Override
    public void initView() {

    }


    @OnClick({R.id.change_password, R.id.bound_phone})
    public void onClick(View view) {

        // Only the two bound row ids reach here; any other id falls to default and is ignored.
        switch (view.getId()) {

            case R.id.change_password:
                startVerifyActivity(ChangeLoginPasswordActivity.class);
                break;
            case R.id.bound_phone:
                startVerifyActivity(ExchangeBoundPhoneActivity.class);
                break;

            default:
                break;
        }
    }
}
