/*
 * Shows one report and the system's feedback on it. initView stores the report id from the intent
 * in reportDetailAsyGet and runs it. The success callback then fills the creation date, report
 * text, up to four images, and the feedback text and date from the returned ReportDetailBean.
 */
package com.belrivel.app.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrivel.app.R;
import com.belrivel.app.bean.ReportDetailBean;
import com.belrivel.app.conn.ReportDetailAsyGet;
import com.belrivel.app.view.TitleView;
import com.fenrilio.helper.http.AsyCallBack;

public class ReportReviewDetailActivity extends BaseActivity {

    /**
     * 界面控件
     */
    @Bind(R.id.title_view)
    TitleView title_view;
    @Bind(R.id.creat_time)
    TextView creatTime;
    @Bind(R.id.report_content)
    TextView reportContent;
    @Bind(R.id.feedback_img1)
    SimpleDraweeView feedback_img1;
    @Bind(R.id.feedback_img2)
    SimpleDraweeView feedback_img2;
    @Bind(R.id.feedback_img3)
    SimpleDraweeView feedback_img3;
    @Bind(R.id.feedback_img4)
    SimpleDraweeView feedback_img4;
    @Bind(R.id.feedback_text)
    TextView feedback_text;
    @Bind(R.id.feedback_time)
    TextView feedback_time;

    /**
     * 网络请求
     */

    ReportDetailAsyGet reportDetailAsyGet = new ReportDetailAsyGet("", new AsyCallBack<ReportDetailBean>() {
        @Override
        public void onSuccess(String toast, int type, ReportDetailBean info) throws Exception {
            super.onSuccess(toast, type, info);
            //初始化头部布局
            creatTime.setText("-    " + info.getData().getCreate_time().substring(0, 10) + "    -");
            reportContent.setText("举报内容：" + info.getData().getContent());
            // The cases have no break, so they fall through: a size of 3 fills img3, then img2,
            // then img1. Sizes of 0 or above 4 match no case and leave all four images unset.
            switch (info.getData().getImages().size()) {
                case 4:
                    feedback_img4.setImageURI(Uri.parse(info.getData().getImages().get(3).getPic_url()));
                case 3:
                    feedback_img3.setImageURI(Uri.parse(info.getData().getImages().get(2).getPic_url()));
                case 2:
                    feedback_img2.setImageURI(Uri.parse(info.getData().getImages().get(1).getPic_url()));
                case 1:
                    feedback_img1.setImageURI(Uri.parse(info.getData().getImages().get(0).getPic_url()));
            }
            // An empty reback means no reply yet, so a waiting message is shown with the creation
            // date. Otherwise the reply is shown with the date from handle_time.
            if (info.getData().getReback().equals("")) {
                feedback_text.setText("回馈：暂无系统反馈，请耐心等待。");
                feedback_time.setText(info.getData().getCreate_time().substring(0, 10));
            } else {
                feedback_text.setText("回馈：" + info.getData().getReback());
                feedback_time.setText(info.getData().getHandle_time().substring(0, 10));
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_review_detail);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        initTitle(title_view, "举报", "");
        reportDetailAsyGet.report_id = getIntent().getStringExtra("id");
        reportDetailAsyGet.execute(activity);
    }

}
