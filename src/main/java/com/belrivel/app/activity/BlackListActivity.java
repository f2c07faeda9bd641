/*
 * Shows the server's blacklist in a pull-to-refresh list. One request object, built with the user
 * id, is reused for the first load and for each refresh. Its callback replaces the adapter on
 * success, reports empty results and failures by toast, and stops the refresh spinner when the
 * request ends.
 */
package com.belrivel.app.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.belrivel.app.R;
import com.belrivel.app.adapter.BlackListAdapter;
import com.belrivel.app.bean.BlackListBean;
import com.belrivel.app.conn.BlacklistListsAsyGet;
import com.belrivel.app.view.TitleView;
import com.fenrilio.helper.http.AsyCallBack;

/**
 * 黑名单列表 (服务器的黑名单, 不是旧版BlacklistActivity的环信黑名单). 长按一行移出黑名单, 见BlackListAdapter.
 */
public class BlackListActivity extends BaseActivity implements OnRefreshListener {

    TitleView titleView;
    IRecyclerView recyclerview;
    BlackListAdapter adapter;

    /**
     * getUID() runs at construction, before onCreate, so the id is the one stored when the
     * activity object was made.
     */
    BlacklistListsAsyGet blacklistListsAsyGet = new BlacklistListsAsyGet(getUID(), new AsyCallBack<BlackListBean>() {
        @Override
        public void onSuccess(String toast, int type, BlackListBean info) throws Exception {
            super.onSuccess(toast, type, info);
            recyclerview.setAdapter(adapter = new BlackListAdapter(activity, info.getData()));
            // An empty list still gets a fresh adapter, so old rows are cleared before the toast
            // appears.
            if (info.getData().size() == 0) {
                showToast("黑名单中暂无用户");
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            showToast(toast);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // Stops the spinner that onRefresh started; the first load in initView never starts
            // it.
            recyclerview.setRefreshing(false);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blacklist);
        titleView = (TitleView) findViewById(R.id.title_view);
        recyclerview = (IRecyclerView) findViewById(R.id.recyclerview);
        initView();
    }

    @Override
    public void initView() {
        initTitle(titleView, "黑名单", " ");
        recyclerview.setLayoutManager(new LinearLayoutManager(activity));
        recyclerview.setOnRefreshListener(this);
        blacklistListsAsyGet.execute(activity);
    }

    @Override
    public void onRefresh() {
        recyclerview.setRefreshing(true);
        blacklistListsAsyGet.execute(activity);
    }
}
