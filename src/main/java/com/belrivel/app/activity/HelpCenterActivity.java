/*
 * Help center screen that shows support entries in a vertical list. On creation it binds the
 * views, sets up the title and an empty HelpCenterAdapter, and then fetches the list with
 * SupportListsAsyGet. A successful response replaces the adapter's contents with the returned
 * data. No failure handling is defined beyond the base callback.
 */
package com.belrivel.app.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrivel.app.R;
import com.belrivel.app.adapter.HelpCenterAdapter;
import com.belrivel.app.bean.SupportListsBean;
import com.belrivel.app.conn.SupportListsAsyGet;
import com.belrivel.app.view.TitleView;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;

/**
 * 帮助中心
 */
public class HelpCenterActivity extends BaseActivity {
    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    HelpCenterAdapter adapter;
    /**
     * The request is built once at construction. Its success callback replaces the adapter
     * contents, so it depends on initView having already created the adapter.
     */
    SupportListsAsyGet supportListsAsyGet = new SupportListsAsyGet(new AsyCallBack<SupportListsBean>() {
        @Override
        public void onSuccess(String toast, int type, SupportListsBean t) throws Exception {
            super.onSuccess(toast, type, t);

            adapter.replace(t.getData());
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center);
        ButterKnife.bind(this);
        initView();
        // Runs after initView so that adapter exists when the response arrives.
        supportListsAsyGet.execute(activity);
    }

    @Override
    public void initView() {
        initTitle(titleView, "帮助中心", "  ");
        recyclerview.setLayoutManager(new LinearLayoutManager(activity));
        recyclerview.setAdapter(adapter = new HelpCenterAdapter(activity, new ArrayList<SupportListsBean.DataBean>()));
    }
}
