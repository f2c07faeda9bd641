/*
 * Lists the comments of one circle and lets the user post top-level comments or replies. initView
 * reads circle_id and model from the intent, sets up the list adapter and loads comments through
 * cirCleCommentsAsyGet, whose result reSortRemark reorders so that replies sit under their
 * top-level comment. commentsCommitAsyPost is shared state: tapping an item sets its first and to
 * fields, onClick fills in the circle and text and posts, and a successful post resets first and
 * to to "0". The new comment is added to the adapter locally, while a finished delete reloads the
 * whole list.
 */
package com.belrivel.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrivel.app.BaseApplication;
import com.belrivel.app.R;
import com.belrivel.app.adapter.AllRemarkAdapter;
import com.belrivel.app.bean.AllRemarkBean;
import com.belrivel.app.bean.CommentCommitBean;
import com.belrivel.app.conn.CirCleCommentsAsyGet;
import com.belrivel.app.conn.CommentsCommitAsyPost;
import com.belrivel.app.view.TitleView;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class AllRemarkActivity extends BaseActivity {

    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.submit_edit)
    EditText submitEdit;
    @Bind(R.id.submit)
    TextView submit;
    @Bind(R.id.irc)
    RecyclerView irc;
    /**
     * Created in initView. The load callback checks it for null before use.
     */
    AllRemarkAdapter adapter;
    String circle_id;
    String model;
    @Bind(R.id.edit_container)
    LinearLayout editContainer;

    CirCleCommentsAsyGet cirCleCommentsAsyGet = new CirCleCommentsAsyGet("", new AsyCallBack<AllRemarkBean>() {
        @Override
        public void onSuccess(String toast, int type, AllRemarkBean info) throws Exception {
            super.onSuccess(toast, type, info);

            // The reordered list replaces the adapter's contents wholesale, so a reload after a
            // delete does not duplicate items.
            if (adapter != null) {
                adapter.replace(reSortRemark(info.getData()));
            }
        }

        // Any failed load is reported as the circle having no comments, whatever the server's
        // message was.
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            showToast("此圈暂无评论");
        }
    });

    /**
     * 评论重排
     */
    private List<AllRemarkBean.DataBean> reSortRemark(List<AllRemarkBean.DataBean> tempList) {
        // A comment whose first and to are both "0" counts as top level. Top-level comments keep
        // their server order, and every other comment is placed right after the top-level comment
        // whose id equals its first. The incoming list is emptied of its top-level entries in the
        // process.
        List<AllRemarkBean.DataBean> resortList = new ArrayList<>();

        for (int i = 0; i < tempList.size(); i++) {
            //查找一级评论
            if (tempList.get(i).getFirst().equals("0") && tempList.get(i).getTo().equals("0")) {
                tempList.get(i).reviewType = 1;
                resortList.add(tempList.get(i));
                tempList.remove(i);
                // The removal shifts the next element into slot i. Stepping i back keeps that
                // element from being skipped.
                --i;
            }
        }
        if (tempList.size() > 0) {
            for (int i = 0; i < tempList.size(); i++) {
                for (int j = 0; j < resortList.size(); j++) {
                    // Each reply is inserted at j+1, so later replies to the same parent land
                    // ahead of earlier ones. For example, top-level A and B with replies r1 then
                    // r2 under A give A r1 B, then A r2 r1 B. A reply whose first matches no
                    // top-level id is dropped.
                    if (tempList.get(i).getFirst().equals(resortList.get(j).getId())) {
                        insertRemark(j, tempList.get(i), resortList);
                    }
                }
            }
        }
        return resortList;
    }

    /**
     * 插入子评论
     *
     * @param position   父评论的位置
     * @param data       子评论
     * @param insertList 主控数据（赶插的数据）
     */
    private void insertRemark(int position, AllRemarkBean.DataBean data, List<AllRemarkBean.DataBean> insertList) {
        // The value 2 marks a reply for the adapter. Adding at position+1 shifts every later item
        // down by one.
        data.reviewType = 2;
        insertList.add(position + 1, data);
    }

    /**
     * getUID() is read once, when the activity object is built. circle_id, content, first and to
     * are set later on the same object before each execute.
     */
    CommentsCommitAsyPost commentsCommitAsyPost = new CommentsCommitAsyPost("", getUID(), "", "0", "0", new AsyCallBack<CommentCommitBean>() {
        @Override
        public void onSuccess(String toast, int type, CommentCommitBean info) throws Exception {
            super.onSuccess(toast, type, info);
            submitEdit.setText("");
            submitEdit.setHint("请输入您的评论");
            // Resetting first and to makes the next submit a top-level comment unless another item
            // is tapped first.
            commentsCommitAsyPost.first = "0";
            commentsCommitAsyPost.to = "0";


            // The new item is assembled from the server response plus the avatar and nickname in
            // stored preferences, so the list updates without a reload.
            AllRemarkBean.DataBean newBean = new AllRemarkBean.DataBean();
            newBean.setContent(info.getData().getContent());
            newBean.setCreate_time(info.getData().getCreate_time());
            newBean.setId(info.getData().getId());
            newBean.setCircle_id(info.getData().getCircle_id());
            newBean.setUser_id(info.getData().getUser_id());
            newBean.setUserInfo(new AllRemarkBean.DataBean.UserInfoBean());
            newBean.getUserInfo().setAvatar(BaseApplication.basePreferences.getAVATAR());
            newBean.getUserInfo().setUser_id(info.getData().getUser_id());
            newBean.getUserInfo().setNick_name(BaseApplication.basePreferences.getNICKNAME());
            newBean.setFirst(info.getData().getFirst());
            newBean.setTo(info.getData().getTo());
            newBean.setUser(new AllRemarkBean.DataBean.UserBean());
            newBean.getUser().setRole_id(info.getData().getRole_id());
            // Uses the same top-level test as reSortRemark to pick between the adapter's two
            // insert methods.
            if (newBean.getFirst().equals("0") && newBean.getTo().equals("0")) {
                //一级评论
                newBean.reviewType = 1;
                adapter.insertItem(newBean);
            } else {
                //二级评论
                newBean.reviewType = 2;
                adapter.insertItem2(newBean);
            }
            showToast("评论成功");
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            showToast(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_all_remark);
        ButterKnife.bind(this);

        initTitle(titleView, "全部评价", "  ");
        initView();
    }

    @Override
    public void initView() {

        circle_id = getIntent().getStringExtra("circle_id");
        model = getIntent().getStringExtra("model");

        // The intent must carry a "model" extra. "1" hides the input row, and any other value
        // shows it. The same value is also passed to the adapter.
        if (model.equals("1")) {
            editContainer.setVisibility(View.GONE);

        } else {
            editContainer.setVisibility(View.VISIBLE);
        }

        irc.setLayoutManager(new LinearLayoutManager(activity));
        irc.setHasFixedSize(true);
        irc.setAdapter(adapter = new AllRemarkAdapter(activity, new ArrayList<AllRemarkBean.DataBean>(), model) {
            @Override
            public void OnRemarkItemClicked(int position) {
                submitEdit.setText("");
                submitEdit.setHint("回复" + adapter.getItem(position).getUserInfo().getNick_name() + "的评论");
                submitEdit.setFocusable(true);
                submitEdit.setFocusableInTouchMode(true);
                submitEdit.requestFocus();
                InputMethodManager imm = (InputMethodManager) AllRemarkActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(submitEdit, 0);

                // Replying sets to to the tapped item's id and first to its top-level comment's id,
                // which makes the next post a reply to it.
                commentsCommitAsyPost.to = adapter.getItem(position).getId();
                // For example, tapping a top-level comment with id "12" gives first "12" and to
                // "12". Tapping a reply with id "30" whose first is "12" gives first "12" and to
                // "30", so threads stay two levels deep.
                commentsCommitAsyPost.first = adapter.getItem(position).getFirst().equals("0") ? adapter.getItem(position).getId() : adapter.getItem(position).getFirst();

            }

            @Override
            public void onDeleteFinished() {
                // After a delete the whole list is fetched again. circle_id was already set on the
                // request during initView.
                cirCleCommentsAsyGet.execute(AllRemarkActivity.this.activity);
            }
        });

        // The circle id must be set on the request before execute, so the load asks for this
        // screen's circle.
        cirCleCommentsAsyGet.circle_id = circle_id;
        cirCleCommentsAsyGet.execute(activity);
    }

    private void setTitle(String num) {
        titleView.setTitle("全部评价(" + num + ")");
    }

    @OnClick(R.id.submit)
    public void onClick() {
        // Text that is only whitespace is rejected, but the untrimmed text is what gets sent.
        if (TextUtils.isEmpty(submitEdit.getText().toString().trim())) {
            showToast("评论不能为空");
        } else {
            commentsCommitAsyPost.circle_id = circle_id;
            commentsCommitAsyPost.content = submitEdit.getText().toString();
            commentsCommitAsyPost.execute(activity);
        }
    }
}
