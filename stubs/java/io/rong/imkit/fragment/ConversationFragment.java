// Stand-in for the RongCloud IM SDK (io.rong.imkit.fragment.ConversationFragment), which no
// registry serves. A plain chat screen built in code: the messages of the conversation named by
// the activity's rong:// Uri (type from the last path segment, targetId from the query), an input
// and a send button. Clicks on a sender or a message go to the app's ConversationBehaviorListener.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Locale;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class ConversationFragment extends Fragment {

    private ConversationType type;
    private String targetId;
    private LinearLayout messageList;
    private final Runnable refresh = this::showMessages;

    public ConversationFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri uri = getActivity().getIntent().getData();
        targetId = uri.getQueryParameter("targetId");
        type = ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));

        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(context);
        messageList = new LinearLayout(context);
        messageList.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(messageList);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout bar = new LinearLayout(context);
        final EditText input = new EditText(context);
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = input.getText().toString();
            if (text.trim().length() > 0 && RongIM.getInstance().sendTextMessage(type, targetId, text) != null) {
                input.setText("");
            }
        });
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(send);
        root.addView(bar);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIM.getInstance().watchConversation(type, targetId, refresh);
        RongIM.getInstance().clearMessagesUnreadStatus(type, targetId, null);
        showMessages();
    }

    @Override
    public void onPause() {
        RongIM.getInstance().watchConversation(null, null, null);
        super.onPause();
    }

    private void showMessages() {
        if (messageList == null) {
            return;
        }
        messageList.removeAllViews();
        for (final Message message : RongIM.getInstance().getHistoryMessages(type, targetId)) {
            Context context = messageList.getContext();
            UserInfo cached = RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
            final UserInfo sender = cached != null ? cached : new UserInfo(message.getSenderUserId(), null, null);

            TextView portrait = new TextView(context);
            portrait.setText(sender.getName() != null ? sender.getName() : sender.getUserId());
            portrait.setOnClickListener(v -> {
                RongIM.ConversationBehaviorListener l = RongIM.getInstance().getConversationBehaviorListener();
                if (l != null) {
                    l.onUserPortraitClick(v.getContext(), type, sender);
                }
            });
            portrait.setOnLongClickListener(v -> {
                RongIM.ConversationBehaviorListener l = RongIM.getInstance().getConversationBehaviorListener();
                return l != null && l.onUserPortraitLongClick(v.getContext(), type, sender);
            });

            TextView text = new TextView(context);
            text.setText(message.getText());
            text.setOnClickListener(v -> {
                RongIM.ConversationBehaviorListener l = RongIM.getInstance().getConversationBehaviorListener();
                if (l != null) {
                    l.onMessageClick(v.getContext(), v, message);
                }
            });
            text.setOnLongClickListener(v -> {
                RongIM.ConversationBehaviorListener l = RongIM.getInstance().getConversationBehaviorListener();
                return l != null && l.onMessageLongClick(v.getContext(), v, message);
            });

            LinearLayout row = new LinearLayout(context);
            row.addView(portrait);
            row.addView(text);
            messageList.addView(row);
        }
    }
}
