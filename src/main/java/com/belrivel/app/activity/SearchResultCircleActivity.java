/*
 * Shows paged circle search results for the term passed in the key extra. One request object,
 * built with the activity, is reused throughout. onCreate sets its keywords and runs it, onRefresh
 * resets it to page 1, and onLoadMore advances the page while the last response had items. The
 * isFreshing flag tells the callback whether to replace the list or append to it; onEnd clears the
 * flag and hides both the refresh and load-more indicators.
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
import com.belrivel.app.BaseApplication;
import com.belrivel.app.R;
import com.belrivel.app.adapter.CommonItemAdapter;
import com.belrivel.app.bean.CommonItemBean;
import com.belrivel.app.conn.SearchCircleAsyGet;
import com.belrivel.app.view.TitleView;
import com.fenrilio.helper.http.AsyCallBack;

public class SearchResultCircleActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.recyclerview)
    IRecyclerView recyclerview;

    CommonItemAdapter commonItemAdapter;

    /**
     * isHave records whether the last successful response had items and gates load-more.
     * isFreshing starts true so that the first response creates the adapter.
     */
    int page = 1;
    boolean isHave = false;
    boolean isFreshing = true;

    private String key = "";

    SearchCircleAsyGet searchCircleAsyGet = new SearchCircleAsyGet("", getUID(), page, BaseApplication.currentRegionId(), new AsyCallBack<CommonItemBean>() {
        @Override
        public void onSuccess(String toast, int type, CommonItemBean info) throws Exception {
            super.onSuccess(toast, type, info);
            isHave = info.getData().size() > 0;

            // An empty page leaves the list unchanged and only shows a toast; isHave is now false,
            // so the next load-more stops.
            if (info.getData().size() < 1) {
                showToast("暂无您搜索的业务圈");
            } else if (isFreshing) {
                if (commonItemAdapter == null) {
                    commonItemAdapter = new CommonItemAdapter(activity, info.getData(), false);
                    recyclerview.setAdapter(commonItemAdapter);
                } else {
                    commonItemAdapter.replace(info.getData());
                }
            } else {
                commonItemAdapter.addAll(info.getData());
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            // A failed load-more steps page back, for example from 3 to 2, so the next attempt
            // asks for the same page again. A failed refresh keeps page 1.
            if (!isFreshing) {
                page--;
            }
            showToast("暂无您搜索的业务圈");
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // Resetting here means only requests started by onCreate or onRefresh replace the
            // list; any later page is appended.
            isFreshing = false;
            recyclerview.setRefreshing(false);
            recyclerview.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        ButterKnife.bind(this);

        initTitle(titleView, "搜索结果", "  ");
        titleView.setRightIcon(R.mipmap.business_fragment_search_img);
        titleView.setOnTitleItemClickListener(new TitleView.OnTitleItemClickListener() {
            @Override
            public void onLeftItemClicked() {
                finish();
            }

            @Override
            public void onRightItemClicked(View view) {
                finish();
            }
        });

        key = getIntent().getStringExtra("key");

        initView();

        // The request was built with an empty keyword, so the term must be set before this first
        // execute.
        searchCircleAsyGet.keywords = key;
        searchCircleAsyGet.execute(activity);
    }

    @Override
    public void initView() {
        recyclerview.setHasFixedSize(true);
        recyclerview.setOnLoadMoreListener(this);
        recyclerview.setOnRefreshListener(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    public void onRefresh() {
        page = 1;
        isFreshing = true;
        recyclerview.setRefreshing(true);
        searchCircleAsyGet.page = page;
        searchCircleAsyGet.execute(activity);
    }

    @Override
    public void onLoadMore(View loadMoreView) {

        if (isHave) {
            page++;
            searchCircleAsyGet.page = page;
            searchCircleAsyGet.execute(activity);
            recyclerview.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        } else {
            showToast(getResources().getString(R.string.NOT_HAVE_MORE));
        }
    }
}
