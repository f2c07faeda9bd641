/*
 * Shows a web page in a WebView under a title taken from the intent's "content" extra. onCreate
 * binds the views, reads the "id" extra and calls initView, which chooses the page. A non-empty id
 * loads a poster detail page; otherwise the "type" extra selects either a help-center entry or a
 * given url.
 */
package com.belrivel.app.activity;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrivel.app.R;
import com.belrivel.app.view.TitleView;

public class WEBActivity extends BaseActivity {
    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.webview)
    WebView webview;
    String id = "";
    /**
     * The poster id is appended as is, so an id of "12" gives this path ending in poster_id=12.
     */
    private final String webRootPath = "http://api.service.example//index.php/interfaces/poster/detail?poster_id=";
    private final String helperCenterPath = "http://api.service.example//index.php/interfaces/support/view?support_id=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);

        id = getIntent().getStringExtra("id");

        initView();
    }

    @Override
    public void initView() {
        initTitle(titleView, getIntent().getStringExtra("content"), "  ");

        if (id != null && !id.equals("")) {
            Log.e("webPath", webRootPath + id);
            initWebView(webview, webRootPath + id);

        } else {//帮助中心
            // Type "2" appends the "help_id" extra to the help-center path, type "1" loads the
            // "url" extra, and any other type loads nothing.
            if(getIntent().getStringExtra("type").equals("2")){
                initWebView(webview, helperCenterPath + getIntent().getStringExtra("help_id"));
            }else if(getIntent().getStringExtra("type").equals("1")){
                // The check uses contains rather than a prefix test, so a url with either scheme
                // anywhere in it loads unchanged. A url without one is treated as relative and
                // gets the service host prefixed.
                if(getIntent().getStringExtra("url").contains("http://")||getIntent().getStringExtra("url").contains("https://")){
                    initWebView(webview,getIntent().getStringExtra("url"));
                }else {
                    initWebView(webview,"http://api.service.example/"+getIntent().getStringExtra("url"));
                }
            }
        }


    }
}
