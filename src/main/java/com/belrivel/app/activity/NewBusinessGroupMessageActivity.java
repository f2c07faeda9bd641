/*
 * Shows the entries of a JoinListsBean in a pull-to-refresh list. A single JoinListsAsyGet, built
 * along with the activity object, runs once at start and again on each refresh. isFreshing lets a
 * response reach the list only while a load begun here is in progress.
 */
package com.belrivel.app.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.belrivel.app.R;
import com.belrivel.app.adapter.NewBusinessGroupMessageAdapter;
import com.belrivel.app.bean.JoinListsBean;
import com.belrivel.app.conn.JoinListsAsyGet;
import com.belrivel.app.view.TitleView;
import com.fenrilio.helper.http.AsyCallBack;

public class NewBusinessGroupMessageActivity extends BaseActivity implements OnRefreshListener {

    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.irc)
    IRecyclerView irc;
    NewBusinessGroupMessageAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_business_group_message);
        ButterKnife.bind(this);
        initTitle(titleView, "新圈回复", "  ");
        initView();


    }

    @Override
    public void initView() {
        irc.setHasFixedSize(true);
        irc.setLayoutManager(new LinearLayoutManager(activity));
        irc.setOnRefreshListener(this);
        // The first load starts here, with isFreshing already true.
        joinListsAsyGet.execute(activity);
    }


    /**
     * Starts true so the first response is shown; onEnd sets it false and onRefresh sets it true
     * again.
     */
    boolean isFreshing = true;
    /**
     * Built with getUID() when the activity object is created, so every load reuses the same
     * request object and user id.
     */
    JoinListsAsyGet joinListsAsyGet = new JoinListsAsyGet(getUID(),new AsyCallBack<JoinListsBean>() {
        @Override
        public void onSuccess(String toast, int type, JoinListsBean info) throws Exception {
            super.onSuccess(toast, type, info);
            if (isFreshing){
                // The first response creates the adapter; later responses replace its data in
                // place.
                if (adapter==null){
                    irc.setAdapter(adapter=new NewBusinessGroupMessageAdapter(activity,info.getData()));
                }else {
                    adapter.replace(info.getData());
                }
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Ends the refresh state and stops the spinner once the request finishes.
            super.onEnd(toast, type);
            isFreshing=false;
            irc.setRefreshing(false);
        }
    });

    @Override
    public void onRefresh() {
        isFreshing=true;
        irc.setRefreshing(true);
        joinListsAsyGet.execute(activity);
    }
}
