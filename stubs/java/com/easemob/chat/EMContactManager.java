// Stand-in for the Easemob SDK 2.x (com.easemob.chat.EMContactManager), which no registry serves.
// Plain and in memory: the friend requests sent, with their reasons, and the blacklist.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMContactManager {
    private static final EMContactManager instance = new EMContactManager();

    private final Map<String, String> invitations = new LinkedHashMap<>();
    private final List<String> blacklist = new ArrayList<>();

    public static EMContactManager getInstance() {
        return instance;
    }

    /** Sends a friend request; the user becomes a contact only when the other side accepts. */
    public synchronized void addContact(String username, String reason) throws EaseMobException {
        if (username == null || username.isEmpty()) {
            throw new EaseMobException("illegal user name");
        }
        invitations.put(username, reason);
    }

    /** Drops the user, and any request still open to them. */
    public synchronized void deleteContact(String username) throws EaseMobException {
        invitations.remove(username);
    }

    /** A copy the caller may sort and change. */
    public synchronized List<String> getBlackListUsernames() {
        return new ArrayList<>(blacklist);
    }

    /** both: also stop sending to the user; the local list is the same either way. */
    public synchronized void addUserToBlackList(String username, boolean both) throws EaseMobException {
        if (username == null || username.isEmpty()) {
            throw new EaseMobException("illegal user name");
        }
        if (!blacklist.contains(username)) {
            blacklist.add(username);
        }
    }

    public synchronized void deleteUserFromBlackList(String username) throws EaseMobException {
        blacklist.remove(username);
    }
}
