/*
 * Lets the user edit a personal signature. The text field is prefilled from the stored preference.
 * The right title item trims the text, rejects empty input and posts it with the user id under the
 * key "self_sign". On success the value is saved locally and handed back to the caller with result
 * code 200 under the same extra key, and the screen closes; on failure the server's message is
 * shown.
 */
package com.belrivel.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrivel.app.BaseApplication;
import com.belrivel.app.R;
import com.belrivel.app.conn.UserUpdateAsyPost;
import com.belrivel.app.utils.UIUtil;
import com.belrivel.app.view.TitleView;
import com.fenrilio.helper.http.AsyCallBack;

/**
 * 个性签名
 */
public class PersonalSignActivity extends BaseActivity {

    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.content)
    EditText content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_sign);
        // Binding must happen before initView, because initView uses titleView and content at
        // once.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        initTitle(titleView, "个性签名", "  ", "完成");
        titleView.setOnTitleItemClickListener(new TitleView.OnTitleItemClickListener() {
            @Override
            public void onLeftItemClicked() {
                // Hides the soft keyboard before leaving without saving.
                UIUtil.closeBoard(activity);
                finish();
                //返回
            }

            @Override
            public void onRightItemClicked(View rightText) {
                //完成
                final String sign = content.getText().toString().trim();
                // The trim runs first, so whitespace-only input such as "   " also counts as empty
                // and nothing is sent.
                if (TextUtils.isEmpty(sign)) {
                    showToast("签名不能为空");
                    return;
                }


                new UserUpdateAsyPost(getUID(), "self_sign", sign, new AsyCallBack<UserUpdateAsyPost.UserUpdateBean>() {
                    @Override
                    public void onSuccess(String toast, int type, UserUpdateAsyPost.UserUpdateBean userUpdateBean) throws Exception {
                        super.onSuccess(toast, type, userUpdateBean);
                        // sign is the final copy taken before the request, so the value stored and
                        // returned is exactly the text that was sent, even if the field changed
                        // meanwhile.
                        basePreferences.setSELF_SIGN(sign);
                        setResult(200, new Intent().putExtra("self_sign", sign));
                        showToast("修改成功");
                        finish();
                    }

                    @Override
                    public void onFail(String toast, int type) throws Exception {
                        super.onFail(toast, type);
                        showToast(toast);
                    }
                }).execute(activity);

            }
        });
        // Prefills the field with the last saved signature, so the user edits the current value.
        content.setText(BaseApplication.basePreferences.getSELF_SIGN());
    }
}
