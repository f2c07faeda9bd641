/*
 * Screen where the user writes a message asking to join a circle and sends it. The circle title
 * and id arrive as intent extras. The id is copied into a single post request object held as a
 * field. The right title button puts the trimmed message into that same object and executes it.
 * Its callback shows a toast and closes the screen on success, or shows the server's toast on
 * failure.
 */
package com.belrivel.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrivel.app.R;
import com.belrivel.app.conn.CircleApplyAsyPost;
import com.belrivel.app.view.TitleView;
import com.fenrilio.helper.http.AsyCallBack;

/*
* 申请加入
* */
public class ApplyJoinActivity extends BaseActivity {


    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.sent_message)
    EditText sentMessage;
    @Bind(R.id.circir_title)
    TextView circirTitle;

    String circleTitle = "";
    String circle_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_join);
        // Binding has to come before initView, which uses titleView, sentMessage and circirTitle.
        ButterKnife.bind(this);
        circleTitle = getIntent().getStringExtra("title");
        circle_id = getIntent().getStringExtra("circle_id");
        // The request object already exists here because field initialisers run when the activity
        // is constructed, so its empty circle id is just overwritten by the extra.
        circleApplyAsyPost.circle_id = circle_id;
        initView();
    }

    @Override
    public void initView() {
        initTitle(titleView, "申请加入", "   ", " 发送 ");
        setCircleTitle(circleTitle);
        titleView.setOnTitleItemClickListener(new TitleView.OnTitleItemClickListener() {
            @Override
            public void onLeftItemClicked() {
                ApplyJoinActivity.this.finish();
            }

            @Override
            public void onRightItemClicked(View view) {
                String temp = sentMessage.getText().toString().trim();
                // Whitespace-only input trims to an empty string, so it is rejected here and no
                // request is sent.
                if (temp == null || temp.equals("")) {
                    showToast("申请进入的信息不能为空");
                    return;
                }

                circleApplyAsyPost.info = temp;
                circleApplyAsyPost.execute(activity);

            }
        });

    }

    private void setCircleTitle(String title) {
        // A missing title extra leaves circleTitle null, and string concatenation then prints the
        // word null in the sentence.
        String temp = "你要送验证申请加入" + title + "业务圈等版主通过";
        circirTitle.setText(temp);
    }


    CircleApplyAsyPost circleApplyAsyPost = new CircleApplyAsyPost("", getUID(), "", new AsyCallBack<String>() {


        @Override
        public void onSuccess(String toast, int type, String info) throws Exception {
            super.onSuccess(toast, type, info);
            showToast("您的申请已提交");
            finish();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            showToast(toast);
        }
    });


}
