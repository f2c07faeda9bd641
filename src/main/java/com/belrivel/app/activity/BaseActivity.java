/*
 * Base for the app's activities. Each one registers itself with BaseApplication in onCreate and
 * gets shortcuts to the shared preferences, the database, a reused toast and a standard title bar.
 */
package com.belrivel.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.belrivel.app.BaseApplication;
import com.belrivel.app.BasePreferences;
import com.belrivel.app.database.BaseDatabase;
import com.belrivel.app.view.TitleView;

/**
 * 界面基类：登记到BaseApplication的界面列表，提供标题、吐司、网页等公共方法
 */
public class BaseActivity extends FragmentActivity {

    protected Activity activity = this;
    protected Context context = this;
    /**
     * Both are read from BaseApplication's statics when the activity object is constructed, so
     * those must already be set by then.
     */
    protected BasePreferences basePreferences = BaseApplication.basePreferences;
    protected BaseDatabase database = BaseApplication.baseDB;
    private Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.baseApplication.addActivity(this);
    }

    /**
     * 子类在setContentView之后自行调用
     */
    public void initView() {
    }

    public String getUID() {
        return BaseApplication.basePreferences.getUID();
    }

    /**
     * 创建重复利用吐司
     */
    public void showToast(String str) {
        // One Toast is made per activity and reused. A second call changes its text and shows it
        // again instead of stacking a new toast.
        if (toast == null)
            toast = Toast.makeText(this, str, Toast.LENGTH_SHORT);
        toast.setText(str);
        toast.show();
    }

    /**
     * 初始化标题：标题、左边文字、右边文字；左边默认关闭界面
     */
    public void initTitle(TitleView titleView, String... info) {
        // Up to three strings are used, in the order title, left, right. Extra ones are ignored,
        // and missing ones leave the view's text as it is.
        if (info.length > 0) titleView.setTitle(info[0]);
        if (info.length > 1) titleView.setLeftText(info[1]);
        if (info.length > 2) titleView.setRightText(info[2]);
        titleView.setOnTitleItemClickListener(new TitleView.OnTitleItemClickListener() {
            @Override
            public void onLeftItemClicked() {
                finish();
            }

            @Override
            public void onRightItemClicked(View view) {
            }
        });
    }

    public void initWebView(WebView webView, String url) {
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    public void startVerifyActivity(Class<?> cls) {
        startActivity(new Intent().setClass(this, cls));
    }

    /**
     * The View parameter lets a layout bind this through android:onClick.
     */
    public void back(View view) {
        finish();
    }
}
