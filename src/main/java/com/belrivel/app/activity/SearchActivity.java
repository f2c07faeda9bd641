/*
 * Lets the user type or pick a search term and opens a results screen for it. onCreate binds the
 * views, creates two reusable history records, calls initView and starts the hot-terms request,
 * whose callback fills hot_grid. The showType extra picks the history table that is loaded,
 * written and cleared: the circle table for "1", otherwise the all table. The searchType flag,
 * flipped by setSearchTypeContent, picks which result screen sentKey opens. Typed searches go
 * through doSearch, which stores the term and reloads history before navigating, while taps on hot
 * or history items skip storing.
 */
package com.belrivel.app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrivel.app.R;
import com.belrivel.app.adapter.HistorySearchAdapter;
import com.belrivel.app.adapter.HotSearchAdapter;
import com.belrivel.app.bean.SearchHotBean;
import com.belrivel.app.conn.SearchHotAsyGet;
import com.belrivel.app.database.AllSearchTable;
import com.belrivel.app.database.BaseDatabase;
import com.belrivel.app.database.CircleSearchTable;
import com.belrivel.app.utils.UIUtil;
import com.belrivel.app.utils.V7Dialog;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.view.AppAdaptGrid;
import com.fenrilio.helper.view.AppAdaptList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.back_linear)
    RelativeLayout backLinear;
    @Bind(R.id.search_type_text)
    TextView search_type_text;
    @Bind(R.id.search_type_arrow)
    ImageView searchTypeArrow;
    @Bind(R.id.chose_search_type)
    LinearLayout chose_search_type;
    @Bind(R.id.search_edit)
    EditText search_edit;
    @Bind(R.id.hot_grid)
    AppAdaptGrid hot_grid;
    @Bind(R.id.history_list)
    AppAdaptList historyList;
    @Bind(R.id.clear_history)
    TextView clearHistory;
    @Bind(R.id.hotsearch_title)
    TextView hotsearch_title;
    @Bind(R.id.search)
    TextView search;

    /**
     * Backing list for the history adapter; loadHistory clears and refills it on each call, so it
     * mirrors the chosen table at that moment.
     */
    ArrayList<String> tempList = new ArrayList<>();
    HistorySearchAdapter historySearchAdapter;
    HotSearchAdapter hotSearchAdapter;

    /**
     * One record per table, reused for every insert: doSearch overwrites its key and inserts the
     * same object again.
     */
    AllSearchTable.BaseA baseA;
    CircleSearchTable.BaseA baseB;

    /**
     * Built with the activity. On success it sets a new adapter holding the returned terms on
     * hot_grid and registers this activity for item taps; onItemClick reads hot terms back through
     * hotSearchAdapter.
     */
    SearchHotAsyGet searchHotAsyGet = new SearchHotAsyGet(new AsyCallBack<SearchHotBean>() {
        @Override
        public void onSuccess(String toast, int type, SearchHotBean info) throws Exception {
            super.onSuccess(toast, type, info);
            hot_grid.setAdapter(hotSearchAdapter = new HotSearchAdapter(SearchActivity.this, info.getData()));
            hot_grid.setOnItemClickListener(SearchActivity.this);
        }
    });

    String showType = "";
    /**
     * Starts false, but initView calls setSearchTypeContent once, so the screen opens with
     * searchType true, in circle mode; each tap on chose_search_type flips it again.
     */
    boolean searchType = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        baseA = new AllSearchTable.BaseA();
        baseB = new CircleSearchTable.BaseA();


        initView();
        searchHotAsyGet.execute(activity);
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        showType = intent.getStringExtra("showType");
        // With showType "1" the type chooser is hidden and the explicit search button is shown, so
        // searchType stays at the true value set below and searches always open circle results.
        if (intent != null && intent.getStringExtra("showType") != null && intent.getStringExtra("showType").equals("1")) {
            chose_search_type.setVisibility(View.GONE);
            search.setVisibility(View.VISIBLE);
        }

        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event is null for soft-keyboard actions. For a hardware Enter key both a down
                // and an up event arrive, and accepting only ACTION_DOWN runs one search per
                // press. Returning false leaves the default editor handling in place.
                if (v.getId() == R.id.search_edit && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                    doSearch();
                }
                return false;
            }
        });

        setSearchTypeContent();
        loadHistory();

    }

    /**
     * Empty or whitespace-only input only shows a toast. Otherwise the trimmed text (" abc "
     * becomes "abc") is stored in the table chosen by showType, the history list is rebuilt so the
     * new term appears, and the results screen opens.
     */
    private void doSearch() {
        String temp = search_edit.getText().toString().trim();

        if (TextUtils.isEmpty(temp)) {
            showToast("搜索内容不能为空");
        } else {

            if ("1".equals(showType)) {
                baseB.key = temp;
                database.circleTable.insert(baseB);
            } else {
                baseA.key = temp;
                database.allTable.insert(baseA);
            }
            loadHistory();
            sentKey(temp);
        }
    }

    @OnClick({R.id.back_linear, R.id.chose_search_type, R.id.search, R.id.clear_history})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.back_linear:
                // Hides the keyboard before leaving the screen.
                UIUtil.closeBoard(activity);
                finish();
                break;

            case R.id.chose_search_type:
                setSearchTypeContent();
                break;

            case R.id.search:
                doSearch();
                break;

            case R.id.clear_history:

                AlertDialog.Builder dialog = V7Dialog.DialogFactory(activity, "温馨提示", "您确定要清空历史搜索吗？");
                // Only this button's listener deletes anything. The table it clears follows
                // showType, the same table loadHistory reads, and the list is then rebuilt empty.
                dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if ("1".equals(showType)) {
                            database.circleTable.deleteAll();
                        } else {
                            database.allTable.deleteAll();
                        }
                        loadHistory();
                    }
                });
                dialog.show();
                break;

            default:
                break;
        }
    }

    // Toggles between searching circles and searching people
    private void setSearchTypeContent() {
        searchType = !searchType;
        search_type_text.setText(searchType ? "找业务圈" : "  找    人  ");
        // Hot terms and their title are visible only in circle mode.
        hotsearch_title.setVisibility(searchType ? View.VISIBLE : View.GONE);
        hot_grid.setVisibility(searchType ? View.VISIBLE : View.GONE);

        search_edit.setHint(searchType ? "请输入业务圈名称" : "请输入用户名或电话");
    }

    /**
     * Sets a new adapter on each call instead of updating the old one. historySearchAdapter keeps
     * the latest adapter, so onItemClick reads items from the one the list is currently showing.
     */
    private void loadHistory() {
        tempList.clear();
        if ("1".equals(showType)) {
            List<CircleSearchTable.BaseA> baseA = database.circleTable.queryAll();
            for (int i = 0; i < baseA.size(); i++) {
                tempList.add(baseA.get(i).key);
            }

        } else {
            List<AllSearchTable.BaseA> baseA = database.allTable.queryAll();
            for (int i = 0; i < baseA.size(); i++) {
                tempList.add(baseA.get(i).key);
            }

        }

        // Newest entries first
        Collections.reverse(tempList);
        historyList.setAdapter(historySearchAdapter = new HistorySearchAdapter(this, tempList));
        historyList.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String key = "";
        switch (parent.getId()) {
            case R.id.hot_grid:
                key = hotSearchAdapter.getItem(position).getKeywords();
                break;

            case R.id.history_list:
                key = historySearchAdapter.getItem(position);
                break;

            default:
                break;
        }
        search_edit.setText(key);
        sentKey(key);
    }

    private void sentKey(String key) {
        Intent intent;
        // The target screen follows searchType, not showType: true opens circle results and false
        // opens add-friend results. Both receive the term under the "key" extra.
        if (searchType) {
            intent = new Intent(activity, SearchResultCircleActivity.class);
        } else {
            intent = new Intent(activity, AddFriendResultActivity.class);
        }

        intent.putExtra("key", key);
        startActivity(intent);
    }
}
