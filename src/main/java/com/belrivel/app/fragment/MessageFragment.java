package com.belrivel.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrivel.app.BaseApplication;
import com.belrivel.app.BasePreferences;
import com.belrivel.app.R;
import com.belrivel.app.activity.ApplyReviewActivity;
import com.belrivel.app.activity.NewFriendActivity;
import com.belrivel.app.activity.RemarkReviewListActivity;
import com.belrivel.app.activity.ReportReviewListActivity;
import com.belrivel.app.activity.SystemMessageActivity;
import com.belrivel.app.adapter.ContactsAdapter;
import com.belrivel.app.bean.ContactsBean;
import com.belrivel.app.bean.MyContactsBean;
import com.belrivel.app.conn.ContactsAsyGet;
import com.belrivel.app.helper.ResortConnectsListHelper;
import com.belrivel.app.view.SideBar;
import com.belrivel.app.view.TitleView;
import com.fenrilio.helper.fragment.AppV4Fragment;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息 - fragment: 融云会话列表, 通讯录 (字母索引), 以及新的朋友、入圈申请、系统消息、评论回复、举报回馈的入口和未读标记
 */
public class MessageFragment extends AppV4Fragment implements SideBar.OnLetterTouchListener {

    private static MessageFragment INSTANCE;

    /**
     * Set when the fragment is created and cleared when it is destroyed; null while the message
     * tab has never been opened.
     */
    public static MessageFragment getINSTANCE() {
        return INSTANCE;
    }

    public MessageFragment() {
        INSTANCE = this;
    }

    TitleView titleView;
    TextView conversationTab, contactsTab;
    View conversationContainer, contactsContainer;
    View newFriendBadge, applyBadge, systemMessageBadge, remarkReviewBadge, reportReviewBadge;
    RecyclerView conversationList, contactsList;
    LinearLayoutManager contactsLayoutManager;
    TextView letterHint;

    ContactsAdapter contactsAdapter;
    ConversationAdapter conversationAdapter;

    private Conversation.ConversationType[] conversationTypes = {Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP};

    /**
     * 通讯录. user_id is read again before every execute, because the UID changes at login.
     */
    public ContactsAsyGet contactsAsyGet = new ContactsAsyGet(BaseApplication.basePreferences.getUID(), new AsyCallBack<ContactsBean>() {
        @Override
        public void onSuccess(String toast, int type, ContactsBean info) throws Exception {
            super.onSuccess(toast, type, info);
            if (contactsAdapter != null) {
                contactsAdapter.replcace(addLetters(ResortConnectsListHelper.Resort(info.getData())));
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            if (contactsAdapter != null) {
                contactsAdapter.clear();
            }
        }
    }) {
        @Override
        public void execute(Context context) {
            user_id = BaseApplication.basePreferences.getUID();
            super.execute(context);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) inflater.inflate(R.layout.fragment_message, null));
        titleView = (TitleView) view.findViewById(R.id.title_view);
        conversationTab = (TextView) view.findViewById(R.id.conversation_tab);
        contactsTab = (TextView) view.findViewById(R.id.contacts_tab);
        conversationContainer = view.findViewById(R.id.conversation_container);
        contactsContainer = view.findViewById(R.id.contacts_container);
        newFriendBadge = view.findViewById(R.id.new_friend_badge);
        applyBadge = view.findViewById(R.id.apply_badge);
        systemMessageBadge = view.findViewById(R.id.system_message_badge);
        remarkReviewBadge = view.findViewById(R.id.remark_review_badge);
        reportReviewBadge = view.findViewById(R.id.report_review_badge);
        conversationList = (RecyclerView) view.findViewById(R.id.conversation_list);
        contactsList = (RecyclerView) view.findViewById(R.id.contacts_list);
        letterHint = (TextView) view.findViewById(R.id.letter_hint);
        ((SideBar) view.findViewById(R.id.side_bar)).setOnLetterTouchListener(this);
        for (int id : new int[]{R.id.conversation_tab, R.id.contacts_tab, R.id.new_friend, R.id.apply,
                R.id.system_message, R.id.remark_review, R.id.report_review}) {
            view.findViewById(id).setOnClickListener(this);
        }
        initView();
        return view;
    }

    private void initView() {
        titleView.setTitle("消息");
        titleView.setLeftIsVisible(false);
        conversationList.setLayoutManager(new LinearLayoutManager(getActivity()));
        conversationList.setAdapter(conversationAdapter = new ConversationAdapter());
        contactsList.setLayoutManager(contactsLayoutManager = new LinearLayoutManager(getActivity()));
        contactsList.setAdapter(contactsAdapter = new ContactsAdapter(getActivity(), new ArrayList<MyContactsBean>()));
        onRefresh();
    }

