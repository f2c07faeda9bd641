/*
 * Shows one system message. The title comes from the "title" extra, and the web view loads a page
 * addressed by the current user id and the "notice_id" extra, which getConnUrl joins onto a fixed
 * base address.
 */
package com.belrivel.app.activity;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrivel.app.R;
import com.belrivel.app.view.TitleView;

public class SystemMessageDetailActivity extends BaseActivity {

    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.webview)
    WebView webview;

    /**
     * Ends in a query mark so that getConnUrl can append the parameters directly.
     */
    private final String SystemContent = "http://api.sample.example//index.php/interfaces/message/system_content?";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message_detail);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        initTitle(titleView, getIntent().getStringExtra("title"), "  ");
        // If the notice_id extra is missing, Java string concatenation appends the text "null" in
        // its place.
        initWebView(webview, getConnUrl(getUID(), getIntent().getStringExtra("notice_id")));
    }

    /**
     * The values are appended as given, without encoding. For example, user 7 and notice 42 give
     * "...system_content?user_id=7&notice_id=42".
     */
    private String getConnUrl(String user_id, String notice_id) {
        Log.e("DetailActivity", SystemContent + "user_id=" + user_id + "&notice_id=" + notice_id);
        return SystemContent + "user_id=" + user_id + "&notice_id=" + notice_id;
    }
}
