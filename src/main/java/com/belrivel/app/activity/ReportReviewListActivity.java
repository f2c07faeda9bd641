/*
 * Lists the current user's reports with their feedback and supports pull-to-refresh. initView sets
 * up the list and runs reportListsAsyGet. While isFreshing is set, each successful response either
 * creates the ReportReviewListAdapter or replaces its data. onEnd clears the flag and stops the
 * refresh indicator.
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
import com.belrivel.app.adapter.ReportReviewListAdapter;
import com.belrivel.app.bean.ReportListsBean;
import com.belrivel.app.conn.ReportListsAsyGet;
import com.belrivel.app.view.TitleView;
import com.fenrilio.helper.http.AsyCallBack;

public class ReportReviewListActivity  extends BaseActivity implements OnLoadMoreListener, OnRefreshListener {

    /**
     * 属性列表
     */
    ReportReviewListAdapter adapter;
    /**
     * Starts true so the first load from initView is handled like a refresh; responses arriving
     * while it is false are ignored.
     */
    boolean isFreshing = true;

    /**
     * 界面控件
     */
    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.recyclerview)
    IRecyclerView recyclerview;

    /**
     * 网络请求
     */

    ReportListsAsyGet reportListsAsyGet = new ReportListsAsyGet(getUID(), new AsyCallBack<ReportListsBean>() {
        @Override
        public void onSuccess(String toast, int type, ReportListsBean info) throws Exception {
            super.onSuccess(toast, type, info);
            if (isFreshing) {
                // The adapter is created on the first response and reused afterwards, so later
                // refreshes swap its data in place.
                if (adapter == null) {
                    recyclerview.setAdapter(adapter = new ReportReviewListAdapter(activity, info.getData()));
                } else
                    adapter.replace(info.getData());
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
        setContentView(R.layout.activity_report_review);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        initTitle(titleView, "举报回馈", "  ");
        recyclerview.setLayoutManager(new LinearLayoutManager(activity));
        recyclerview.setHasFixedSize(true);
        recyclerview.setOnLoadMoreListener(this);
        recyclerview.setOnRefreshListener(this);
        reportListsAsyGet.execute(activity);
    }

    @Override
    public void onLoadMore(View loadMoreView) {

    }

    @Override
    public void onRefresh() {
        // Set before executing so the response updates the list.
        isFreshing = true;
        recyclerview.setRefreshing(true);
        reportListsAsyGet.execute(activity);
    }

}
