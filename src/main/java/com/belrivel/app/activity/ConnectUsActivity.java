/*
 * Shows contact details fetched from the server and lets the user dial the phone line. onCreate
 * inflates the layout, binds the views through ButterKnife and starts aboutConnectAsyGet. Its
 * success callback fills the four text views and keeps the phone number in tel. onClick opens the
 * dialer only after that callback has stored a non-empty number.
 */
package com.belrivel.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrivel.app.R;
import com.belrivel.app.bean.AboutConnectBean;
import com.belrivel.app.conn.AboutConnectAsyGet;
import com.belrivel.app.view.TitleView;
import com.fenrilio.helper.http.AsyCallBack;

public class ConnectUsActivity extends BaseActivity {

    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.hot_line_text)
    TextView hotLineText;
    @Bind(R.id.hot_line)
    RelativeLayout hotLine;
    @Bind(R.id.server_qq_text)
    TextView serverQqText;
    @Bind(R.id.server_qq)
    RelativeLayout serverQq;
    @Bind(R.id.qq_group_text)
    TextView qqGroupText;
    @Bind(R.id.qq_group)
    RelativeLayout qqGroup;
    @Bind(R.id.email_text)
    TextView emailText;
    @Bind(R.id.email)
    RelativeLayout email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_us);
        ButterKnife.bind(this);
        initTitle(titleView, "联系我们", " ");
        // Started after ButterKnife.bind because the success callback writes straight into the
        // bound text views.
        aboutConnectAsyGet.execute(activity);
    }

    @Override
    public void initView() {

    }

    /**
     * Built as a field initializer, so the request object exists before onCreate calls execute on
     * it.
     */
    AboutConnectAsyGet aboutConnectAsyGet = new AboutConnectAsyGet(new AsyCallBack<AboutConnectBean>() {
        @Override
        public void onSuccess(String toast, int type, AboutConnectBean info) throws Exception {
            super.onSuccess(toast, type, info);
            // Kept in tel so onClick can build the dial URI from it.
            tel = info.getData().getTel();
            hotLineText.setText(info.getData().getTel());
            serverQqText.setText(info.getData().getQq());
            qqGroupText.setText(info.getData().getQq_group());
            emailText.setText(info.getData().getEmail());
        }
    });

    /**
     * Stays empty until the request succeeds; onClick treats empty as no number yet.
     */
    String tel = "";

    @OnClick({R.id.hot_line, R.id.server_qq, R.id.qq_group, R.id.email})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hot_line:
                if (!tel.equals("")){
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call, so no call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
            case R.id.server_qq:
                break;
            case R.id.qq_group:
                break;
            case R.id.email:
                break;
        }
    }
}
