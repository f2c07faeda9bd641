/*
 * Lists users whose data matches a keyword. The search runs once on start with the key extra, and
 * again each time the search button is tapped with non-empty text. A single SearchUserAsyGet
 * instance serves every search: keywords is set before each execute. Its callbacks then attach a
 * new adapter when users are found, show a toast when none are found or the request fails, and
 * re-enable the search button in onEnd.
 */
package com.belrivel.app.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrivel.app.R;
import com.belrivel.app.adapter.CommonItemUserBarAdapter;
import com.belrivel.app.bean.SearchUserBean;
import com.belrivel.app.conn.SearchUserAsyGet;
import com.belrivel.app.utils.UIUtil;
import com.fenrilio.helper.http.AsyCallBack;

/**
 * * 添加好友 列表
 */
public class AddFriendResultActivity extends BaseActivity {

    @Bind(R.id.back_linear)
    RelativeLayout backLinear;
    @Bind(R.id.search_edit)
    EditText searchEdit;
    @Bind(R.id.search)
    TextView search;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;

    CommonItemUserBarAdapter adapter;
    /**
     * Built with an empty keyword when the activity is created; the real keyword is set just
     * before each execute.
     */
    SearchUserAsyGet searchUserAsyGet = new SearchUserAsyGet("", new AsyCallBack<SearchUserBean>() {
        @Override
        public void onSuccess(String toast, int type, SearchUserBean info) throws Exception {
            super.onSuccess(toast, type, info);
            // A new adapter is created only when the list holds at least one user. With an empty
            // list, the list cleared by onClick stays empty.
            if(info.getData().size()<1){
                showToast("您搜索的用户不存在");
            }else{
                adapter = new CommonItemUserBarAdapter(activity, info.getData());
                recyclerview.setAdapter(adapter);
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            showToast("未找到符合条件的用户");
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // Re-enables the search button that onClick disabled before the request.
            search.setClickable(true);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend_result);
        ButterKnife.bind(this);
        initView();
        // The same extra fills the edit box, so the user can change it and search again.
        searchEdit.setText(getIntent().getStringExtra("key"));
        searchUserAsyGet.keywords = getIntent().getStringExtra("key");
        searchUserAsyGet.execute(activity);
    }


    @Override
    public void initView() {
        recyclerview.setLayoutManager(new LinearLayoutManager(activity));
        recyclerview.hasFixedSize();
        UIUtil.closeBoard(activity);
    }

    @OnClick({R.id.back_linear, R.id.search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_linear:
                finish();
                break;
            case R.id.search:
                // Disabled until the request's onEnd, or re-enabled at once below if the keyword
                // is empty.
                search.setClickable(false);

                String key=searchEdit.getText().toString().trim();
                if(TextUtils.isEmpty(key)){
                    search.setClickable(true);
                    showToast("您搜索的关键字为空");
                }else{
                    // Old results are cleared before the new request, so a search that finds
                    // nobody does not leave earlier users on screen.
                    if(adapter!=null)
                        adapter.removeAllItem();
                    searchUserAsyGet.keywords=key;
                    searchUserAsyGet.execute(activity);
                }

                break;
            default:
                break;
        }
    }

}
