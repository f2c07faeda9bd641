/*
 * Shows one reply in context. Given a comment_id extra, it fetches the detail, fills the upper
 * block with to_comment and the lower block with new_comment, and titles the screen with the
 * circle's title. The fetched bean is kept in detailBean so that taps on an avatar or a name can
 * open PersonalHomepageActivity for the right user. Taps that arrive before the response do
 * nothing.
 */
package com.belrivel.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrivel.app.R;
import com.belrivel.app.conn.CommentsDetailAsyGet;
import com.belrivel.app.conn.CommentsDetailBean;
import com.belrivel.app.view.TitleView;
import com.fenrilio.helper.http.AsyCallBack;

public class RemarkReviewDetailActivity extends BaseActivity {


    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.avatar)
    SimpleDraweeView avatar;
    @Bind(R.id.username)
    TextView username;
    @Bind(R.id.reamark_content)
    TextView reamarkContent;
    @Bind(R.id.remark_data)
    TextView remarkData;
    @Bind(R.id.avatar2)
    SimpleDraweeView avatar2;
    @Bind(R.id.username2)
    TextView username2;
    @Bind(R.id.reamark_content2)
    TextView reamarkContent2;
    @Bind(R.id.remark_data2)
    TextView remarkData2;
    /**
     * Stays null until the first successful response, and onClick relies on that to ignore early
     * taps.
     */
    CommentsDetailBean detailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remark_review_detail);
        ButterKnife.bind(this);
        initTitle(titleView, "", "  ");
        // The comment id must be set on the request before execute, because the request object is
        // built with an empty id.
        commentsDetailAsyGet.comment_id = getIntent().getStringExtra("comment_id");
        commentsDetailAsyGet.execute(activity);
    }

    @Override
    public void initView() {

    }

    CommentsDetailAsyGet commentsDetailAsyGet = new CommentsDetailAsyGet("", new AsyCallBack<CommentsDetailBean>() {
        @Override
        public void onSuccess(String toast, int type, CommentsDetailBean info) throws Exception {
            super.onSuccess(toast, type, info);
            detailBean = info;
            CommentsDetailBean.DataBean dataBean = info.getData();
            titleView.setTitle(dataBean.getCircle().getTitle());
            avatar.setImageURI(Uri.parse(dataBean.getTo_comment().getUser_info().getAvatar()));
            username.setText(dataBean.getTo_comment().getUser_info().getNick_name());
            reamarkContent.setText(dataBean.getTo_comment().getContent());
            // Keeps only the first ten characters of the timestamp, which for a "yyyy-MM-dd
            // HH:mm:ss" value is the date part.
            remarkData.setText(dataBean.getTo_comment().getCreate_time().substring(0,10));

            avatar2.setImageURI(Uri.parse(dataBean.getNew_comment().getUser_info().getAvatar()));
            username2.setText(dataBean.getNew_comment().getUser_info().getNick_name());
            reamarkContent2.setText(dataBean.getNew_comment().getContent());
            remarkData2.setText(dataBean.getNew_comment().getCreate_time().substring(0,10));
        }
    });

    @OnClick({R.id.avatar, R.id.username,R.id.avatar2, R.id.username2})
    public void onClick(View view) {
        if (detailBean == null) {
            return;
        }
        // The avatar and the name of the same comment fall through to one case, so tapping either
        // opens the same user's page.
        Intent intent = new Intent(activity,PersonalHomepageActivity.class);
        switch (view.getId()) {
            case R.id.username:
            case R.id.avatar:
                intent.putExtra("owner_id",detailBean.getData().getTo_comment().getUser_id());
                break;
            case R.id.username2:
            case R.id.avatar2:
                // owner_id carries the user_id of the author of whichever comment was tapped.
                intent.putExtra("owner_id",detailBean.getData().getNew_comment().getUser_id());
                break;
        }
        startActivity(intent);
    }
}
