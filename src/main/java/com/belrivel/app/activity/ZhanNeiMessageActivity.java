/*
 * Shows a swipe-to-delete list of on-site messages inside a pull-to-refresh scroll view. On
 * creation it draws any response cached on disk, then the refresh listener fetches page 1 on
 * pull-down and further pages on pull-up. Both paths end in parserJSON, which appends beans to the
 * shared list, stores the paging state in page and pagej, and refreshes the adapter. For network
 * results it then posts a delayed message to handler, which closes the pull indicators and stamps
 * the last-update label. A confirmation dialog result clears the in-memory list.
 */
package com.belrivel.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrivel.app.AppContext;
import com.belrivel.app.R;
import com.belrivel.app.adapter.ZhanNeiMessageAdapter;
import com.belrivel.app.domain.ZhanNeiMessageBean;
import com.belrivel.app.pullrefresh.PullToRefreshBase;
import com.belrivel.app.pullrefresh.PullToRefreshScrollView;
import com.belrivel.app.widget.ScrollViewSwipeListView;

import java.io.IOException;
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
 * 站内消息
 *
 */
public class ZhanNeiMessageActivity extends BaseActivity implements View.OnClickListener {

    private TextView centername, rightname;
    private LinearLayout leftimg;
    public static final String TAG = "MyTag";
    /**
     * Backing list shared by reference with the adapter, so every add, remove or clear here must
     * be followed by notifyDataSetChanged to keep the view in step.
     */
    private List<ZhanNeiMessageBean> list =  new ArrayList<ZhanNeiMessageBean>();
    private ZhanNeiMessageAdapter adapter;
    private ScrollViewSwipeListView mListView;
    int screenWidth;
    private Bundle bundle;
    /**
     * 滚动视图加载view
     */
    private PullToRefreshScrollView myScrollView;
    private ScrollView scrollView;
    AppContext appcontext;
    /**
     * Holds the server's "page" value from the last parse; while it is 0 or any value other than
     * 1, pull-up keeps requesting more.
     */
    public int page = 0;
    /**
     * Page number sent by the next pull-up; replaced by the server's "pagej" after each successful
     * parse.
     */
    public int pagej = 1;
    /**
     * Message code that handler reacts to, posted by parserJSON after a network result has been
     * applied.
     */
    public static final int pager = 1;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private ImageView search_img;
    /**
     * Value taken from the launching intent, or 0 when there are no extras or no such key, then
     * passed to AppContext in onCreate.
     */
    private long tstime;
    /**
     * Created on the thread running the activity's setup, so handleMessage touches the refresh
     * view on that same thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case pager:
                    // Both indicators are completed because the same message ends either a
                    // pull-down or a pull-up request.
                    myScrollView.onPullDownRefreshComplete();
                    myScrollView.onPullUpRefreshComplete();
                    setLastUpdateTime();
                    break;

                default:
                    break;
            }
        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.xitong_message_activity);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        bundle=getIntent().getExtras();
        if (bundle != null) {
            tstime = bundle.getLong("tstime", 0);
        }

        // Stored even when no extras arrived, in which case 0 is written.
        AppContext.getInstance().setZhanneixiaoxi(tstime);

        screenWidth = metric.widthPixels;
        appcontext = ((AppContext) getApplication());
        // Order matters: initView finds mListView, initValue builds the adapter on it, addlist's
        // parse calls notifyDataSetChanged on that adapter, and setListener registers on the
        // adapter, so none of these can run earlier.
        initView();
        initValue();

        addlist();
        initPull();
        setListener();
    }
    private void setListener() {
        leftimg.setOnClickListener(this);
        rightname.setOnClickListener(this);
        adapter.setOnRightItemClickListener(new ZhanNeiMessageAdapter.onRightItemClickListener() {

            @Override
            public void onRightItemClick(View v, int position) {
                // The child view is removed from the list view first, then the bean at the same
                // index, so list positions and row positions stay aligned.
                mListView.deleteItem(mListView.getChildAt(position));
                list.remove(position);

                Toast.makeText(ZhanNeiMessageActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                adapter.notifyDataSetChanged();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
            }
        });
    }

    @SuppressWarnings("deprecation")
    private void initPull() {
        // Enables the pull-up gesture that leads to uprefsh; automatic loading on scroll stays off
        // here and is also forced off in uprefsh once no more pages remain.
        myScrollView.setPullLoadEnabled(true);
        myScrollView.setScrollLoadEnabled(false);
        myScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                downrefsh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                uprefsh();
            }
        });
        setLastUpdateTime();
        // Asks the view to run a pull refresh as soon as the screen opens, so the cached items
        // from addlist are replaced by fresh data from downrefsh.
        myScrollView.doPullRefreshing(true, 500);

    }
    public void initView() {
        centername = (TextView) findViewById(R.id.centername);
        rightname = (TextView) findViewById(R.id.rightname);
        rightname.setVisibility(View.GONE);
        leftimg = (LinearLayout) findViewById(R.id.leftimg);
        leftimg.setVisibility(View.VISIBLE);

        myScrollView = (PullToRefreshScrollView) findViewById(R.id.myScrollView);

        scrollView = myScrollView.getRefreshableView();
        scrollView.setVerticalScrollBarEnabled(true);
        View view = LayoutInflater.from(this).inflate(
                R.layout.xitong_message_layout, null);
        // The inflated layout becomes the scroll view's single child, and the list view is looked
        // up inside it rather than in the activity layout.
        scrollView.addView(view);

        mListView = (ScrollViewSwipeListView) view.findViewById(R.id.mListView);

    }

    private void addlist() {
        try {
            String str = appcontext.getDiskCache("json_ts_pro_list");
            // A missing or empty cache entry is skipped, so the first launch starts with an empty
            // list until the network result arrives.
            if (!"".equals(str) && str != null) {
                // Passing false only refreshes the adapter; no indicator is open yet, so no
                // completion message is posted.
                parserJSON(str,false);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void initValue() {
        centername.setText("站内消息");
        rightname.setText("清空");

        // The third argument is one third of the screen width, for example 1080 px gives 360.
        adapter = new ZhanNeiMessageAdapter(this, list, screenWidth / 3);
        mListView.setAdapter(adapter);

    }


    /**
     * 更新 "最后更新时间"
     */
    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        myScrollView.setLastUpdatedLabel(text);
    }
    /**
     * 设置 最后更新时间的格式
     */
    private String formatDateTime(long time) {
        // A zero timestamp gives an empty label instead of the formatted epoch.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }
    public void uprefsh(){
        // Without a network both indicators are closed at once, so the pull spinner does not stay
        // open waiting for a request that is never sent.
        if (!((AppContext) getApplication()).isNetworkConnected()) {
            myScrollView.onPullDownRefreshComplete();
            myScrollView.onPullUpRefreshComplete();
            Toast.makeText(this, "网络未连接,请连接您的网络!", Toast.LENGTH_SHORT)
                    .show();
        } else {
            // A page value of 1 from the last parse is treated as the end of the data: further
            // scroll loading is disabled and no request is made.
            if (page == 1) {
                myScrollView.setScrollLoadEnabled(false);
                myScrollView.onPullDownRefreshComplete();
                myScrollView.onPullUpRefreshComplete();
                Toast.makeText(ZhanNeiMessageActivity.this, "没有更多数据!",
                        Toast.LENGTH_SHORT).show();
            } else {
                AjaxParams params = new AjaxParams();
                params.put("page", pagej+"");
                FinalHttp finalHttp = new FinalHttp();
                // No retries and a 5000 ms timeout, so a slow server reaches onFailure after a
                // single attempt.
                finalHttp.configRequestExecutionRetryCount(0);
                finalHttp.configTimeout(5000);
                finalHttp.post(
                        "http://api.example/json_ts_pro_list.php",
                        params, new AjaxCallBack<String>() {

                            @Override
                            public void onFailure(Throwable t, int errorNo,
                                                  String strMsg) {
                                myScrollView.onPullDownRefreshComplete();
                                myScrollView.onPullUpRefreshComplete();
                                setLastUpdateTime();
                                Toast.makeText(ZhanNeiMessageActivity.this,
                                        "网络缓慢，请重试。", Toast.LENGTH_SHORT)
                                        .show();
                            }

                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(String t) {
                                Log.w("response", t);
                                // Unlike downrefsh, the list is not cleared, so the new page's
                                // items are appended after those already shown.
                                parserJSON(t, true);

                            }
                        });
            }
        }
    }
    public void downrefsh() {
        if (!((AppContext) getApplication()).isNetworkConnected()) {
            myScrollView.onPullDownRefreshComplete();
            myScrollView.onPullUpRefreshComplete();
            Toast.makeText(this, "网络未连接,请连接您的网络!", Toast.LENGTH_SHORT)
                    .show();
        } else {
            AjaxParams params = new AjaxParams();
            params.put("page", "1");
            FinalHttp finalHttp = new FinalHttp();
            finalHttp.configRequestExecutionRetryCount(0);
            finalHttp.configTimeout(5000);
            finalHttp.post(
                    "http://api.example/json_ts_pro_list.php",
                    params, new AjaxCallBack<String>() {

                        @Override
                        public void onFailure(Throwable t, int errorNo,
                                              String strMsg) {
                            myScrollView.onPullDownRefreshComplete();
                            myScrollView.onPullUpRefreshComplete();
                            setLastUpdateTime();
                            Toast.makeText(ZhanNeiMessageActivity.this,
                                    "网络缓慢，请重试。", Toast.LENGTH_SHORT)
                                    .show();
                        }

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(String t) {
                            Log.w("response", t);
                            // Clearing before parsing makes the page-1 result replace, rather than
                            // extend, whatever the list held.
                            list.clear();
                            parserJSON(t, true);
                            try {
                                // The raw response is cached under the key addlist reads, so the
                                // next launch first shows this page-1 result.
                                appcontext.setDiskCache("json_ts_pro_list", t);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }
                    });
        }
    }
    /**
     * 返回数据Json 解析
     */
    public void parserJSON(String str, boolean isflag) {
        try {
            JSONObject obj = new JSONObject(str);


            Log.e("站内消息", str);
            // getJSONArray throws when "userp" is missing; then the whole body is skipped, but the
            // adapter is still refreshed and the pending message still posted below.
            JSONArray array = obj.getJSONArray("userp");
            AppContext.getInstance().getSharedPreference("zhanneixiaoxiyidu");
            if (array != null && array.length() > 0) {

                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    ZhanNeiMessageBean p = new ZhanNeiMessageBean();
                    p.setContent(o.getString("title"));
                    p.setUid(o.getString("uid"));
                    p.setPid(o.getString("pid"));
                    p.setImgUrl(o.getString("upicx"));
                    // Every key is read with getString, so one missing field in any entry throws
                    // and ends the loop; entries added before it stay in the list, and page and
                    // pagej keep their old values.
                    p.setTime(o.getString("tiem"));
                    p.setNick(o.getString("cnname"));
                    p.setArea(o.getString("szd"));
                    p.setUservip(o.getString("uservip"));
                    p.setFtvip(o.getString("ftvip"));
                    p.setQyone(o.getString("qyone"));

                    // Entries with an empty title are left out of the list, though their bean was
                    // already built.
                    if (!"".equals(o.getString("title")) && o.getString("title") != null) {
                        list.add(p);
                    }
                }
            } else {
                Toast.makeText(ZhanNeiMessageActivity.this, "暂无数据!", Toast.LENGTH_SHORT)
                        .show();
            }
            // "page" is read as a string and parsed, so a non-numeric value throws
            // NumberFormatException, which the JSONException handler does not catch.
            page = Integer.parseInt(obj.getString("page"));
            pagej=obj.getInt("pagej");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isflag) {
            adapter.notifyDataSetChanged();
            // The 100 ms delay lets the list redraw before handler closes the pull indicators and
            // updates the timestamp.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = pager;
                    handler.sendMessage(msg);
                }
            }, 100);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftimg:
                finish();
                break;
            case R.id.rightname:
                cleardata();
                break;
            default:
                break;
        }
    }

    public static final int CLEAR_ZHANNEIMESSAGEDATA = 5;

    public void cleardata() {
        // The dialog is started for a result under CLEAR_ZHANNEIMESSAGEDATA; the extras tell it
        // which message to show and to offer a cancel choice.
        startActivityForResult(
                new Intent(this, MyAlertDialog.class).putExtra("clearzhanneimessage_data", true)
                        .putExtra("msg", "是否清空数据")
                        .putExtra("cancel", true), CLEAR_ZHANNEIMESSAGEDATA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 for this request counts as confirmation; any other result leaves
        // the list as it was.
        if (resultCode == 100 && requestCode == CLEAR_ZHANNEIMESSAGEDATA) {
            // Only the in-memory list is emptied; the disk cache is untouched, so reopening the
            // screen shows the cached items again.
            list.clear();
            adapter.notifyDataSetChanged();
            Toast.makeText(this,"清除完成!",Toast.LENGTH_SHORT).show();
        }
    }


}