    /**
     * 重新加载通讯录、会话列表和未读标记
     */
    public void onRefresh() {
        if (contactsAdapter == null) {
            return;
        }
        contactsAsyGet.execute(getActivity());
        loadConversations();
        showBadges();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (contactsAdapter != null) {
            loadConversations();
            showBadges();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (INSTANCE == this) {
            INSTANCE = null;
        }
    }

    @Override
    public void onClick(View v) {
        BasePreferences preferences = BaseApplication.basePreferences;
        switch (v.getId()) {
            case R.id.conversation_tab:
            case R.id.contacts_tab:
                boolean contacts = v.getId() == R.id.contacts_tab;
                conversationContainer.setVisibility(contacts ? View.GONE : View.VISIBLE);
                contactsContainer.setVisibility(contacts ? View.VISIBLE : View.GONE);
                conversationTab.setTextColor(getResources().getColor(contacts ? R.color.system_black_text_color : R.color.subjectColor));
                contactsTab.setTextColor(getResources().getColor(contacts ? R.color.subjectColor : R.color.system_black_text_color));
                break;
            case R.id.new_friend:
                preferences.setISHAVENEWFRIEND("0");
                startActivity(new Intent(getActivity(), NewFriendActivity.class));
                break;
            case R.id.apply:
                // 有人申请加入我的圈时打开"申请处理"页, 否则打开我的申请
                Intent intent = new Intent(getActivity(), ApplyReviewActivity.class);
                if (preferences.getISHAVEAPPLYTOME().equals("1")) {
                    intent.putExtra("start_type", "2");
                }
                preferences.setISHAVEAPPLY("0");
                preferences.setISHAVEAPPLYTOME("0");
                preferences.setISHAVEMYAPPLY("0");
                startActivity(intent);
                break;
            case R.id.system_message:
                preferences.setISHAVESYSTEMMESSAGE("0");
                startActivity(new Intent(getActivity(), SystemMessageActivity.class));
                break;
            case R.id.remark_review:
                preferences.setISHAVEREMARKREVIEW("0");
                startActivity(new Intent(getActivity(), RemarkReviewListActivity.class));
                break;
            case R.id.report_review:
                preferences.setISHAVEREPORTREVIEW("0");
                startActivity(new Intent(getActivity(), ReportReviewListActivity.class));
                break;
        }
    }

    /**
     * 未读标记: 推送到达时置 "1", 打开对应入口时清为 "0"
     */
    public void showBadges() {
        if (newFriendBadge == null) {
            return;
        }
        BasePreferences preferences = BaseApplication.basePreferences;
        newFriendBadge.setVisibility(preferences.getISHAVENEWFRIEND().equals("1") ? View.VISIBLE : View.GONE);
        applyBadge.setVisibility(preferences.getISHAVEAPPLY().equals("1") ? View.VISIBLE : View.GONE);
        systemMessageBadge.setVisibility(preferences.getISHAVESYSTEMMESSAGE().equals("1") ? View.VISIBLE : View.GONE);
        remarkReviewBadge.setVisibility(preferences.getISHAVEREMARKREVIEW().equals("1") ? View.VISIBLE : View.GONE);
        reportReviewBadge.setVisibility(preferences.getISHAVEREPORTREVIEW().equals("1") ? View.VISIBLE : View.GONE);
    }

    private void loadConversations() {
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if (conversationAdapter != null) {
                    conversationAdapter.replace(conversations);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, conversationTypes);
    }

    /**
     * The server sends the contacts sorted by letter; a letter row goes before the first contact
     * of each letter, so the side bar can scroll to it.
     */
    private List<MyContactsBean> addLetters(List<MyContactsBean> contacts) {
        List<MyContactsBean> list = new ArrayList<>();
        String letter = null;
        for (MyContactsBean bean : contacts) {
            if (bean.type != 1 && !bean.letter.equals(letter)) {
                letter = bean.letter;
                list.add(new MyContactsBean(1, "", "", "", letter, "", ""));
            }
            list.add(bean);
        }
        return list;
    }

    @Override
    public void onLetterTouch(String letter, int indexOfStr) {
        letterHint.setText(letter);
        letterHint.setVisibility(View.VISIBLE);
        int position = contactsAdapter.getLetterPosition(letter);
        if (position != -1) {
            contactsLayoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    @Override
    public void onActionUp() {
        letterHint.setVisibility(View.GONE);
    }

    /**
     * 会话列表: 好友或群的名称和头像来自融云的缓存, 点击进入聊天
     */
    class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.ViewHolder> {
        List<Conversation> list = new ArrayList<>();

        class ViewHolder extends RecyclerView.ViewHolder {
            View container;
            ImageView avatar;
            TextView username;

            ViewHolder(View itemView) {
                super(itemView);
                container = itemView.findViewById(R.id.container);
                avatar = (ImageView) itemView.findViewById(R.id.avatar);
                username = (TextView) itemView.findViewById(R.id.username);
            }
        }

        void replace(List<Conversation> list) {
            this.list.clear();
            this.list.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.common_list_item_userbar, null)));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final Conversation conversation = list.get(position);
            final boolean group = conversation.getConversationType() == Conversation.ConversationType.GROUP;
            String name = conversation.getTargetId();
            Uri portrait = null;
            if (group) {
                Group info = RongUserInfoManager.getInstance().getGroupInfo(conversation.getTargetId());
                if (info != null) {
                    name = info.getName();
                    portrait = info.getPortraitUri();
                }
            } else {
                UserInfo info = RongUserInfoManager.getInstance().getUserInfo(conversation.getTargetId());
                if (info != null) {
                    name = info.getName();
                    portrait = info.getPortraitUri();
                }
            }
            final String title = name;
            holder.username.setText(title);
            if (portrait != null) {
                holder.avatar.setImageURI(portrait);
            }
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (group) {
                        RongIM.getInstance().startGroupChat(getActivity(), conversation.getTargetId(), title);
                    } else {
                        RongIM.getInstance().startPrivateChat(getActivity(), conversation.getTargetId(), title);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }
}
