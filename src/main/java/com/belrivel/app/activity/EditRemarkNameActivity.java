/*
 * Sets a remark name for either a friend or a group, chosen by intent extras. A non-empty
 * "circle_id" routes the save through GroupRemarkAsyGet; otherwise SocialRemarkAsyGet with
 * "friends_id" is used. Both requests are created as fields when the activity is constructed, and
 * their ids and the trimmed name are filled in before execute. Either success shows a toast and
 * returns the name under "remarkName" with result code 200, and either failure shows the server's
 * toast.
 */
package com.belrivel.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrivel.app.R;
import com.belrivel.app.conn.GroupRemarkAsyGet;
import com.belrivel.app.conn.SocialRemarkAsyGet;
import com.belrivel.app.utils.UIUtil;
import com.belrivel.app.view.TitleView;
import com.fenrilio.helper.http.AsyCallBack;

public class EditRemarkNameActivity extends BaseActivity implements TitleView.OnTitleItemClickListener {

    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.edit_name)
    EditText editName;
    /**
     * Written on each save attempt and read by both success callbacks, so the result carries the
     * name that was actually sent.
     */
    String remarkName = "";

    String circle_id;//有为群备注，否则为个人的

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_remarkname);
        ButterKnife.bind(this);
        initView();
    }

    String friends_id;

    @Override
    public void initView() {
        initTitle(titleView, "备注名", "", "保存");
        titleView.setOnTitleItemClickListener(this);
        friends_id = getIntent().getStringExtra("friends_id");
        circle_id = getIntent().getStringExtra("circle_id");
        // The friend id is set even in group mode, but it is only used when circle_id is null or
        // empty.
        socialRemarkAsyGet.friends_id = friends_id;
        if (getIntent().getStringExtra("name") != null)
            editName.setText(getIntent().getStringExtra("name"));
    }


    /**
     * Field initializers run when the activity object is built, before onCreate, so this request
     * already exists when initView assigns friends_id.
     */
    SocialRemarkAsyGet socialRemarkAsyGet = new SocialRemarkAsyGet(getUID(), "", "", new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String o) throws Exception {
            super.onSuccess(toast, type, o);
            showToast("备注名修改成功");
            setResult(200, new Intent().putExtra("remarkName", remarkName));
            finish();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            showToast(toast);
        }
    });

    /**
     * The group request gets its circle_id and remark_name only in onRightItemClicked, right
     * before it executes.
     */
    GroupRemarkAsyGet groupRemarkAsyGet = new GroupRemarkAsyGet("", getUID(), "", new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String o) throws Exception {
            super.onSuccess(toast, type, o);
            showToast("备注名修改成功");
            setResult(200, new Intent().putExtra("remarkName", remarkName));
            finish();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            showToast(toast);
        }
    });

    @Override
    public void onLeftItemClicked() {
        UIUtil.closeBoard(this);
        finish();
    }

    @Override
    public void onRightItemClicked(View view) {
        remarkName = editName.getText().toString().trim();
        if (TextUtils.isEmpty(remarkName)) {
            showToast("备注名称不能为空");
        } else {
            // Null and empty circle_id both fall through to the friend branch.
            if (circle_id != null && !circle_id.equals("")) {
                groupRemarkAsyGet.circle_id = circle_id;
                groupRemarkAsyGet.remark_name = remarkName;
                groupRemarkAsyGet.execute(activity);
            } else {
                socialRemarkAsyGet.remark_name = remarkName;
                socialRemarkAsyGet.execute(activity);
            }
        }

    }
}
