/*
 * Lists the members of the circle whose id arrives as the "circle_id" intent extra.
 * GroupPeoplesAsyGet loads the list and the admin id; pull-to-refresh and each successful removal
 * reload it. When the current user's UID equals admin_id, the right title button toggles the
 * adapter into manager mode. A second tap gathers the checked members into a comma-joined id list
 * and, after a confirmation dialog, sends it with GroupRemoveAsyPost. Typing in the search box
 * fills a second adapter with members whose nickname contains the text, and the RecyclerView's
 * adapter is swapped between the full list and the filtered one.
 */
package com.belrivel.app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.belrivel.app.R;
import com.belrivel.app.adapter.GroupMemberAdapter;
import com.belrivel.app.bean.GroupMemberBean;
import com.belrivel.app.conn.GroupPeoplesAsyGet;
import com.belrivel.app.conn.GroupRemoveAsyPost;
import com.belrivel.app.utils.UIUtil;
import com.belrivel.app.utils.V7Dialog;
import com.belrivel.app.view.TitleView;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;

/**
 * 群成员
 */
public class GroupMemberActivity extends BaseActivity implements OnRefreshListener {


    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.recyclerview)
    IRecyclerView recyclerview;
    @Bind(R.id.search_content)
    EditText searchContent;
    @Bind(R.id.search_container)
    LinearLayout searchContainer;
    GroupMemberAdapter adapter;
    GroupMemberAdapter searchAdapter;
    /**
     * Set from every successful load. It is compared with getUID() to decide admin-only behaviour
     * in the title and in the right-button handler.
     */
    String admin_id = "";
    /**
     * Starts true so the first load fills the list. onEnd resets it, and onRefresh sets it again,
     * so only a load started by onCreate or onRefresh replaces the adapter contents.
     */
    boolean isRefresh = true;

    GroupPeoplesAsyGet groupPeoplesAsyGet = new GroupPeoplesAsyGet("", new AsyCallBack<GroupMemberBean>() {
        @Override
        public void onSuccess(String toast, int type, GroupMemberBean t) throws Exception {
            super.onSuccess(toast, type, t);
            admin_id = t.getData().getAdmin_id();
            if (isRefresh) {
                adapter.setAdmin_id(admin_id);
                adapter.replace(t.getData().getData());
            }

            // Only switches the button text on for an admin. Nothing here clears it for a
            // non-admin.
            if (getUID().equals(admin_id)) {
                titleView.setRightText("编辑");
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // Clears the flag and stops the refresh indicator whatever the outcome of the load.
            isRefresh = false;
            recyclerview.setRefreshing(false);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        initTitle(titleView, "群成员", "  ");
        titleView.setOnTitleItemClickListener(new TitleView.OnTitleItemClickListener() {
            @Override
            public void onLeftItemClicked() {
                UIUtil.closeBoard(activity);
                finish();
            }

            @Override
            public void onRightItemClicked(View view) {
                //自己是管理员
                if (getUID().equals(admin_id)) {
                    // The button works as a two-step toggle. The first tap enters manager mode and
                    // relabels the button, and the next tap acts on the checked members.
                    if (adapter.isManagerModel) {
                        String tempId = "";

                        // Walks the full adapter and joins the checked ids with commas, with no
                        // comma before the first. For example, checked ids 12 and 34 give "12,34".
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            if (adapter.getItem(i).isChecked) {
                                if (tempId.equals("")) {
                                    tempId = adapter.getItem(i).getUser_id();
                                } else {
                                    tempId = tempId + "," + adapter.getItem(i).getUser_id();
                                }
                            }
                        }

                        final String finalTempId = tempId;
                        //发送删除请求
                        if (finalTempId.equals("")) {
                            showToast("提示还没有选中要删除的成员");
                        } else {
                            //弹框
                            AlertDialog.Builder dialog = V7Dialog.DialogFactory(GroupMemberActivity.this, "温馨提示", "您确定要删除选中的成员吗？");
                            // The confirm action sits on the negative-button slot. It leaves
                            // manager mode and restores the button label before sending the
                            // removal.
                            dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //请求网络，并且移除数据
                                    titleView.setRightText("编辑");
                                    adapter.setModel(false);
                                    if (!finalTempId.equals("")) {
                                        groupRemoveAsyPost.user_id = finalTempId;
                                        groupRemoveAsyPost.execute(activity);
                                    }

                                }
                            });
                            dialog.show();
                        }

                    } else {
                        adapter.setModel(true);
                        titleView.setRightText("删除");
                    }
                }
            }
        });
        recyclerview.setLayoutManager(new LinearLayoutManager(activity));
        recyclerview.setOnRefreshListener(this);
        // The adapter is assigned inside the setAdapter call. This must happen before
        // groupPeoplesAsyGet runs, because its onSuccess writes to adapter.
        recyclerview.setAdapter(adapter = new GroupMemberAdapter(activity, getIntent().getStringExtra("circle_id"), new ArrayList<GroupMemberBean.DataBeanX.DataBean>()));
        searchAdapter = new GroupMemberAdapter(activity, getIntent().getStringExtra("circle_id"), new ArrayList<GroupMemberBean.DataBeanX.DataBean>());
        // Both requests take the circle id from the intent here. The removal's user_id is filled
        // in later, from the checked members.
        groupPeoplesAsyGet.circle_id = getIntent().getStringExtra("circle_id");
        groupPeoplesAsyGet.execute(activity);
        groupRemoveAsyPost.circle_id = getIntent().getStringExtra("circle_id");
        searchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The search text is trimmed, and an empty result restores the full adapter.
                // Otherwise searchAdapter is rebuilt with a case-sensitive substring match on
                // nickname: "an" matches "Dan" but not "DAN".
                String info = s.toString().trim();
                if (info.equals("")) {
                    recyclerview.setAdapter(adapter);
                } else {
                    searchAdapter.clear();
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        if (adapter.getItem(i).getNick_name().contains(info)) {
                            searchAdapter.addItem(adapter.getItem(i));
                        }
                    }
                    recyclerview.setAdapter(searchAdapter);
                }
            }
        });

    }

    @Override
    public void onRefresh() {
        // Sets isRefresh so that the coming response replaces the list. The removal's success
        // callback also calls this to reload after a deletion.
        isRefresh = true;
        recyclerview.setRefreshing(true);
        groupPeoplesAsyGet.execute(activity);
    }

    /**
     * Although it is declared below initView, this field initializer runs when the activity is
     * constructed, so it already exists when initView sets its circle_id.
     */
    GroupRemoveAsyPost groupRemoveAsyPost = new GroupRemoveAsyPost("", "", new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String t) throws Exception {
            super.onSuccess(toast, type, t);

            showToast("删除成功");
            onRefresh();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            showToast(toast);
        }
    });

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is used as the list position, so a result with requestCode 3 renames the
        // item at position 3 and redraws only that row. Any positive resultCode is treated as
        // carrying a "remarkName" extra.
        if (resultCode > 0) {
            adapter.getItem(requestCode).setRemark_name(data.getStringExtra("remarkName"));
            adapter.notifyItemChanged(requestCode);

        }
    }

    @OnClick(R.id.search_container)
    public void onViewClicked() {
        // The search field gets focus before the keyboard is toggled, so typing goes into the
        // search box.
        searchContent.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
