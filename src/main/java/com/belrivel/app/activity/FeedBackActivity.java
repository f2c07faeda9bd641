/*
 * Collects free-text feedback and sends it with the user id when the title bar's right item is
 * tapped. Input that is blank after trimming is refused with a toast. A successful send thanks the
 * user and closes the screen.
 */
package com.belrivel.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrivel.app.R;
import com.belrivel.app.conn.AboutFeedbackAsyGet;
import com.belrivel.app.view.TitleView;
import com.fenrilio.helper.http.AsyCallBack;

public class FeedBackActivity extends BaseActivity {


    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.feedback_content)
    EditText feedbackContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        // The fourth argument labels the right title item, which acts as the submit button.
        initTitle(titleView, "意见反馈", "  ","提交");
        initView();
    }

    @Override
    public void initView() {
        // This listener handles both title items, so it also sets what the left item does: it just
        // closes the screen.
        titleView.setOnTitleItemClickListener(new TitleView.OnTitleItemClickListener() {
            @Override
            public void onLeftItemClicked() {
                finish();
            }

            @Override
            public void onRightItemClicked(View view) {
                // Trimming makes whitespace-only input count as empty, for example "   " becomes
                // "".
                String content = feedbackContent.getText().toString().trim();
                if(content.equals("")){
                    showToast("反馈内容不能为空");
                }else{
                    new AboutFeedbackAsyGet(getUID(),content,new AsyCallBack(){
                        @Override
                        public void onSuccess(String toast, int type, Object o) throws Exception {
                            super.onSuccess(toast, type, o);
                            showToast("谢谢您的反馈");
                            finish();
                        }
                    }).execute(activity);
                }
            }
        });

    }
}
