/*
 * Shows one of two paged lists, chosen by the "type" intent extra: "1" loads the circles the user
 * has joined, and "2" loads the followed circles and adds a title button that clears them all.
 * Each list has its own request object and adapter, but both share page, isHave and isFreshing.
 * onRefresh resets page to 1 and raises isFreshing so the next response replaces the rows, while
 * onLoadMore bumps page so the next response is appended. Each request's onEnd drops isFreshing
 * and stops the refresh and load-more indicators.
 */
package com.belrivel.app.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.belrivel.app.R;
import com.belrivel.app.adapter.MyFocusBusinessCircleAdapter;
import com.belrivel.app.adapter.MyInCircleAdapter;
import com.belrivel.app.bean.MyFocusBusinessBean;
import com.belrivel.app.bean.MyInCircleBean;
import com.belrivel.app.conn.CircleMyInAsyPost;
import com.belrivel.app.conn.CollectClearAsyPost;
import com.belrivel.app.conn.MyCollectAsyPost;
import com.belrivel.app.utils.V7Dialog;
import com.belrivel.app.view.TitleView;
import com.fenrilio.helper.http.AsyCallBack;

public class MyFocusBusinessCircleActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.title_view)
    TitleView title_view;
    @Bind(R.id.recyclerview)
    IRecyclerView recyclerview;

    /**
     * Each adapter is created by the first refreshing response for its list and reused after that;
     * only the one matching type is ever set on the list.
     */
    MyInCircleAdapter inAdapter;
    MyFocusBusinessCircleAdapter focusAdapter;

    /**
     * Page number for the next request; it is copied into the request's page field before each
     * execute, because the constructor only receives the initial 1.
     */
    int page = 1;
    /**
     * True when the last response had rows. Load-more only requests another page while this is
     * true; otherwise it shows the no-more toast.
     */
    boolean isHave = false;
    /**
     * Starts true so the first response builds or replaces the adapter instead of appending; onEnd
     * clears it after every response, and onRefresh sets it again.
     */
    boolean isFreshing = true;

    /**
     * Request for the joined-circle list (type "1"). onSuccess replaces rows while refreshing and
     * appends them otherwise, so if page 1 returns 10 rows and page 2 returns 5, the list ends
     * with 15.
     */
    CircleMyInAsyPost circleMyInAsyPost = new CircleMyInAsyPost(getUID(), page, new AsyCallBack<MyInCircleBean>() {
        @Override
        public void onSuccess(String toast, int type, MyInCircleBean info) throws Exception {
            super.onSuccess(toast, type, info);
            isHave = info.getData().size() > 0;
            if (isFreshing) {
                if (inAdapter == null) {
                    recyclerview.setAdapter(inAdapter = new MyInCircleAdapter(activity, info.getData()));
                } else {
                    inAdapter.replace(info.getData());
                }
            } else {
                inAdapter.addAll(info.getData());
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            if (inAdapter != null) {
                // A failed request empties whatever list was showing before the no-data toast,
                // whether it was a refresh or a later page.
                inAdapter.clear();
            }
            showToast("暂无您关注的业务圈");
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // Runs after success or failure, so the next response is treated as an append unless
            // onRefresh sets the flag again.
            isFreshing = false;
            recyclerview.setRefreshing(false);
            recyclerview.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        }


    });

    /**
     * Same flow as the joined-circle request, but for the followed list (type "2"), feeding
     * focusAdapter.
     */
    MyCollectAsyPost circleCollectAsyPost = new MyCollectAsyPost(getUID(), page, new AsyCallBack<MyFocusBusinessBean>() {
        @Override
        public void onSuccess(String toast, int type, MyFocusBusinessBean info) throws Exception {
            super.onSuccess(toast, type, info);
            isHave = info.getData().size() > 0;
            if (isFreshing) {
                if (focusAdapter == null) {
                    recyclerview.setAdapter(focusAdapter = new MyFocusBusinessCircleAdapter(activity, info.getData()));
                } else {
                    focusAdapter.replace(info.getData());
                }
            } else {
                focusAdapter.addAll(info.getData());
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            if (focusAdapter != null) {
                focusAdapter.clear();
            }
            showToast("暂无您关注的业务圈");
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            isFreshing = false;
            recyclerview.setRefreshing(false);
            recyclerview.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        }

    });

    private String type = "";

    /**
     * Clears every followed circle on the server; on success the local rows are emptied in place
     * rather than reloaded.
     */
    CollectClearAsyPost collectClearAsyPost = new CollectClearAsyPost(getUID(), new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            super.onSuccess(toast, type, s);
            showToast("您已清空了所有关注的业务圈");
            if (focusAdapter != null) {
                focusAdapter.removeAll();
            }
        }
    });

    /**
     * Static handle to the live activity; it is null before onCreate and after this instance is
     * destroyed.
     */
    public static MyFocusBusinessCircleActivity getINSTANCE() {
        return INSTANCE;
    }

    public static MyFocusBusinessCircleActivity INSTANCE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myfocus_business_circle);
        ButterKnife.bind(this);
        initView();
        INSTANCE = this;
    }

    @Override
    protected void onDestroy() {
        // The identity check stops an older instance that is being destroyed from clearing a
        // reference a newer instance has already set.
        if (INSTANCE == this) {
            INSTANCE = null;
        }
        super.onDestroy();
    }

    @Override
    public void initView() {
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(activity));
        recyclerview.setOnLoadMoreListener(this);
        recyclerview.setOnRefreshListener(this);
        Log.e("type",type);
        // The extra decides which list, title and request the screen uses; a value other than "1"
        // or "2" loads nothing.
        type = getIntent().getStringExtra("type");
        if (type.equals("1")) {
            initTitle(title_view, "我的加入", "   ");
            circleMyInAsyPost.execute(activity);
        } else if (type.equals("2")) {
            initTitle(title_view, "我的关注", "   ", "清空");
            title_view.setOnTitleItemClickListener(new TitleView.OnTitleItemClickListener() {
                @Override
                public void onLeftItemClicked() {
                    finish();
                }

                @Override
                public void onRightItemClicked(View view) {
                    AlertDialog.Builder dialog = V7Dialog.DialogFactory(activity, "温馨提示", "您确定要清空所有关注的业务圈吗？");
                    // The dialog's negative button carries the confirm action and runs the clear
                    // request; no other button is set here.
                    dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            collectClearAsyPost.execute(activity);
                        }
                    });
                    dialog.show();
                }
            });
            circleCollectAsyPost.execute(activity);
        }
    }

    @Override
    public void onRefresh() {
        // Refresh always restarts from page 1 and re-requests only the list that matches type.
        page = 1;
        isFreshing = true;
        recyclerview.setRefreshing(true);
        if (type.equals("1")) {
            circleMyInAsyPost.page = page;
            circleMyInAsyPost.execute(activity);
        } else if (type.equals("2")) {
            circleCollectAsyPost.page = page;
            circleCollectAsyPost.execute(activity);
        }
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // isHave reflects only the last response, so paging stops at the first empty page; page is
        // bumped before the request, for example from 1 to 2 on the first load-more.
        if (isHave) {
            page++;
            recyclerview.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            if (type.equals("1")) {
                circleMyInAsyPost.page = page;
                circleMyInAsyPost.execute(activity);
            } else if (type.equals("2")) {
                circleCollectAsyPost.page = page;
                circleCollectAsyPost.execute(activity);
            }
        } else {
            showToast(getResources().getString(R.string.NOT_HAVE_MORE));
        }
    }
}
