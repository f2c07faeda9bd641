/*
 * Shows a paged list of newly pushed circles for the region given in the "region_id" extra, all
 * fetched through one reusable request object. onCreate stores region_id on that request, and
 * initView loads the first page. onRefresh goes back to page 1 and onLoadMore moves to the next
 * page; each copies page into the request before executing it. The shared callback reads
 * isFreshing to decide whether the result replaces the list or is appended, and it sets isHave for
 * the next load-more. onEnd then clears the refresh spinner and the footer.
 */
package com.belrivel.app.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.belrivel.app.R;
import com.belrivel.app.adapter.UnreadCirclesAdapter;
import com.belrivel.app.bean.UnreadCircleBean;
import com.belrivel.app.conn.UnreadCirclesAsyPost;
import com.belrivel.app.utils.StringUtils;
import com.belrivel.app.view.TitleView;
import com.fenrilio.helper.http.AsyCallBack;

/**
 * 首页消息: 本地区新推送的业务圈 (extra region_id). 下拉刷新第一页, 上拉加载下一页.
 */
public class HostMessageActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener {

    TitleView titleView;
    IRecyclerView recyclerview;
    UnreadCirclesAdapter adapter;

    /**
     * The last page asked for; it is copied into the request's page before every execute, because
     * the request was built with the value 1.
     */
    int page = 1;
    /**
     * Whether another page exists, computed by StringUtils.isCanLoad from total, per_page and
     * current_page after each success; onLoadMore sends a request only when this is true.
     */
    boolean isHave = false;
    /**
     * true 时结果替换列表, 否则追加 (加载更多)
     */
    boolean isFreshing = true;

    /**
     * A single request instance serves the first load, refreshes and load-more; only page changes
     * between executions, and region_id is set once in onCreate.
     */
    UnreadCirclesAsyPost unreadCirclesAsyPost = new UnreadCirclesAsyPost(getUID(), "", page, new AsyCallBack<UnreadCircleBean>() {
        @Override
        public void onSuccess(String toast, int type, UnreadCircleBean info) throws Exception {
            super.onSuccess(toast, type, info);
            UnreadCircleBean.DataBeanX data = info.getData();
            isHave = StringUtils.isCanLoad(data.getTotal(), data.getPer_page(), data.getCurrent_page());
            // The first load also lands here because isFreshing starts true, so that is where the
            // adapter is created; later refreshes keep the adapter and replace its data.
            if (isFreshing) {
                if (adapter == null) {
                    recyclerview.setAdapter(adapter = new UnreadCirclesAdapter(activity, data.getData()));
                } else {
                    adapter.replace(data.getData());
                }
                if (data.getData().size() == 0) {
                    showToast("此地区暂无新推送的业务圈");
                }
            } else {
                adapter.addAll(data.getData());
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            // A failed load-more undoes the page++ from onLoadMore, so the next pull asks for the
            // same page again: page 2 becomes 3, the load fails, page goes back to 2, and the next
            // pull requests 3. A failed refresh leaves page at 1.
            if (!isFreshing) {
                page--;
            }
            showToast(toast);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // onEnd runs after both success and failure, so any later load appends unless
            // onRefresh sets isFreshing back to true first.
            isFreshing = false;
            recyclerview.setRefreshing(false);
            recyclerview.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host_message);
        titleView = (TitleView) findViewById(R.id.title_view);
        recyclerview = (IRecyclerView) findViewById(R.id.recyclerview);
        unreadCirclesAsyPost.region_id = getIntent().getStringExtra("region_id");
        initView();
    }

    @Override
    public void initView() {
        initTitle(titleView, "新圈推送", " ");
        recyclerview.setLayoutManager(new LinearLayoutManager(activity));
        recyclerview.setOnLoadMoreListener(this);
        recyclerview.setOnRefreshListener(this);
        unreadCirclesAsyPost.execute(activity);
    }

    @Override
    public void onRefresh() {
        page = 1;
        isFreshing = true;
        recyclerview.setRefreshing(true);
        unreadCirclesAsyPost.page = page;
        unreadCirclesAsyPost.execute(activity);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // With no further page, no request is sent and the footer is never set to LOADING.
        if (isHave) {
            page++;
            recyclerview.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            unreadCirclesAsyPost.page = page;
            unreadCirclesAsyPost.execute(activity);
        } else showToast(getResources().getString(R.string.NOT_HAVE_MORE));
    }
}
