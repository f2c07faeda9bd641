/*
 * Shows the current user's own business groups as a list with pull-to-refresh and load-more. A
 * single shared request, myCreateAsyPost, is re-executed for every page, with onRefresh and
 * onLoadMore setting its page first. isFreshing tells the success callback whether to replace the
 * list or append to it. isHave records whether the last response held any items and gates further
 * paging. A static INSTANCE points at the live activity.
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
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.belrivel.app.R;
import com.belrivel.app.adapter.MyCreateBusinessGroupAdapter;
import com.belrivel.app.bean.MyCreateBusinessGroupBean;
import com.belrivel.app.conn.MyCreateAsyPost;
import com.belrivel.app.view.TitleView;
import com.fenrilio.helper.http.AsyCallBack;

public class MyCreateBusinessGroupActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener {

    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.recyclerview)
    IRecyclerView recyclerview;
    MyCreateBusinessGroupAdapter adapter;
    int page = 1;

    boolean isHave = false;

    public static MyCreateBusinessGroupActivity INSTANCE;

    public static MyCreateBusinessGroupActivity getINSTANCE() {
        return INSTANCE;
    }

    /**
     * Starts true, so the first response builds the adapter. onEnd sets it false, so later
     * successes append unless onRefresh sets it again.
     */
    boolean isFreshing = true;

    MyCreateAsyPost myCreateAsyPost = new MyCreateAsyPost("", page, new AsyCallBack<MyCreateBusinessGroupBean>() {
        @Override
        public void onSuccess(String toast, int type, MyCreateBusinessGroupBean info) throws Exception {
            super.onSuccess(toast, type, info);
            // e.g. page 2 returning 0 items sets this false, and the next load-more only shows the
            // NOT_HAVE_MORE toast instead of requesting page 3.
            isHave = info.getData().size() > 0;

            if (isFreshing) {
                if (adapter == null)
                    recyclerview.setAdapter(adapter = new MyCreateBusinessGroupAdapter(activity, info.getData()));
                else
                    adapter.clearAndAddAll(info.getData());
            } else
                adapter.addAll(info.getData());

        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);

            isFreshing = false;
            recyclerview.setRefreshing(false);
            recyclerview.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            // Clears the whole list on any failure, whether a refresh or a load-more triggered the
            // request.
            if (adapter != null)
                adapter.clear();
            showToast("暂无业务圈");
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_create_business_group);
        ButterKnife.bind(this);
        INSTANCE = this;
        // The user id must be on the shared request before its first execute; the page is still
        // the 1 it was built with.
        myCreateAsyPost.user_id = getUID();


        myCreateAsyPost.execute(this);

        initView();

    }

    @Override
    public void initView() {

        initTitle(titleView, "我的业务圈", " ");

        recyclerview.setLayoutManager(new LinearLayoutManager(activity));
        recyclerview.setHasFixedSize(true);
        recyclerview.setOnLoadMoreListener(this);
        recyclerview.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {

        page = 1;
        isFreshing = true;
        recyclerview.setRefreshing(true);
        myCreateAsyPost.page = page;
        myCreateAsyPost.execute(activity);
    }

    @Override
    public void onLoadMore(View loadMoreView) {

        if (isHave) {
            page++;
            recyclerview.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            myCreateAsyPost.page = page;
            myCreateAsyPost.execute(activity);
        } else showToast(getResources().getString(R.string.NOT_HAVE_MORE));
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points here, so destroying an older
        // instance does not clear a newer one.
        if (INSTANCE == this)
            INSTANCE = null;
        super.onDestroy();
    }

}
