/*
 * Shows the user's new-friend requests in a pull-to-refresh list. onCreate binds the views, and
 * initView sets up the title bar, layout manager, listeners and an empty adapter, then starts the
 * first fetch. The shared request's callback replaces the adapter contents while isFreshing is
 * set. When the request ends it clears the flag and stops the refresh spinner, and onRefresh sets
 * the flag again before fetching anew. Results from screens started from here are handed to the
 * adapter as relation-state updates.
 */
package com.belrivel.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.belrivel.app.R;
import com.belrivel.app.adapter.NewFriendAdapter;
import com.belrivel.app.bean.NewFriendsBean;
import com.belrivel.app.conn.NewFriendsAsyGet;
import com.belrivel.app.view.TitleView;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;

public class NewFriendActivity extends BaseActivity  implements OnLoadMoreListener, OnRefreshListener {
    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.recyclerview)
    IRecyclerView recyclerview;

    NewFriendAdapter adapter;
    /**
     * This starts true so that the first fetch from initView fills the list. onEnd clears it, and
     * onRefresh sets it again.
     */
    boolean isFreshing = true;

    /**
     * The request is built once, when the activity instance is created, using the uid getUID()
     * returns at that moment. Every later fetch reuses it.
     */
    NewFriendsAsyGet newFriendsAsyGet = new NewFriendsAsyGet(getUID(), new AsyCallBack<NewFriendsBean>() {
        @Override
        public void onSuccess(String toast, int type, NewFriendsBean info) throws Exception {
            super.onSuccess(toast, type, info);
            if (isFreshing) {
                adapter.replace(info.getData());
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            isFreshing = false;
            // This runs whatever the outcome, so the spinner that onRefresh turned on always
            // stops.
            recyclerview.setRefreshing(false);
        }

    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_friend);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        initTitle(titleView, "新的朋友", "  ", "添加");
        titleView.setOnTitleItemClickListener(new TitleView.OnTitleItemClickListener() {
            @Override
            public void onLeftItemClicked() {
                finish();
            }

            @Override
            public void onRightItemClicked(View v) {
                // The right title item ("添加") opens AddFriendActivity through startVerifyActivity.
                startVerifyActivity(AddFriendActivity.class);
            }
        });
        recyclerview.setLayoutManager(new LinearLayoutManager(activity));
        recyclerview.setOnLoadMoreListener(this);
        recyclerview.setOnRefreshListener(this);
        // The adapter must be assigned before the fetch below, because the success callback writes
        // into it.
        recyclerview.setAdapter(adapter = new NewFriendAdapter(activity, new ArrayList<>()));
        newFriendsAsyGet.execute(activity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("onActivityResult", "requestCode=" + requestCode + "  ^   resultCode=" + resultCode);
        // Only positive result codes are forwarded. RESULT_OK (-1) and RESULT_CANCELED (0) are
        // ignored. For example, a result of 2 for request 5 calls setRelationStates("2", 5).
        if (resultCode > 0) {
            adapter.setRelationStates("" + resultCode, requestCode);
        }
    }

    /**
     * Load-more is a no-op; the list only changes through full refreshes.
     */
    @Override
    public void onLoadMore(View loadMoreView) {

    }

    @Override
    public void onRefresh() {
        // Setting the flag before execute ensures the coming response replaces the list.
        isFreshing = true;
        newFriendsAsyGet.execute(activity);
        recyclerview.setRefreshing(true);
    }

}
