/*
 * Shows a chat group's details, namely its notice text and up to five member avatars. It lets the
 * user open the member list, open a member's page, clear the group's chat history or, as group
 * admin, edit the notice. onCreate binds views and calls initView, which reads circle_id from the
 * launching intent, stores it on the shared request object and starts the fetch; the callback
 * hands the result to initMemberInfo, which fills the notice, admin id and avatars. A result from
 * the member list (request 1) re-runs the same request, and a result from the notice editor
 * (request 2) updates the notice, which onLeftItemClicked returns to the caller on exit.
 */
package com.belrivel.app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrivel.app.R;
import com.belrivel.app.bean.GroupGetInfoBean;
import com.belrivel.app.conn.GroupGetInfoAsyGet;
import com.belrivel.app.utils.V7Dialog;
import com.belrivel.app.view.ExpandableTextView;
import com.belrivel.app.view.TitleView;
import com.fenrilio.helper.http.AsyCallBack;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

public class TalkTogetherInfoActivity extends BaseActivity implements TitleView.OnTitleItemClickListener{


    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.notice_content)
    ExpandableTextView noticeContent;
    @Bind(R.id.more_member)
    RelativeLayout moreMember;

    /**
     * Group id from the launching intent; it is used for the info request, the member list, the
     * notice editor and clearing the chat.
     */
    String circle_id;

    /**
     * Compared with getUID in onRightItemClicked to decide who may edit the notice; only
     * initMemberInfo sets it.
     */
    String admin_id = "";

    @Bind(R.id.show_memeber1)
    ImageView show_memeber1;
    @Bind(R.id.show_memeber2)
    ImageView show_memeber2;
    @Bind(R.id.show_memeber3)
    ImageView show_memeber3;
    @Bind(R.id.show_memeber4)
    ImageView show_memeber4;
    @Bind(R.id.show_memeber5)
    ImageView show_memeber5;
    @Bind(R.id.show_memeber6)
    ImageView show_memeber6;
    @Bind(R.id.clear_talk_record)
    TextView clearTalkRecord;

    /**
     * Last loaded group data; the avatar listener reads member ids from it, and it stays null
     * until the first successful load.
     */
    GroupGetInfoBean infoBean;

    /**
     * Current notice text that is handed to the editor; both a load and an edit result update it.
     */
    String notice;

    /**
     * One request object is reused for every load. Its circle_id starts empty, initView fills it
     * before the first execute, and onActivityResult executes it again to refresh the avatars.
     */
    GroupGetInfoAsyGet groupGetInfoAsyGet = new GroupGetInfoAsyGet("", new AsyCallBack<GroupGetInfoBean>() {
        @Override
        public void onSuccess(String toast, int type, GroupGetInfoBean info) throws Exception {
            super.onSuccess(toast, type, info);
            initMemberInfo(info);
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talk_together_info);

        // Binding must come before initView, which uses titleView straight away.
        ButterKnife.bind(this);

        initView();

    }


    @Override
    public void initView() {
        initTitle(titleView, "群资料", "   ","编辑公告");
        titleView.setOnTitleItemClickListener(this);
        circle_id=getIntent().getStringExtra("circle_id");
        // The id has to be copied onto the request before execute, because the request was built
        // with an empty id when the field was initialised.
        groupGetInfoAsyGet.circle_id=circle_id;
        groupGetInfoAsyGet.execute(activity);
    }


    private void initMemberInfo(GroupGetInfoBean info){
        infoBean=info;
        notice=info.getData().getNotice();
        noticeContent.setText(info.getData().getNotice());
        admin_id=info.getData().getAdmin_id();
        // The size is capped at 5 and each case falls through down to case 1, so slot n gets
        // peoples entry n-1. For example, 3 members fill slots 3, 2 and 1 with entries 2, 1 and 0,
        // while 8 members fill slots 5 to 1. With no members no case matches and no avatar
        // changes. Slot 6 is not filled here.
        switch (info.getData().getPeoples().size()>5?5:info.getData().getPeoples().size()){
            case 5:show_memeber5.setImageURI(Uri.parse(info.getData().getPeoples().get(4).getAvatar()));
                // Setting this listener drops the one installed at bind time, so a tap on a filled
                // slot goes to userClickListener instead of straight to onClick.
                show_memeber5.setOnClickListener(userClickListener);
            case 4:show_memeber4.setImageURI(Uri.parse(info.getData().getPeoples().get(3).getAvatar()));
                show_memeber4.setOnClickListener(userClickListener);
            case 3:show_memeber3.setImageURI(Uri.parse(info.getData().getPeoples().get(2).getAvatar()));
                show_memeber3.setOnClickListener(userClickListener);
            case 2:show_memeber2.setImageURI(Uri.parse(info.getData().getPeoples().get(1).getAvatar()));
                show_memeber2.setOnClickListener(userClickListener);
            case 1:show_memeber1.setImageURI(Uri.parse(info.getData().getPeoples().get(0).getAvatar()));
                show_memeber1.setOnClickListener(userClickListener);
                break;
        }
    }

    //点击进入个人主页
    View.OnClickListener userClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Slot n maps to peoples index n-1. A slot filled by an earlier load may be past the
            // end of the current list; such a tap falls back to onClick.
            if (infoBean!=null) {
                switch (v.getId()) {
                    case R.id.show_memeber1:
                        startMember(v, 0);
                        break;
                    case R.id.show_memeber2:
                        startMember(v, 1);
                        break;
                    case R.id.show_memeber3:
                        startMember(v, 2);
                        break;
                    case R.id.show_memeber4:
                        startMember(v, 3);
                        break;
                    case R.id.show_memeber5:
                        startMember(v, 4);
                        break;
                }
            }
        }
    };



    /**
     * Checks index against the current member list. For example, if a refresh shrinks the group
     * from 4 members to 2, a tap on slot 4 (index 3) is passed to onClick, which opens the member
     * list.
     */
    private void startMember(View v, int index){
        if (index<infoBean.getData().getPeoples().size()) {
            startPersonalHome(infoBean.getData().getPeoples().get(index).getUser_id());
        } else {
            onClick(v);
        }
    }

    /**
     * Opens the member's personal page and passes the user id as the owner_id extra.
     */
    private void startPersonalHome(String owner_id){
        startActivity(new Intent(activity, PersonalHomepageActivity.class).putExtra("owner_id",owner_id));
    }



    /**
     * Clicks arrive here from the binder's debouncing listeners and from startMember.
     * show_memeber1 has no case, so a tap forwarded for it does nothing.
     */
    @OnClick({R.id.more_member, R.id.clear_talk_record,R.id.show_memeber1,R.id.show_memeber2,R.id.show_memeber3,R.id.show_memeber4,R.id.show_memeber5,R.id.show_memeber6})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.clear_talk_record:
                AlertDialog.Builder dialog = V7Dialog.DialogFactory(activity, "温馨提示", "您确定要清空聊天记录吗?");
                dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Clears the messages of the group conversation whose target id is
                        // circle_id through RongIM; this runs only when this button is pressed.
                        RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP, circle_id);
                    }
                });
                dialog.show();
                break;
            case R.id.show_memeber2:
            case R.id.show_memeber3:
            case R.id.show_memeber4:
            case R.id.show_memeber5:
            case R.id.show_memeber6:
            case R.id.more_member:

                // Request code 1 links the member list's result to the refresh branch in
                // onActivityResult.
                startActivityForResult(new Intent(activity, GroupMemberActivity.class).putExtra("circle_id", circle_id), 1);

                break;
        }
    }


    /**
     * 编辑群公告的返回值
     * 以及群成员列表的返回值
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 200 from the member list triggers a reload, and that reload runs
        // initMemberInfo again through the shared request's callback.
        if (requestCode==1&&resultCode==200) {
            //刷新群成员的头像
            groupGetInfoAsyGet.execute(activity);

        }else if (requestCode==2&&data!=null&&data.getStringExtra("notice")!=null){//刷新编辑群公告之后的群公告

            // The edited text goes into tempNotice so onLeftItemClicked can return it, and into
            // notice so that a second edit starts from it.
            tempNotice=data.getStringExtra("notice");
            notice=tempNotice;

            noticeContent.setText(data.getStringExtra("notice"));
        }
    }


    /**
     * Stays empty until an edit comes back in onActivityResult.
     */
    String tempNotice="";

    @Override
    public void onLeftItemClicked() {
        Log.e("tempNotice","tempNotice="+tempNotice);
        // If nothing was edited during this visit no result is set, so the caller gets the default
        // result.
        if (!tempNotice.equals("")) {
            setResult(200, new Intent().putExtra("notice", tempNotice));
        }
        finish();

    }

    @Override
    public void onRightItemClicked(View view) {

        // Only the user whose id equals the group's admin_id may edit. The editor gets the current
        // notice as its starting text and replies under request code 2.
        if (getUID().equals(admin_id)){
            Intent intent = new Intent(activity, EditGroupNoticeActivity.class);
            intent.putExtra("circle_id",circle_id);
            intent.putExtra("notice",notice);
            startActivityForResult(intent,2);
        }else {
            showToast("您非群主无法编辑公告");
        }

    }
}
