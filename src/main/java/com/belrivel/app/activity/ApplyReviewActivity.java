/*
 * Review screen with two tabs sharing one refreshable list. The message tab shows join-list
 * entries through adapter2, and the connect tab shows circle replies through adapter. Both
 * requests run once when the screen opens, each feeding its own adapter, so switching tabs only
 * swaps the list's adapter without fetching again. Pull-to-refresh and a positive activity result
 * re-run only the request behind the visible tab, which showType tracks. Either request's onEnd
 * stops the refresh spinner.
 */
package com.belrivel.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.belrivel.app.R;
import com.belrivel.app.adapter.ApplyReviewAdapter;
import com.belrivel.app.adapter.NewBusinessGroupMessageAdapter;
import com.belrivel.app.bean.ApplyReviewBean;
import com.belrivel.app.bean.JoinListsBean;
import com.belrivel.app.conn.CircleReplyAsyGet;
import com.belrivel.app.conn.JoinListsAsyGet;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;

/*
申请审核
*
* */

public class ApplyReviewActivity extends BaseActivity implements OnRefreshListener {
    @Bind(R.id.message_text)
    TextView messageText;
    @Bind(R.id.connect_text)
    TextView connectText;
    @Bind(R.id.chose_container)
    LinearLayout choseContainer;
    @Bind(R.id.left_container)
    RelativeLayout left_container;
    @Bind(R.id.irc)
    IRecyclerView irc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_review);
        ButterKnife.bind(this);
        // Both adapters must exist before initView, because it calls onClick, which hands one of
        // them to the list.
        adapter = new ApplyReviewAdapter(activity, new ArrayList<ApplyReviewBean.DataBean>());
        adapter2 = new NewBusinessGroupMessageAdapter(activity, new ArrayList<JoinListsBean.DataBean>());
        initView();
    }

    @Override
    public void initView() {

        irc.setHasFixedSize(true);

        irc.setLayoutManager(new LinearLayoutManager(activity));
        irc.setOnRefreshListener(this);


        circleReply.execute(activity);
        joinListsAsyGet.execute(activity);


        left_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplyReviewActivity.this.finish();
            }
        });

        // A start_type extra of exactly "2" opens on the connect tab; a missing extra or any other
        // value falls back to the message tab, which also sets showType to 1.
        if(getIntent().getStringExtra("start_type")!=null&&getIntent().getStringExtra("start_type").equals("2")){
            onClick(connectText);
        }else{
            onClick(messageText);
        }



    }


    @Override
    public void onRefresh() {
        isFreshing = true;
        irc.setRefreshing(true);
        // showType 1 is the message tab, whose data comes from joinListsAsyGet; 2 is the connect
        // tab, backed by circleReply.
        if (showType == 1) {
            joinListsAsyGet.execute(activity);
        } else {
            circleReply.execute(activity);
        }

    }

    boolean isFreshing = true;


    CircleReplyAsyGet circleReply = new CircleReplyAsyGet(getUID(), new AsyCallBack<ApplyReviewBean>() {
        @Override
        public void onSuccess(String toast, int type, ApplyReviewBean info) throws Exception {
            super.onSuccess(toast, type, info);
            adapter.replace(info.getData());

        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            isFreshing = false;
            irc.setRefreshing(false);
        }
    });


    JoinListsAsyGet joinListsAsyGet = new JoinListsAsyGet(getUID(), new AsyCallBack<JoinListsBean>() {
        @Override
        public void onSuccess(String toast, int type, JoinListsBean info) throws Exception {
            super.onSuccess(toast, type, info);
            adapter2.replace(info.getData());

        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // Both requests share this reset, so whichever one ends clears the refresh spinner,
            // whatever tab is shown.
            isFreshing = false;
            irc.setRefreshing(false);
        }
    });


    ApplyReviewAdapter adapter;
    NewBusinessGroupMessageAdapter adapter2;

    /**
     * Starts as 1 to match the message tab; the onClick call in initView sets it again for the tab
     * actually shown.
     */
    int showType = 1;

    @OnClick({R.id.message_text, R.id.connect_text})
    public void onClick(View view) {
        // Each branch highlights the chosen label in the subject colour, turns the other label
        // white, swaps the tab background image and installs that tab's adapter. Any other id
        // changes nothing.
        switch (view.getId()) {
            case R.id.connect_text:
                showType = 2;
                messageText.setTextColor(Color.parseColor("#ffffff"));
                connectText.setTextColor(getResources().getColor(R.color.subjectColor));
                choseContainer.setBackground(getResources().getDrawable(R.mipmap.lengthtab2));
                irc.setAdapter(adapter);
                break;
            case R.id.message_text:
                showType = 1;
                messageText.setTextColor(getResources().getColor(R.color.subjectColor));
                connectText.setTextColor(Color.parseColor("#ffffff"));
                choseContainer.setBackground(getResources().getDrawable(R.mipmap.lengthtab1));
                irc.setAdapter(adapter2);
                break;
        }
    }





    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("onActivityResult","requestCode="+requestCode+"   resultCode="+resultCode);
        // Only positive result codes trigger a refresh; the platform's standard RESULT_OK (-1) and
        // RESULT_CANCELED (0) do not.
        if (resultCode > 0) {
            onRefresh();
        }
    }
}
