// Stand-in for the Easemob SDK 2.x (com.easemob.chat.EMChatManager), which no registry serves.
// Plain and in memory: the registered accounts and the local conversations by user or group name.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class EMChatManager {
    private static final EMChatManager instance = new EMChatManager();

    private final Map<String, String> accounts = new HashMap<>();
    private final Hashtable<String, EMConversation> conversations = new Hashtable<>();

    public static EMChatManager getInstance() {
        return instance;
    }

    /** The app came to the front; this stand-in shows no notifications, so there is nothing to reset. */
    public void activityResumed() {
    }

    /** Registers an account; an existing user name fails with a "conflict" message. */
    public synchronized void createAccountOnServer(String username, String password) throws EaseMobException {
        if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
            throw new EaseMobException("illegal user name or password");
        }
        if (accounts.containsKey(username)) {
            throw new EaseMobException("conflict: user " + username + " already exists");
        }
        accounts.put(username, password);
    }

    /** The conversation with username, created empty when there is none. */
    public synchronized EMConversation getConversation(String username) {
        EMConversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new EMConversation(username);
            conversations.put(username, conversation);
        }
        return conversation;
    }

    public synchronized Hashtable<String, EMConversation> getAllConversations() {
        return new Hashtable<>(conversations);
    }

    /** Empties the conversation's messages; false when there is no such conversation. */
    public synchronized boolean clearConversation(String username) {
        EMConversation conversation = conversations.get(username);
        if (conversation == null) {
            return false;
        }
        conversation.clear();
        return true;
    }

    public synchronized boolean deleteConversation(String username) {
        return conversations.remove(username) != null;
    }
}
