/*
 * Lets the user pick a sex from two rows and save it, with code "1" for the woman row and "0" for
 * the man row. onClick resets both check icons through initCheck, then marks the tapped row and
 * records its code in sex. initView preselects a row from the "sex" intent extra. The save button
 * posts the code as the "sex" field through UserUpdateAsyPost, and on success caches it in
 * basePreferences and returns it under "sex" with result code 0.
 */
package com.belrivel.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrivel.app.R;
import com.belrivel.app.conn.UserUpdateAsyPost;
import com.belrivel.app.view.TitleView;
import com.fenrilio.helper.http.AsyCallBack;

public class EditSexActivity extends BaseActivity implements TitleView.OnTitleItemClickListener {

    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.man_checked)
    ImageView manChecked;
    @Bind(R.id.man_container)
    RelativeLayout manContainer;
    @Bind(R.id.woman_checked)
    ImageView womanChecked;
    @Bind(R.id.woman_container)
    RelativeLayout womanContainer;

    /**
     * Empty until a row is chosen or the intent supplies a value, and save is refused while it
     * stays empty.
     */
    String sex = "";//1女，0男

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_sex);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        initTitle(titleView, "选择性别", "  ", "保存");
        titleView.setOnTitleItemClickListener(this);
        initCheck();
        if (getIntent() != null && getIntent().getStringExtra("sex") != null) {
            sex = getIntent().getStringExtra("sex");
            // Any value other than "1", for example "2", selects the man row, and onClick then
            // overwrites sex with "0".
            if (sex.equals("1")) {
                onClick(womanContainer);
            } else {
                onClick(manContainer);
            }
        }
    }

    @OnClick({R.id.woman_container, R.id.man_container})
    public void onClick(View view) {
        // Resetting both icons first leaves exactly one row marked after each tap.
        initCheck();
        switch (view.getId()) {
            case R.id.woman_container:
                //女
                sex = "1";
                womanChecked.setBackground(getResources().getDrawable(R.mipmap.select_checked));
                break;
            case R.id.man_container:
                //男
                sex = "0";
                manChecked.setBackground(getResources().getDrawable(R.mipmap.select_checked));
                break;
        }
    }


    /**
     * Shows the unchecked icon on both rows without touching sex.
     */
    private void initCheck() {
        manChecked.setBackground(getResources().getDrawable(R.mipmap.select_uncheck));
        womanChecked.setBackground(getResources().getDrawable(R.mipmap.select_uncheck));

    }

    @Override
    public void onLeftItemClicked() {
        finish();
    }

    @Override
    public void onRightItemClicked(View view) {
        // Only an empty code is refused; after any tap or an intent value, sex holds "0" or "1".
        if (sex.equals("")) {
            showToast("请选择您的性别");
        } else {
            new UserUpdateAsyPost(getUID(), "sex", sex, new AsyCallBack<UserUpdateAsyPost.UserUpdateBean>() {
                @Override
                public void onSuccess(String toast, int type, UserUpdateAsyPost.UserUpdateBean userUpdateBean) throws Exception {
                    super.onSuccess(toast, type, userUpdateBean);
                    showToast(userUpdateBean.message);
                    // Cached only on success, together with the result, so local state follows
                    // what the server accepted.
                    basePreferences.setSEX(sex);
                    setResult(0, new Intent().putExtra("sex", sex));
                    finish();
                }

                @Override
                public void onFail(String toast, int type) throws Exception {
                    super.onFail(toast, type);
                    showToast(toast);
                }
            }).execute(activity);
        }
    }
}
