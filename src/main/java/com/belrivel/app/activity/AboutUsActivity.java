/*
 * Shows the About screen with the app's current version name and six rows. One row runs a version
 * check, two open WEBActivity with a title and a server path, and three start other screens
 * through startVerifyActivity. The fields are filled, and row clicks routed to onClick, when
 * ButterKnife.bind runs in onCreate.
 */
package com.belrivel.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrivel.app.R;
import com.belrivel.app.bean.AboutVersionBean;
import com.belrivel.app.conn.AboutVersionsAsyGet;
import com.belrivel.app.view.TitleView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilApp;

/**
 * * 关于我们
 */
public class AboutUsActivity extends BaseActivity {

    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.logo_img)
    ImageView logoImg;
    @Bind(R.id.version_code)
    TextView versionCode;
    @Bind(R.id.check_version)
    RelativeLayout check_version;
    @Bind(R.id.introduce_funcation)
    RelativeLayout introduceFuncation;
    @Bind(R.id.feedback)
    RelativeLayout feedback;
    @Bind(R.id.help_center)
    RelativeLayout helpCenter;
    @Bind(R.id.license)
    RelativeLayout license;
    @Bind(R.id.connect_us)
    RelativeLayout connectUs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Binding needs the views from setContentView, and initView needs versionCode bound, so
        // these three steps must stay in this order.
        ButterKnife.bind(this);
        initTitle(titleView, "关于我们", "  ");
        initView();
    }

    @Override
    public void initView() {
        // Reads versionName from the package info and shows it after the label, for example
        // 版本号：followed by the version name.
        versionCode.setText("版本号：" + UtilApp.getPackageInfo(activity).versionName);
    }


    @OnClick({R.id.check_version, R.id.introduce_funcation, R.id.feedback, R.id.help_center, R.id.license, R.id.connect_us})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.check_version:
                // The row is disabled while the request runs so repeated taps do not start more
                // checks. Only onSuccess re-enables it.
                check_version.setClickable(false);
                AboutVersionsAsyGet aboutVersionsAsyGet = new AboutVersionsAsyGet(new AsyCallBack<AboutVersionBean>() {
                    @Override
                    public void onSuccess(String toast, int type, AboutVersionBean info) throws Exception {
                        super.onSuccess(toast, type, info);
                        check_version.setClickable(true);
                        // This toast appears for any successful response; info is passed only to
                        // the base class.
                        showToast("您是最新版本，暂不需要更新");
                    }
                });
                aboutVersionsAsyGet.execute(activity);
                break;
            case R.id.introduce_funcation:
                // WEBActivity receives a title in content, a server path in url and type set to 1.
                // The license row passes the same three extras.
                intent = new Intent(activity, WEBActivity.class);
                intent.putExtra("content", "功能介绍");
                intent.putExtra("url", "/index.php/interfaces/about/introduce");
                intent.putExtra("type","1");
                startActivity(intent);
                break;
            case R.id.feedback:
                startVerifyActivity(FeedBackActivity.class);
                break;
            case R.id.help_center:
                startVerifyActivity(HelpCenterActivity.class);
                break;
            case R.id.license:
                intent = new Intent(activity, WEBActivity.class);
                intent.putExtra("content", "软件许可及服务协议");
                intent.putExtra("url", "/index.php/interfaces/about/treaty");
                intent.putExtra("type","1");
                startActivity(intent);
                break;
            case R.id.connect_us:
                startVerifyActivity(ConnectUsActivity.class);
                break;
            default:
                break;
        }
    }
}
