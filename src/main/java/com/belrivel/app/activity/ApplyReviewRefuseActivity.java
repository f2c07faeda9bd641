/*
 * Lets the user pick a refusal reason and refuse either a friend request or a circle join request.
 * The reason list is fetched with a type equal to the incoming model, and tapping a row marks it
 * chosen in the adapter. The submit button sends status "2" with that reason to one of two
 * endpoints. Both share one callback that ends the screen with the refused result code.
 */
package com.belrivel.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belrivel.app.R;
import com.belrivel.app.adapter.ApplyReviewRefuseAdapter;
import com.belrivel.app.bean.ApplyReviewRefuseBean;
import com.belrivel.app.conn.CircleHandleAsyPost;
import com.belrivel.app.conn.RefuseListsAsyGet;
import com.belrivel.app.conn.SocialhandleAsyPost;
import com.belrivel.app.view.TitleView;
import com.fenrilio.helper.http.AsyCallBack;

/**
 * 拒绝申请: 选一个拒绝理由后拒绝好友申请 (model "1") 或入圈申请 (model "2").
 * 成功后返回结果码2 (关系状态"已拒绝"), 由ApplyReviewDetailActivity处理.
 */
public class ApplyReviewRefuseActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * 返回给申请详情的结果码, 即关系状态 2 = 已拒绝
     */
    public static final int RESULT_REFUSED = 2;

    TitleView titleView;
    ListView refuseList;
    ApplyReviewRefuseAdapter adapter;

    String model;//1好友申请,2业务圈申请
    String friendsId;
    String userId;//申请者的用户id
    String circleId;

    /**
     * Built with an empty type; initView sets type to the model before executing, so the reasons
     * match the kind of request.
     */
    RefuseListsAsyGet refuseListsAsyGet = new RefuseListsAsyGet("", new AsyCallBack<ApplyReviewRefuseBean>() {
        @Override
        public void onSuccess(String toast, int type, ApplyReviewRefuseBean info) throws Exception {
            super.onSuccess(toast, type, info);
            // Each success replaces the adapter. Until the first one arrives, adapter is null,
            // which onClick checks.
            refuseList.setAdapter(adapter = new ApplyReviewRefuseAdapter(activity, info.getData()));
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            showToast(toast);
        }
    });

    /**
     * Shared by both refusal requests, so friend and circle refusals finish the same way.
     */
    AsyCallBack<String> handleCallBack = new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            super.onSuccess(toast, type, s);
            showToast("已拒绝对方的申请");
            setResult(RESULT_REFUSED);
            finish();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            showToast(toast);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_review_refuse);
        titleView = (TitleView) findViewById(R.id.title_view);
        refuseList = (ListView) findViewById(R.id.refuse_list);
        // Extras not sent for the current model stay null. Only friends_id is used for model "1";
        // circle_id and user_id are used otherwise.
        model = getIntent().getStringExtra("model");
        friendsId = getIntent().getStringExtra("friends_id");
        userId = getIntent().getStringExtra("user_id");
        circleId = getIntent().getStringExtra("circle_id");
        initView();
    }

    @Override
    public void initView() {
        initTitle(titleView, "拒绝理由", " ");
        refuseList.setOnItemClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
        refuseListsAsyGet.type = model;
        refuseListsAsyGet.execute(activity);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows exist only once the adapter is set, so adapter is non-null here.
        adapter.setChosedPosition(position);
    }

    @Override
    public void onClick(View v) {
        // A chosen position below zero means no row has been picked yet.
        if (adapter == null || adapter.chosedPosition < 0) {
            showToast("请选择拒绝理由");
            return;
        }
        String sake = adapter.getItem(adapter.chosedPosition).getMessage();
        // 状态 "2" 为拒绝, sake 为拒绝理由
        if ("1".equals(model)) {
            new SocialhandleAsyPost(getUID(), friendsId, "2", sake, handleCallBack).execute(activity);
        } else {
            // Any model other than "1", including a missing one, takes the circle path.
            new CircleHandleAsyPost(circleId, userId, "2", sake, handleCallBack).execute(activity);
        }
    }
}
