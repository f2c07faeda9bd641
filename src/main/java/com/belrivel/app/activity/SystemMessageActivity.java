/*
 * Lists system messages for the current user in a pull-to-refresh list. initView configures the
 * list and runs the reused request once, and each refresh sets isFreshing and runs it again. On
 * success the callback creates the adapter the first time and replaces its data afterwards. On
 * failure it empties any existing adapter. onEnd then clears isFreshing and stops the refresh
 * indicator. Loading more requests nothing, so the list holds one response at a time.
 */
package com.belrivel.app.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.belrivel.app.R;
import com.belrivel.app.adapter.SystemMessageAdapter;
import com.belrivel.app.bean.SystemMessageBean;
import com.belrivel.app.conn.SystemListsAsyGet;
import com.belrivel.app.view.TitleView;
import com.fenrilio.helper.http.AsyCallBack;

public class SystemMessageActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener {

    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.recyclerview)
    IRecyclerView recyclerview;

    SystemMessageAdapter adapter;

    int page = 1;
    boolean isHave = false;
    boolean isFreshing = true;

    SystemListsAsyGet systemListsAsyGet = new SystemListsAsyGet(getUID(), new AsyCallBack<SystemMessageBean>() {
        @Override
        public void onSuccess(String toast, int type, SystemMessageBean info) throws Exception {
            super.onSuccess(toast, type, info);
            // isFreshing is true for the first request and for each refresh, and these are the
            // only calls that run the request, so every successful response is shown.
            if (isFreshing) {
                if (adapter == null) {
                    recyclerview.setAdapter(adapter = new SystemMessageAdapter(activity, info.getData()));
                } else {
                    adapter.replace(info.getData());
                }
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            // Before the first success there is no adapter, so a failure then leaves the list
            // empty without touching it.
            if (adapter != null) {
                adapter.clear();
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            isFreshing = false;
            recyclerview.setRefreshing(false);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        initTitle(titleView, "系统消息", " ");

        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setHasFixedSize(true);
        recyclerview.setOnLoadMoreListener(this);
        recyclerview.setOnRefreshListener(this);

        systemListsAsyGet.execute(activity);
    }

    @Override
    public void onLoadMore(View loadMoreView) {

    }

    @Override
    public void onRefresh() {
        isFreshing = true;
        recyclerview.setRefreshing(true);
        systemListsAsyGet.execute(activity);
    }
}
