/*
 * Runs a RongIM conversation screen whose peer and type come from the launch Intent's data URI:
 * targetId and title from query parameters, the type from the last path segment. onCreate sets the
 * layout, scales and binds views and registers a conversation listener, then init parses the URI
 * and initView branches by type. A private chat checks friendship and offers a popup to clear
 * history, change the blacklist or delete the friend. A group chat loads the notice and the
 * group's name and cover. Replies arrive through AsyCallBack fields that can finish the screen,
 * and relation_id carries the friendship reply to the popup.
 */
package com.belrivel.app.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrivel.app.BaseApplication;
import com.belrivel.app.R;
import com.belrivel.app.bean.CircleGetNameCoverBean;
import com.belrivel.app.bean.GroupGetNoticeBean;
import com.belrivel.app.bean.SocialsFriendsBean;
import com.belrivel.app.conn.BlackListAddAsyPost;
import com.belrivel.app.conn.BlacklistRemoveAsyGet;
import com.belrivel.app.conn.CircleGetNameCoverAsyPost;
import com.belrivel.app.conn.DelFriendsAsyPost;
import com.belrivel.app.conn.GroupGetNoticeAsyGet;
import com.belrivel.app.conn.SocialIsFriendsAsyGet;
import com.belrivel.app.fragment.MessageFragment;
import com.belrivel.app.utils.UIUtil;
import com.belrivel.app.utils.V7Dialog;
import com.belrivel.app.view.ExpandableTextView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.Locale;

/**
 * 聊天
 */
public class TalkTogetherActivity extends FragmentActivity {

    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while an instance is alive.
     * Through getINSTANCE, other classes can reach public methods such as removedFriend and
     * setNotice.
     */
    public static TalkTogetherActivity INSTANCE = null;

    /**
     * These fields are filled by the generated ViewBinder during ButterKnife.bind, so they are
     * null until that call in onCreate.
     */
    @Bind(R.id.common_left_container)
    RelativeLayout common_left_container;
    @Bind(R.id.common_left_image)
    ImageView commonLeftImage;
    @Bind(R.id.common_title)
    TextView commonTitle;
    @Bind(R.id.common_right_image1)
    ImageView common_right_image1;
    @Bind(R.id.common_right_image2)
    ImageView commonRightImage2;
    @Bind(R.id.title_bgc)
    RelativeLayout titleBgc;
    @Bind(R.id.broadcast_info)
    ExpandableTextView broadcast_info;


    private final String TextTypingTitle = "对方正在输入...";
    private final String VoiceTypingTitle = "对方正在讲话...";
    private ConversationFragment conversationFragment = null;

    /**
     * Both values are set from the launch URI in init. initView and onClick assume
     * mConversationType is non-null.
     */
    private Conversation.ConversationType mConversationType;
    private String mTargetId;
    private String title;

    /**
     * Built the first time the right image is tapped in a private chat, then reused.
     */
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The order matters: the layout must be set before scaling and binding look up views, and
        // init runs last because it writes to the bound views.
        setContentView(R.layout.activity_talk_together);

