/*
 * Lists replies to the current user's comments in a pull-to-refresh list. The request object is
 * built once with the user id and executed again on each refresh. isFreshing decides whether a
 * response replaces the list data, and onEnd clears the flag and stops the refresh spinner.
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
import com.belrivel.app.adapter.RemarkReviewListAdapter;
import com.belrivel.app.bean.RemarkReviewBean;
import com.belrivel.app.conn.CommentsMyAsyGet;
import com.belrivel.app.view.TitleView;
import com.fenrilio.helper.http.AsyCallBack;

public class RemarkReviewListActivity extends BaseActivity implements OnLoadMoreListener,OnRefreshListener {


    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.recyclerview)
    IRecyclerView recyclerview;
    RemarkReviewListAdapter adapter;
    /**
     * Starts true so that the first load, started from initView, fills the list.
     */
    boolean isFreshing = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remark_review_list);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        initTitle(titleView, "评论回复", "  ");
        recyclerview.setLayoutManager(new LinearLayoutManager(activity));
        recyclerview.setHasFixedSize(true);
        recyclerview.setOnLoadMoreListener(this);
        recyclerview.setOnRefreshListener(this);
        commentsMyAsyGet.execute(activity);
    }

    /**
     * getUID is evaluated during field initialization, when the activity instance is constructed,
     * so the id is fixed before onCreate and is not read again on refresh.
     */
    CommentsMyAsyGet commentsMyAsyGet = new CommentsMyAsyGet(getUID(), new AsyCallBack<RemarkReviewBean>() {
        @Override
        public void onSuccess(String toast, int type, RemarkReviewBean info) throws Exception {
            super.onSuccess(toast, type, info);
            if (isFreshing) {
                // The first response creates and attaches the adapter, and later responses call
                // replace on that same adapter.
                if (adapter == null)
                    recyclerview.setAdapter(adapter = new RemarkReviewListAdapter(activity, info.getData()));
                else
                    adapter.replace(info.getData());
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            showToast("暂无回复");
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Clears the flag and the spinner once the call ends, so a late response is not
            // applied unless a new refresh has set the flag again.
            super.onEnd(toast, type);
            isFreshing = false;
            recyclerview.setRefreshing(false);
        }
    });

    @Override
    public void onLoadMore(View loadMoreView) {

    }

    @Override
    public void onRefresh() {
        // Setting the flag before execute lets the response pass the isFreshing check in
        // onSuccess.
        isFreshing = true;
        recyclerview.setRefreshing(true);
        commentsMyAsyGet.execute(activity);
    }
}
