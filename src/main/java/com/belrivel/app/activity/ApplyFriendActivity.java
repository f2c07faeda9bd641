/*
 * Sends a friend request with a short message to the user whose id arrives as the "owner_id"
 * intent extra. initView stores that id on addFriendsAsyPost and registers the activity as the
 * title bar's click listener. The right title item posts the trimmed message, and the left item
 * closes the keyboard and leaves. Success and failure both show a toast and close the screen.
 */
package com.belrivel.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrivel.app.R;
import com.belrivel.app.conn.AddFriendsAsyPost;
import com.belrivel.app.utils.UIUtil;
import com.belrivel.app.view.TitleView;
import com.fenrilio.helper.http.AsyCallBack;

public class ApplyFriendActivity extends BaseActivity implements TitleView.OnTitleItemClickListener {

    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.sent_message)
    EditText sentMessage;
    String owner_id;


    /**
     * Built when the field is initialised, with getUID() read at that moment. friends_id is filled
     * in initView and info on each send.
     */
    AddFriendsAsyPost addFriendsAsyPost = new AddFriendsAsyPost(getUID(), "", "", new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String info) throws Exception {
            super.onSuccess(toast, type, info);
            showToast("您的申请已发送");
            finish();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            showToast(toast);
            // A failed request also closes the screen, after showing the server's message.
            finish();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_apply_friend);
        ButterKnife.bind(this);

        initView();
    }

    @Override
    public void initView() {

        owner_id = getIntent().getStringExtra("owner_id");
        // The extra argument gives the title bar a right item labelled " 发送 ", which triggers
        // onRightItemClicked.
        initTitle(titleView, "加好友", "   ", " 发送 ");
        titleView.setOnTitleItemClickListener(this);

        addFriendsAsyPost.friends_id = owner_id;
    }

    @Override
    public void onLeftItemClicked() {
        // Hides the soft keyboard before finishing, so it does not stay open over the previous
        // screen.
        UIUtil.closeBoard(activity);
        finish();
    }

    @Override
    public void onRightItemClicked(View view) {
        String content = sentMessage.getText().toString().trim();
        // A message that is empty after trimming is refused, and the trimmed text is what gets
        // sent.
        if (content == null || content.equals("")) {
            showToast("申请内容不能为空");
        } else {
            addFriendsAsyPost.info = content;
            addFriendsAsyPost.execute(activity);
        }
    }
}
