/*
 * Edits the user's nickname. The editor is prefilled from the "editname" intent extra, and the
 * clear icon empties it. The save button checks the trimmed name before posting it as the
 * "nick_name" field through UserUpdateAsyPost. A successful update shows the server message and
 * returns the name under "nickname" with result code 0. A failure shows the server's toast, and
 * the back button closes without saving.
 */
package com.belrivel.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrivel.app.R;
import com.belrivel.app.conn.UserUpdateAsyPost;
import com.belrivel.app.view.TitleView;
import com.fenrilio.helper.http.AsyCallBack;

public class EditNickNameActivity extends BaseActivity {

    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.edit_name)
    EditText editName;
    @Bind(R.id.clear_name)
    ImageView clearName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_nickname);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        initTitle(titleView, "修改昵称", "  ", "保存");
        titleView.setOnTitleItemClickListener(new TitleView.OnTitleItemClickListener() {
            @Override
            public void onLeftItemClicked() {
                finish();
            }

            @Override
            public void onRightItemClicked(View view) {
                final String nickName = editName.getText().toString().trim();
                if (nickName.equals("")) {
                    showToast("昵称不能为空");
                } else if (nickName.length() < 4) {
                    showToast("请输入4-10位昵称");
                } else {
                    new UserUpdateAsyPost(getUID(), "nick_name", nickName, new AsyCallBack<UserUpdateAsyPost.UserUpdateBean>() {
                        @Override
                        public void onSuccess(String toast, int type, UserUpdateAsyPost.UserUpdateBean userUpdateBean) throws Exception {
                            super.onSuccess(toast, type, userUpdateBean);
                            showToast(userUpdateBean.message);
                            setResult(0, new Intent().putExtra("nickname", nickName));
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
        });
        // Prefilling happens after the title listener is attached; the editor shows whatever the
        // caller passed.
        editName.setText(getIntent().getStringExtra("editname"));
    }

    /**
     * Only empties the editor; nothing is sent until save is tapped.
     */
    @OnClick(R.id.clear_name)
    public void onClick() {
        editName.setText("");
    }

}
