// Stand-in for the RongCloud IM SDK (io.rong.imkit.RongIM, IMKit 2.x), which no registry serves.
// The client: it connects to the in-process service stand-in (io.rong.cloud.RongCloud) with a
// token, keeps each user's conversations and their messages in memory, reports unread counts to
// the observers, and opens conversations with the SDK's rong:// intent. Callbacks run on the main
// looper, after the call returns.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.rong.cloud.RongCloud;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.RongIMClient.ErrorCode;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    public interface UserInfoProvider {
        /** May return null and hand the info later to refreshUserInfoCache. */
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    /** Events of the conversation screen; returning true means the app handled the event. */
    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, ConversationType conversationType, UserInfo userInfo);

        boolean onUserPortraitLongClick(Context context, ConversationType conversationType, UserInfo userInfo);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    /** One conversation as the client keeps it. */
    private static class Record {
        final ConversationType type;
        final String targetId;
        final List<Message> messages = new ArrayList<>();
        int unread;
        String senderUserId;
        long time;

        Record(ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }
    }

    private static final RongIM instance = new RongIM();

    /** Conversations by user id, then by "TYPE/targetId". */
    private final Map<String, Map<String, Record>> stores = new HashMap<>();
    private final Map<IUnReadMessageObserver, ConversationType[]> observers = new LinkedHashMap<>();
    private String userId;
    private RongIMClient.OnReceiveMessageListener receiveListener;
    private RongIMClient.ConnectionStatusListener statusListener;
    private ConversationBehaviorListener behaviorListener;
    private String watchedKey;
    private Runnable watcher;

    private final RongCloud.Client cloudClient = new RongCloud.Client() {
        @Override
        public void onMessage(final String toUserId, final Message message) {
            post(() -> receive(toUserId, message));
        }

        @Override
        public void onKicked(final String kickedUserId) {
            post(() -> kicked(kickedUserId));
        }
    };

    private RongIM() {
    }

    public static RongIM getInstance() {
        return instance;
    }

    /** Starts the SDK in this process: nothing connected, no conversations, listeners or caches. */
    public static void init(Context context) {
        synchronized (instance) {
            instance.stores.clear();
            instance.observers.clear();
            instance.userId = null;
            instance.receiveListener = null;
            instance.statusListener = null;
            instance.behaviorListener = null;
            instance.watchedKey = null;
            instance.watcher = null;
        }
        RongUserInfoManager.getInstance().init();
    }

    /** A token the service issued gives CONNECTED and onSuccess(userId); any other onTokenIncorrect(). */
    public static void connect(String token, final RongIMClient.ConnectCallback callback) {
        instance.reportStatus(ConnectionStatus.CONNECTING);
        final String id = RongCloud.login(token, instance.cloudClient);
        if (id == null) {
            post(() -> callback.onTokenIncorrect());
            return;
        }
        synchronized (instance) {
            instance.userId = id;
        }
        instance.reportStatus(ConnectionStatus.CONNECTED);
        post(() -> callback.onSuccess(id));
        instance.notifyUnread();
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        RongUserInfoManager.getInstance().setUserInfoProvider(provider, isCacheUserInfo);
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        RongUserInfoManager.getInstance().setGroupInfoProvider(provider, isCacheGroupInfo);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        synchronized (instance) {
            instance.receiveListener = listener;
        }
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        synchronized (instance) {
            instance.statusListener = listener;
        }
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        synchronized (instance) {
            instance.behaviorListener = listener;
        }
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo != null) {
            RongUserInfoManager.getInstance().setUserInfo(userInfo);
            refreshWatched();
        }
    }

    public void refreshGroupInfoCache(Group group) {
        if (group != null) {
            RongUserInfoManager.getInstance().setGroupInfo(group);
        }
    }

    /** Quiet hours are a setting of the user on the service: startTime "HH:mm:ss", 0 < spanMinutes < 1440. */
    public void setNotificationQuietHours(String startTime, int spanMinutes, RongIMClient.OperationCallback callback) {
        String id = currentUser();
        if (id == null) {
            fail(callback, ErrorCode.IPC_DISCONNECT);
        } else if (startTime == null || !startTime.matches("([01]\\d|2[0-3]):[0-5]\\d:[0-5]\\d") || spanMinutes <= 0 || spanMinutes >= 1440) {
            fail(callback, ErrorCode.PARAMETER_ERROR);
        } else {
            RongCloud.setQuietHours(id, startTime + "/" + spanMinutes);
            succeed(callback);
        }
    }

    public void removeNotificationQuietHours(RongIMClient.OperationCallback callback) {
        String id = currentUser();
        if (id == null) {
            fail(callback, ErrorCode.IPC_DISCONNECT);
        } else {
            RongCloud.setQuietHours(id, null);
            succeed(callback);
        }
    }

    public void addToBlacklist(String blockedUserId, RongIMClient.OperationCallback callback) {
        String id = currentUser();
        if (id == null) {
            fail(callback, ErrorCode.IPC_DISCONNECT);
        } else {
            RongCloud.addToBlacklist(id, blockedUserId);
            succeed(callback);
        }
    }

    public void removeFromBlacklist(String blockedUserId, RongIMClient.OperationCallback callback) {
        String id = currentUser();
        if (id == null) {
            fail(callback, ErrorCode.IPC_DISCONNECT);
        } else {
            RongCloud.removeFromBlacklist(id, blockedUserId);
            succeed(callback);
        }
    }

    public void getBlacklistStatus(String otherUserId, final RongIMClient.ResultCallback<RongIMClient.BlacklistStatus> callback) {
        String id = currentUser();
        if (id == null) {
            fail(callback, ErrorCode.IPC_DISCONNECT);
        } else {
            succeed(callback, RongCloud.isInBlacklist(id, otherUserId)
                    ? RongIMClient.BlacklistStatus.IN_BLACK_LIST : RongIMClient.BlacklistStatus.NOT_IN_BLACK_LIST);
        }
    }

    /** A new list each call, latest conversation first; empty while not connected. */
    public synchronized List<Conversation> getConversationList(ConversationType... types) {
        List<Record> records = new ArrayList<>();
        for (Record r : store().values()) {
            if (Arrays.asList(types).contains(r.type)) {
                records.add(r);
            }
        }
        Collections.sort(records, (a, b) -> Long.compare(b.time, a.time));
        List<Conversation> list = new ArrayList<>();
        for (Record r : records) {
            list.add(new Conversation(r.type, r.targetId, r.senderUserId));
        }
        return list;
    }

    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback, ConversationType... types) {
        if (currentUser() == null) {
            fail(callback, ErrorCode.IPC_DISCONNECT);
        } else {
            succeed(callback, getConversationList(types));
        }
    }

    /** Removes the conversation with its messages; false when there was none. */
    public boolean removeConversation(ConversationType type, String targetId) {
        boolean removed;
        synchronized (this) {
            removed = store().remove(key(type, targetId)) != null;
        }
        if (removed) {
            changed();
        }
        return removed;
    }

    /** Empties the conversation; it stays in the list. */
    public boolean clearMessages(ConversationType type, String targetId) {
        synchronized (this) {
            Record r = store().get(key(type, targetId));
            if (r == null) {
                return currentUser() != null;
            }
            r.messages.clear();
            r.unread = 0;
        }
        changed();
        return true;
    }

    public void clearMessagesUnreadStatus(ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        if (currentUser() == null) {
            fail(callback, ErrorCode.IPC_DISCONNECT);
            return;
        }
        synchronized (this) {
            Record r = store().get(key(type, targetId));
            if (r != null) {
                r.unread = 0;
            }
        }
        notifyUnread();
        succeed(callback, true);
    }

    /** Reports the unread total over the types now, and again on every change. */
    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer, ConversationType... types) {
        synchronized (this) {
            observers.put(observer, types.clone());
        }
        notifyUnread();
    }

    public synchronized void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        observers.remove(observer);
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, ConversationType.PRIVATE, targetId, title);
    }

    public void startGroupChat(Context context, String targetId, String title) {
        startConversation(context, ConversationType.GROUP, targetId, title);
    }

    // ---- used by the stand-in's ConversationFragment ----

    public synchronized List<Message> getHistoryMessages(ConversationType type, String targetId) {
        Record r = store().get(key(type, targetId));
        return r == null ? new ArrayList<Message>() : new ArrayList<>(r.messages);
    }

    /** Keeps the text in the conversation and sends it through the service; null while not connected. */
    public Message sendTextMessage(ConversationType type, String targetId, String text) {
        String id = currentUser();
        if (id == null) {
            return null;
        }
        Message message = new Message(type, targetId, id, text, System.currentTimeMillis());
        synchronized (this) {
            add(message);
        }
        if (type == ConversationType.GROUP) {
            RongCloud.sendGroupMessage(id, targetId, text);
        } else {
            RongCloud.sendPrivateMessage(id, targetId, text);
        }
        changed();
        return message;
    }

    /** The open conversation: its messages count as read and watcher runs on each change. Null type: none. */
    public synchronized void watchConversation(ConversationType type, String targetId, Runnable watcher) {
        this.watchedKey = type == null ? null : key(type, targetId);
        this.watcher = watcher;
    }

    public synchronized ConversationBehaviorListener getConversationBehaviorListener() {
        return behaviorListener;
    }

    // ---- internals ----

    private void receive(String toUserId, Message message) {
        RongIMClient.OnReceiveMessageListener listener;
        synchronized (this) {
            if (!toUserId.equals(userId)) {
                return;
            }
            Record r = add(message);
            if (!key(r.type, r.targetId).equals(watchedKey)) {
                r.unread++;
            }
            listener = receiveListener;
        }
        if (listener != null) {
            listener.onReceived(message, 0);
        }
        changed();
    }

    private void kicked(String kickedUserId) {
        synchronized (this) {
            if (!kickedUserId.equals(userId)) {
                return;
            }
            userId = null;
        }
        reportStatus(ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
    }

    private Record add(Message message) {
        String k = key(message.getConversationType(), message.getTargetId());
        Record r = store().get(k);
        if (r == null) {
            r = new Record(message.getConversationType(), message.getTargetId());
            store().put(k, r);
        }
        r.messages.add(message);
        r.senderUserId = message.getSenderUserId();
        r.time = message.getSentTime();
        return r;
    }

    private void changed() {
        notifyUnread();
        refreshWatched();
    }

    private void refreshWatched() {
        Runnable w;
        synchronized (this) {
            w = watcher;
        }
        if (w != null) {
            post(w);
        }
    }

    private void notifyUnread() {
        Map<IUnReadMessageObserver, Integer> counts = new LinkedHashMap<>();
        synchronized (this) {
            for (Map.Entry<IUnReadMessageObserver, ConversationType[]> e : observers.entrySet()) {
                int count = 0;
                for (Record r : store().values()) {
                    if (Arrays.asList(e.getValue()).contains(r.type)) {
                        count += r.unread;
                    }
                }
                counts.put(e.getKey(), count);
            }
        }
        for (Map.Entry<IUnReadMessageObserver, Integer> e : counts.entrySet()) {
            post(() -> e.getKey().onCountChanged(e.getValue()));
        }
    }

    private void reportStatus(final ConnectionStatus status) {
        post(() -> {
            RongIMClient.ConnectionStatusListener listener;
            synchronized (RongIM.this) {
                listener = statusListener;
            }
            if (listener != null) {
                listener.onChanged(status);
            }
        });
    }

    private void startConversation(Context context, ConversationType type, String targetId, String title) {
        Uri uri = new Uri.Builder().scheme("rong").authority(context.getPackageName())
                .appendPath("conversation").appendPath(type.name().toLowerCase(Locale.US))
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    private synchronized String currentUser() {
        return userId;
    }

    /** The connected user's conversations (an empty, unkept map while not connected). */
    private Map<String, Record> store() {
        if (userId == null) {
            return new HashMap<>();
        }
        Map<String, Record> store = stores.get(userId);
        if (store == null) {
            store = new LinkedHashMap<>();
            stores.put(userId, store);
        }
        return store;
    }

    private static String key(ConversationType type, String targetId) {
        return type.name() + "/" + targetId;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static void succeed(RongIMClient.OperationCallback callback) {
        if (callback != null) {
            post(() -> callback.onSuccess());
        }
    }

    private static void fail(RongIMClient.OperationCallback callback, ErrorCode code) {
        if (callback != null) {
            post(() -> callback.onError(code));
        }
    }

    private static <T> void succeed(RongIMClient.ResultCallback<T> callback, T result) {
        if (callback != null) {
            post(() -> callback.onSuccess(result));
        }
    }

    private static void fail(RongIMClient.ResultCallback<?> callback, ErrorCode code) {
        if (callback != null) {
            post(() -> callback.onError(code));
        }
    }
}