        INSTANCE = this;
        ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) BoundViewHelper.boundView(this, getWindow().getDecorView()));
        ButterKnife.bind(this);

        // Registered through a static RongIM method rather than on this activity's fragment, and
        // registered again on every onCreate.
        RongIM.setConversationBehaviorListener(new MyConversationBehaviorListener());

        init();
    }

    public void init() {
        // getData() must be non-null. For a URI path ending in /private with
        // ?targetId=42&title=Ann, mTargetId is "42" and, after upper-casing, valueOf gives
        // PRIVATE. A segment that matches no ConversationType name makes valueOf throw
        // IllegalArgumentException.
        Intent intent = getIntent();
        // 获取会话ID
        mTargetId = intent.getData().getQueryParameter("targetId");
        // 获取会话类型
        mConversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.getDefault()));
        // title is null when the parameter is absent, and setText then shows empty text.
        // setPrivateActionBar handles empty titles and the literal "null" separately.
        title = intent.getData().getQueryParameter("title");
        commonTitle.setText(title);

        // Finds the conversation fragment declared in the layout by its id. The cast fails if that
        // id holds a different fragment type.
        conversationFragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation);


        initView();
    }

    @OnClick({R.id.common_left_container, R.id.common_right_image1, R.id.common_right_image2})
    public void onClick(View view) {
        // Reached through the debounced listeners that the ViewBinder attaches.
        switch (view.getId()) {
            case R.id.common_left_container:
                UIUtil.closeBoard(this);
                finish();
                break;

            case R.id.common_right_image1:

                // The same right image serves both chat types. A private chat opens the action
                // popup, a group chat opens the member list with mTargetId passed as circle_id,
                // and any other conversation type does nothing.
                if (mConversationType.equals(Conversation.ConversationType.PRIVATE)) {
                    showPopWindow(common_right_image1);

                }
                else if (mConversationType.equals(Conversation.ConversationType.GROUP)) {

                    Intent intent = new Intent(this, GroupMemberActivity.class);
                    intent.putExtra("circle_id", mTargetId);
                    startActivity(intent);

                }


                break;
            case R.id.common_right_image2:
                // Request code 1 is matched in onActivityResult, where result code 200 brings an
                // updated notice back to the banner.
                startActivityForResult(new Intent(this, TalkTogetherInfoActivity.class).putExtra("circle_id", mTargetId), 1);
                break;

        }
    }

    private void initView() {

        // A private chat hides the banner and the second right image and starts the friendship
        // query. A group chat shows both images and the banner and starts two requests, one for
        // the notice and one for the name and cover. The request objects are fields, so their id
        // must be set before each execute.
        if (mConversationType.equals(Conversation.ConversationType.PRIVATE)) {
            setPrivateActionBar(mTargetId);
            broadcast_info.setVisibility(View.GONE);
            common_right_image1.setBackground(getResources().getDrawable(R.mipmap.business_more));
            common_right_image1.setVisibility(View.VISIBLE);
            commonRightImage2.setVisibility(View.GONE);

            // The reply sets relation_id, which showPopWindow reads. Until the reply arrives
            // relation_id stays "", so a popup opened early labels its blacklist entry for adding.
            socialIsFriendsAsyGet.friends_id = mTargetId;
            socialIsFriendsAsyGet.execute(this);

        }
        else if (mConversationType.equals(Conversation.ConversationType.GROUP)) {
            broadcast_info.setVisibility(View.VISIBLE);

            groupGetNoticeAsyGet.circle_id = mTargetId;
            groupGetNoticeAsyGet.execute(this);

            common_right_image1.setVisibility(View.VISIBLE);
            commonRightImage2.setVisibility(View.VISIBLE);

            circleGetNameCoverAsyPost.circle_id = mTargetId;
            circleGetNameCoverAsyPost.execute(this);
        }

    }


    private void setPrivateActionBar(final String targetId) {

        // Three cases: an empty or null title shows the raw targetId. The literal text "null"
        // leads to a lookup in RongIM's user cache, and the title is left unchanged if the cache
        // has no entry. Any other title is used as it is.
        if (!TextUtils.isEmpty(title)) {
            if (title.equals("null")) {
                if (!TextUtils.isEmpty(targetId)) {
                    UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(targetId);
                    if (userInfo != null) {
                        setTitle(userInfo.getName());
                    }
                }
            } else {
                setTitle(title);
            }
        } else {
            setTitle(targetId);
        }
    }


    /**
     * Built during field initialisation with an empty circle id and the logged-in UID, so
     * basePreferences must be ready before the activity is constructed. initView fills circle_id
     * before execute. On success the notice goes to the banner. When is_in is anything other than
     * "1", a warning dialog appears and the activity finishes when that dialog is dismissed.
     */
    GroupGetNoticeAsyGet groupGetNoticeAsyGet = new GroupGetNoticeAsyGet("", BaseApplication.basePreferences.getUID(), new AsyCallBack<GroupGetNoticeBean>() {
        @Override
        public void onSuccess(String toast, int type, GroupGetNoticeBean info) throws Exception {
            super.onSuccess(toast, type, info);
            setNotice(info.getData().getNotice());

            if (!info.getData().getIs_in().equals("1")) {
                AlertDialog.Builder dialog = V7Dialog.DialogFactory(TalkTogetherActivity.this, "警告", "您已不是该圈成员");
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
                // Finishing in the dismiss listener rather than in the button covers every way the
                // dialog can close, including the back key.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        TalkTogetherActivity.this.finish();
                    }
                });
                dialog.show();
            }


        }
    });


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read without a null check, so a result code of 200 must come with an Intent.
        if (requestCode == 1 && resultCode == 200) {
            setNotice(data.getStringExtra("notice"));
        }
    }

    public void setNotice(String notice) {
        // The banner shows the prefix followed by the notice. String concatenation turns a null
        // notice into the word null.
        broadcast_info.setText("公告信息：" + notice);
    }

    /**
     * Only a portrait tap does anything, and it opens that user's homepage with owner_id. Every
     * handler returns false, so none of them consumes the event.
     */
    private class MyConversationBehaviorListener implements RongIM.ConversationBehaviorListener {


        @Override
        public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
            startActivity(new Intent(context, PersonalHomepageActivity.class).putExtra("owner_id", userInfo.getUserId()));

            return false;
        }

        @Override
        public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
            return false;
        }

        @Override
        public boolean onMessageClick(Context context, View view, io.rong.imlib.model.Message message) {
            return false;
        }

        @Override
        public boolean onMessageLinkClick(Context context, String s) {
            return false;
        }

        @Override
        public boolean onMessageLongClick(Context context, View view, io.rong.imlib.model.Message message) {
            return false;
        }
    }


    public static TalkTogetherActivity getINSTANCE() {
        return INSTANCE;
    }


    /**
     * Assigned when the popup is first built. Its label is chosen from relation_id only at that
     * moment, and a reused popup keeps that label.
     */
    TextView black_list_text;

    private void showPopWindow(View anchor) {


        if (popupWindow == null) {

            View content = ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) getLayoutInflater().inflate(R.layout.activity_talk_opera_pop, null));
            // measure(0, 0) passes UNSPECIFIED specs, which gives the content a measured size even
            // though it has no parent yet.
            content.measure(0, 0);

            black_list_text = (TextView) content.findViewById(R.id.black_list_text);

            content.findViewById(R.id.clear_talk).setOnClickListener(popOnClickListener);
            content.findViewById(R.id.black_list).setOnClickListener(popOnClickListener);
            content.findViewById(R.id.delete_friend).setOnClickListener(popOnClickListener);


            popupWindow = UIUtil.popupWindowFactory(content);


            if (!relation_id.equals("4")) {
                black_list_text.setText("拉黑");
            } else {
                black_list_text.setText("移出黑名单");

            }

        }
        // The popup drops down from the anchor with no offset each time the image is tapped.
        popupWindow.showAsDropDown(anchor, 0, 0);

    }


    /**
     * Each of the three popup entries opens a confirm dialog. The popup is dismissed after the
     * switch whichever entry was chosen, and any remote action waits for the dialog's confirm
     * button.
     */
    View.OnClickListener popOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.clear_talk:
                    AlertDialog.Builder dialog = V7Dialog.DialogFactory(TalkTogetherActivity.this, "温馨提示", "您确定要清空当前的聊天记录吗?");
                    dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Clears this private conversation's messages through RongIM only. No
                            // request goes to the app server.
                            RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, mTargetId);
                            dialog.dismiss();

                        }
                    });
                    dialog.show();
                    break;
                case R.id.black_list:

                    // relation_id decides the action: "4" offers removal from the blacklist and
                    // any other value offers adding, which matches the label chosen in
                    // showPopWindow.
                    if (!relation_id.equals("4")) {
                        dialog = V7Dialog.DialogFactory(TalkTogetherActivity.this, "温馨提示", "您确定要将对方加入黑名单吗?");
                        dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, int which) {
                                // The app server is updated first. Only when that request succeeds
                                // are the conversation removed, RongIM's blacklist updated and the
                                // activity finished.
                                new BlackListAddAsyPost(BaseApplication.basePreferences.getUID(), mTargetId, new AsyCallBack<String>() {
                                    @Override
                                    public void onSuccess(String toast, int type, String s) throws Exception {
                                        super.onSuccess(toast, type, s);
                                        RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, mTargetId);
                                        dialog.dismiss();
                                        Toast.makeText(TalkTogetherActivity.this, "您已将对方加入黑名单", Toast.LENGTH_SHORT).show();
                                        // The message list is refreshed only when RongIM reports
                                        // success, and onError does nothing. finish below runs
                                        // without waiting for this callback.
                                        RongIM.getInstance().addToBlacklist(mTargetId, new RongIMClient.OperationCallback() {
                                            @Override
                                            public void onSuccess() {
                                                if (MessageFragment.getINSTANCE() != null) {
                                                    MessageFragment.getINSTANCE().onRefresh();

                                                }
                                            }

                                            @Override
                                            public void onError(RongIMClient.ErrorCode errorCode) {

                                            }
                                        });

                                        UIUtil.closeBoard(TalkTogetherActivity.this);
                                        finish();
                                    }
                                }).execute(TalkTogetherActivity.this);

                            }
                        });
                        dialog.show();
                    } else {

                        dialog = V7Dialog.DialogFactory(TalkTogetherActivity.this, "温馨提示", "您确定要将对方移出黑名单吗？");
                        dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, int which) {
                                // Removal follows the same order as adding: server first, then
                                // RongIM. It keeps the activity open, and the toast appears only
                                // after RongIM confirms.
                                new BlacklistRemoveAsyGet(BaseApplication.basePreferences.getUID(), mTargetId, new AsyCallBack<String>() {


                                    @Override
                                    public void onSuccess(String toast, int type, String s) throws Exception {
                                        super.onSuccess(toast, type, s);
                                        RongIM.getInstance().removeFromBlacklist(mTargetId, new RongIMClient.OperationCallback() {
                                            @Override
                                            public void onSuccess() {

                                                Toast.makeText(TalkTogetherActivity.this, "您已将对方移出黑名单", Toast.LENGTH_SHORT).show();

                                                if (MessageFragment.getINSTANCE() != null) {
                                                    MessageFragment.getINSTANCE().onRefresh();

                                                }

                                            }

                                            @Override
                                            public void onError(RongIMClient.ErrorCode errorCode) {

                                            }
                                        });

                                    }
                                }).execute(TalkTogetherActivity.this);


                            }
                        });
                        dialog.show();
                    }
                    break;
                case R.id.delete_friend:

                    dialog = V7Dialog.DialogFactory(TalkTogetherActivity.this, "温馨提示", "您确定要删除对方吗?");
                    dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, int which) {

                            // On failure the server's message is shown as a toast. On success the
                            // conversation is removed, the message list refreshed and the activity
                            // finished.
                            new DelFriendsAsyPost(BaseApplication.basePreferences.getUID(), mTargetId, new AsyCallBack<String>() {
                                @Override
                                public void onSuccess(String toast, int type, String s) throws Exception {
                                    super.onSuccess(toast, type, s);

                                    RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, mTargetId);

                                    if (MessageFragment.getINSTANCE() != null) {
                                        MessageFragment.getINSTANCE().onRefresh();
                                    }

                                    dialog.dismiss();
                                    Toast.makeText(TalkTogetherActivity.this, "您已将对方移除好友名单", Toast.LENGTH_SHORT).show();

                                    UIUtil.closeBoard(TalkTogetherActivity.this);

                                    finish();
                                }

                                @Override
                                public void onFail(String toast, int type) throws Exception {
                                    super.onFail(toast, type);
                                    Toast.makeText(TalkTogetherActivity.this, toast, Toast.LENGTH_SHORT).show();

                                }
                            }).execute(TalkTogetherActivity.this);

                        }
                    });
                    dialog.show();

                    break;
            }
            // popupWindow is non-null here because this listener is only attached to views inside
            // the popup.
            popupWindow.dismiss();
        }
    };


    /**
     * On success the circle's id, title and cover go into RongIM's group cache. Uri.parse throws
     * on a null cover. On failure a dialog appears, and confirming it removes the group
     * conversation and finishes.
     */
    CircleGetNameCoverAsyPost circleGetNameCoverAsyPost = new CircleGetNameCoverAsyPost("", new AsyCallBack<CircleGetNameCoverBean>() {
        @Override
        public void onSuccess(String toast, int type, CircleGetNameCoverBean circleGetNameCoverBean) throws Exception {
            super.onSuccess(toast, type, circleGetNameCoverBean);

            CircleGetNameCoverBean.DataBean bean = circleGetNameCoverBean.getData();

            Group group = new Group(bean.getCircle_id(), bean.getTitle(), Uri.parse(bean.getCover()));

            RongIM.getInstance().refreshGroupInfoCache(group);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);

            AlertDialog.Builder dialog = new AlertDialog.Builder(TalkTogetherActivity.this, R.style.AlertDialogCustom);
            dialog.setTitle("提示");
            dialog.setMessage("该圈暂未开放");
            dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, mTargetId);

                    finish();

                }
            });
            dialog.show();
        }
    });


    /**
     * Holds the relations value from the friendship reply. It starts as "" so showPopWindow can
     * compare it before the reply arrives.
     */
    String relation_id = "";

    /**
     * The friend's id, nickname and avatar are first written to RongIM's user cache. Then
     * relations decides: "4" adds the user to RongIM's blacklist, "1" does nothing more, and any
     * other value shows a dialog whose confirmation removes the conversation, refreshes the
     * message list and finishes. A null relations throws on equals.
     */
    SocialIsFriendsAsyGet socialIsFriendsAsyGet = new SocialIsFriendsAsyGet(BaseApplication.basePreferences.getUID(), "", new AsyCallBack<SocialsFriendsBean>() {

        @Override
        public void onSuccess(String toast, int type, SocialsFriendsBean info) throws Exception {
            super.onSuccess(toast, type, info);
            SocialsFriendsBean.DataBean bean = info.getData();


            UserInfo userInfo = new UserInfo(bean.getFriends().getUser_id(), bean.getFriends().getNick_name(), Uri.parse(bean.getFriends().getAvatar()));
            RongIM.getInstance().refreshUserInfoCache(userInfo);
            relation_id = info.getData().getRelations();
            if (bean.getRelations().equals("4")) {
                RongIM.getInstance().addToBlacklist(userInfo.getUserId(), new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        Log.e("addToBlacklist", "onSuccess");
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });

            } else if (!bean.getRelations().equals("1")) {

                Log.e("remove", "running!");

                // Captured as final for the dialog callback. The removal uses the id returned by
                // the server, not mTargetId.
                final String user_id = bean.getFriends().getUser_id();

                AlertDialog.Builder dialog = new AlertDialog.Builder(TalkTogetherActivity.this, R.style.AlertDialogCustom);
                dialog.setTitle("提示");
                dialog.setMessage("您当前和对方不是好友关系");

                dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, user_id);

                        if (MessageFragment.getINSTANCE() != null) {
                            MessageFragment.getINSTANCE().onRefresh();

                        }
                        finish();

                    }
                });
                // The reply may come after the user has left the chat, when there is no window left.
                if (!isFinishing())
                    dialog.show();


            }

        }
    });


    /**
     * new Handler() binds to the looper of the thread that builds the activity, the main thread,
     * so the dialog is always shown there. The message's content is never read, so any message
     * shows the same dialog.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            AlertDialog.Builder dialog = new AlertDialog.Builder(TalkTogetherActivity.this, R.style.AlertDialogCustom);
            dialog.setTitle("提示");
            dialog.setMessage("您当前和对方不是好友关系");

            dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, mTargetId);

                    if (MessageFragment.getINSTANCE() != null) {
                        MessageFragment.getINSTANCE().onRefresh();

                    }
                    finish();

                }
            });
            dialog.show();
        }
    };


    public void removedFriend() {

        // Posting to the handler instead of building the dialog here lets callers on any thread
        // use this method.
        handler.sendEmptyMessage(1);

    }





    @Override
    protected void onDestroy() {

        // Cleared before super.onDestroy, so getINSTANCE returns null once teardown begins.
        INSTANCE = null;

        super.onDestroy();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so the keyboard is hidden at most once per touch. The event
        // is always passed on to super, so the touched view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * window bounds. An EditText at (20, 300) sized 200×50 gives left 20, top 300, right 220 and
     * bottom 350. A touch at (100, 320) returns false and one at (100, 400) returns true. The
     * comparisons are strict, so a touch exactly on an edge counts as outside.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditText上，和用户用轨迹球选择其他的焦点
        return false;
    }

    /**
     * 多种隐藏软件盘方法的其中一种
     */
    private void hideSoftInput(IBinder token) {
        // A null token, from a view not attached to a window, is skipped. HIDE_NOT_ALWAYS leaves
        // the keyboard up if it was shown with SHOW_FORCED.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


}
