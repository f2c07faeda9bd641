/*
 * Shows the users who have joined the item given by the pid extra, in a grid inside a
 * pull-to-refresh scroll view. onCreate wires the views and the adapter, then initPull starts a
 * pull-down refresh whose listener calls downrefsh to fetch page 1. Pulling up calls uprefsh for
 * the page held in pagej. Both hand the server reply to parserJSON, which appends beans to the
 * shared list and stores the paging fields. A delete starts in the adapter's delete callback and
 * opens a confirmation dialog for a result; on confirmation, delete_de posts the removal and drops
 * the row when the server reports success.
 */
package com.belrivel.app.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrivel.app.AppContext;
import com.belrivel.app.R;
import com.belrivel.app.adapter.FriendsAdapter;
import com.belrivel.app.domain.FriendsBean;
import com.belrivel.app.pullrefresh.PullToRefreshBase;
import com.belrivel.app.pullrefresh.PullToRefreshScrollView;
import com.belrivel.app.widget.MyGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已加入列表
 */
public class FriendsListActivity extends BaseActivity implements View.OnClickListener, FriendsAdapter.DeleteFriend {

    public static final String TAG = "MyTag";
    public static final int pager = 1;
    private Bundle bundle;
    private PullToRefreshScrollView myScrollView;
    private ScrollView scrollView;
    /**
     * Backing data shared with the adapter: parserJSON appends to it, downrefsh clears it first,
     * and delete_de removes from it, each time followed by notifyDataSetChanged.
     */
    private List<FriendsBean> list = new ArrayList<FriendsBean>(); // 加入列表
    private MyGridView mListView;
    private TextView centername;
    private LinearLayout leftimg;
    private FriendsAdapter adapter; // 已加入
    /**
     * Formats the last-updated label as month-day hour:minute.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm"); // 下拉刷新时间
    /**
     * Taken from the pid extra in onCreate. Bundle.getInt yields 0 when the key is absent, and
     * that 0 is then sent as the pid parameter in every request.
     */
    private int pid = 0; // 加入页ID
    AppContext appcontext;
    int screenWidth;
    /**
     * Set from the reply's page field in parserJSON; uprefsh treats 0 as no further pages and
     * stops loading.
     */
    public int page = 1; // 服务器判断页，0，切换其他页
    /**
     * Set from the reply's pagej field and sent as the page parameter by uprefsh, so the server's
     * reply decides which page comes next.
     */
    public int pagej = 1; // 服务器判断页，0，切换其他页
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.friendslist_activity);

        appcontext = (AppContext) getApplication();

        // Extras are null when the activity is started without any, in which case pid stays 0.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            pid = bundle.getInt("pid");
        }
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = (metric.widthPixels); // 屏幕宽度（像素）

        // Order matters: initView must find the views before initValue attaches the adapter, and
        // the adapter must exist before initPull triggers the first refresh, whose parserJSON
        // calls notifyDataSetChanged on it.
        initView();
        initValue();
        addlist();
        initPull();
        setListener();
    }

    private void setListener() {
        leftimg.setOnClickListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void initPull() {
        // Pull-up loading is switched on here, overriding the false set in initView. Loading on
        // reaching the bottom stays off, so more pages load only on an explicit pull up.
        myScrollView.setPullLoadEnabled(true);
        myScrollView.setScrollLoadEnabled(false);
        myScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // 下拉刷新
                downrefsh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                uprefsh();
            }

        });
        setLastUpdateTime();
        // Triggers an initial pull-down refresh, so page 1 loads through downrefsh without the
        // user pulling.
        myScrollView.doPullRefreshing(true, 500);
    }

    public void initView() {
        centername = (TextView) findViewById(R.id.centername);
        leftimg = (LinearLayout) findViewById(R.id.leftimg);
        leftimg.setVisibility(View.VISIBLE);
        myScrollView = (PullToRefreshScrollView) findViewById(R.id.myScrollView);
        myScrollView.setPullRefreshEnabled(true);
        // Pull-up starts off here and is switched on again by initPull, which runs later in
        // onCreate.
        myScrollView.setPullLoadEnabled(false);
        scrollView = myScrollView.getRefreshableView();
        scrollView.setVerticalScrollBarEnabled(false);
        // The grid layout is inflated with no parent and added as the scroll view's only child,
        // since a ScrollView hosts a single direct child.
        View view = LayoutInflater.from(this).inflate(R.layout.friendslist_layout, null);
        scrollView.addView(view);
        mListView = (MyGridView) view.findViewById(R.id.myGridView);
    }

    private void addlist() {
    }

    public void initValue() {
        centername.setText("已加入");
        // The adapter gets this same list instance, so later changes to list appear after
        // notifyDataSetChanged. The activity is passed as the DeleteFriend callback.
        adapter = new FriendsAdapter(FriendsListActivity.this, list, this);
        mListView.setAdapter(adapter);
    }

    /**
     * @Description:TODO 获取当前刷新时间
     */
    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        myScrollView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A zero timestamp yields an empty label instead of the epoch date.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    @Override
    public void onClick(final View v) {
        // Only the back container has this listener, so the single case closes the screen.
        switch (v.getId()) {
        case R.id.leftimg:
            this.finish();
            break;
        }
    }

    /**
     * Sleeps two seconds off the main thread, then completes both refresh indicators and updates
     * the label. It returns null and touches no list data.
     */
    private class GetDataTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            myScrollView.onPullDownRefreshComplete();
            myScrollView.onPullUpRefreshComplete();
            setLastUpdateTime();

            super.onPostExecute(result);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // MyAlertDialog reports confirmation with result code 100. Request code 7 is the delete
        // confirmation launched by delete_friends, and p holds the row chosen in delete.
        if (resultCode == 100) {
            switch (requestCode) {
            // 确认删除
            case 7:
                delete_de(p);
                break;
            }
        }
    }

    /**
     * Position of the row awaiting delete confirmation; it is written in delete and read in
     * onActivityResult.
     */
    int p = 0;

    public void delete_de(int position) {
        // Without a network the request is skipped and the row stays.
        if (!((AppContext) getApplication()).isNetworkConnected()) {
            Toast.makeText(this, "网络未连接,请连接您的网络!", Toast.LENGTH_SHORT).show();
        } else {
            // The bean is captured before the request, so the success callback removes that object
            // rather than whatever sits at the index by then.
            final FriendsBean bean = list.get(position);
            int uid = bean.getId();
            // 删除已加入
            AjaxParams params = new AjaxParams();
            // uid is filled from the bean's id field, which comes from the reply's id, not from
            // its uid field, which comes from userid. pid names the list it is removed from.
            params.put("uid", uid + "");
            params.put("pid", pid + "");
            FinalHttp finalHttp = new FinalHttp();
            // No automatic retries. A failed request lands in onFailure, which only shows a toast
            // and leaves the list unchanged.
            finalHttp.configRequestExecutionRetryCount(0);
            finalHttp.configTimeout(5000);
            finalHttp.post("http://app-server.example/json_user_del.php", params, new AjaxCallBack<String>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    Toast.makeText(FriendsListActivity.this, "网络缓慢，请重试。", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(String t) {
                    try {
                        JSONObject obj = new JSONObject(t);
                        String revcode = obj.getString("message");
                        Log.e("response", t);
                        // A message of 0 means the server deleted the row. Any other value leaves
                        // the list as is and shows a toast, and a reply that is not JSON or lacks
                        // message is only logged.
                        if (revcode.equals("0")) {
                            list.remove(bean);
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(FriendsListActivity.this, "删除失败，请重试。", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    public void delete_friends() {
        // Opens the confirmation dialog with a cancel option; its answer returns to
        // onActivityResult under request code 7.
        startActivityForResult(new Intent(this, MyAlertDialog.class).putExtra("delete_friends", true).putExtra("msg", "是否删除?")
                .putExtra("cancel", true), 7);
    }

    @Override
    public void delete(int position) {
        // p is assigned right after the launch, but the result is delivered later, so
        // onActivityResult still reads this position.
        delete_friends();
        p = position;
    }

    /**
     * @Description:TODO 去拉网络请求
     */
    public void uprefsh() {
        if (!((AppContext) getApplication()).isNetworkConnected()) {
            myScrollView.onPullDownRefreshComplete();
            myScrollView.onPullUpRefreshComplete();
            Toast.makeText(this, "网络未连接,请连接您的网络!", Toast.LENGTH_SHORT).show();
        } else {
            // A page of 0 in the last reply means nothing more is left: scroll loading is switched
            // off, both indicators are reset, and no request is sent.
            if (page == 0) { // 判断页数是否到总页数，关闭上拉开关
                myScrollView.setScrollLoadEnabled(false);
                myScrollView.onPullDownRefreshComplete();
                myScrollView.onPullUpRefreshComplete();
                Toast.makeText(this, "没有更多数据!", Toast.LENGTH_SHORT).show();
            } else {
                AjaxParams params = new AjaxParams();
                params.put("pid", pid + "");
                // pagej, not page, is sent as the page to fetch.
                params.put("page", pagej + "");
                FinalHttp finalHttp = new FinalHttp();
                finalHttp.configRequestExecutionRetryCount(0);
                finalHttp.configTimeout(5000);
                finalHttp.post("http://app-server.example/json_jr_show.php", params, new AjaxCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        myScrollView.onPullDownRefreshComplete();
                        myScrollView.onPullUpRefreshComplete();
                        setLastUpdateTime();
                        Toast.makeText(FriendsListActivity.this, "网络缓慢，请重试。", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String t) {
                        setLastUpdateTime();
                        myScrollView.onPullDownRefreshComplete();
                        myScrollView.onPullUpRefreshComplete();
                        setLastUpdateTime();
                        Log.w("response", t);
                        // Unlike downrefsh, the list is not cleared first, so this page's rows are
                        // appended after those already shown.
                        parserJSON(t, true);

                    }
                });
            }

        }
    }

    /**
     * @Description:TODO 下拉刷新，重新加载第一页
     */
    public void downrefsh() {
        if (!((AppContext) getApplication()).isNetworkConnected()) {
            myScrollView.onPullDownRefreshComplete();
            myScrollView.onPullUpRefreshComplete();
            Toast.makeText(this, "网络未连接,请连接您的网络!", Toast.LENGTH_SHORT).show();
        } else {

            // 列表数据
            AjaxParams params = new AjaxParams();
            params.put("pid", pid + "");
            // Always asks for page 1, whatever page or pagej hold.
            params.put("page", "1");
            FinalHttp finalHttp = new FinalHttp();
            finalHttp.configRequestExecutionRetryCount(0);
            finalHttp.configTimeout(5000);
            finalHttp.post("http://app-server.example/json_jr_show.php", params, new AjaxCallBack<String>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    myScrollView.onPullDownRefreshComplete();
                    myScrollView.onPullUpRefreshComplete();
                    setLastUpdateTime();
                    Toast.makeText(FriendsListActivity.this, "网络缓慢，请重试。", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(String t) {

                    myScrollView.onPullDownRefreshComplete();
                    myScrollView.onPullUpRefreshComplete();
                    setLastUpdateTime();
                    Log.w("response", t);
                    // The list is cleared only after a successful reply, so the old rows stay
                    // visible when the request fails; parserJSON then refills the list and
                    // notifies the adapter.
                    list.clear();
                    parserJSON(t, true);

                }
            });
        }

    }

    /**
     * Reads the jiaru array into FriendsBean objects appended to list, then stores page and pagej
     * for the next pull-up.
     */
    public void parserJSON(String json, boolean isflag) {
        try {
            JSONObject obj = new JSONObject(json);
            Log.e("已加入json", json);
            JSONArray array = obj.getJSONArray("jiaru");
            for (int i = 0; i < array.length(); i++) {
                JSONObject j = array.getJSONObject(i);
                FriendsBean p = new FriendsBean();
                // The place name is wrapped in brackets with spaces, so an szd of abc becomes [
                // abc ].
                p.setAddress("[ " + j.getString("szd") + " ]");
                p.setImgUrl(j.getString("userpic"));
                p.setNick(j.getString("cnname"));
                p.setUserpicx(j.getString("userpicx"));
                p.setId(j.getInt("id"));
                p.setUid(j.getInt("userid"));
                p.setMobile(j.getString("mobile"));
                list.add(p);
            }
            // 上拉分页
            page = obj.getInt("page");
            pagej = obj.getInt("pagej");
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            adapter.notifyDataSetChanged();
        }

    }
}
