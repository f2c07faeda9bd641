// Stand-in for the RongCloud IM service (the server side the RongCloud IM SDK talks to), which no
// registry serves. In process and in memory: it issues and reads tokens, keeps each user's
// blacklist and notification quiet hours, routes messages to the connected clients and lets a run
// play what the server does on its own (a message from another user, a log-in elsewhere).
package io.rong.cloud;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public final class RongCloud {

    /** A connected client, as the service sees it. */
    public interface Client {
        /** message is addressed to userId and already seen from that user's side. */
        void onMessage(String userId, Message message);

        /** userId has logged in somewhere else; this connection is closed. */
        void onKicked(String userId);
    }

    private static final String TOKEN_PREFIX = "rc:";

    private static final Map<String, Client> sessions = new HashMap<>();
    private static final Map<String, Set<String>> blacklists = new HashMap<>();
    private static final Map<String, String> quietHours = new HashMap<>();

    private RongCloud() {
    }

    /** The token an app server hands to a user: "rc:" + base64url(UTF-8 user id), no padding. */
    public static String issueToken(String userId) {
        return TOKEN_PREFIX + Base64.getUrlEncoder().withoutPadding().encodeToString(userId.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Opens a session for the token's user; the client's session for another user ends and an
     * earlier client of the same user is kicked off. Returns the user id, or null for a bad token.
     */
    public static synchronized String login(String token, Client client) {
        if (token == null || !token.startsWith(TOKEN_PREFIX)) {
            return null;
        }
        String userId;
        try {
            userId = new String(Base64.getUrlDecoder().decode(token.substring(TOKEN_PREFIX.length())), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (userId.isEmpty()) {
            return null;
        }
        sessions.values().removeIf(c -> c == client);
        Client earlier = sessions.put(userId, client);
        if (earlier != null && earlier != client) {
            earlier.onKicked(userId);
        }
        return userId;
    }

    /** As when userId logs in on another device: its connected client is told and dropped. */
    public static synchronized void kickOff(String userId) {
        Client client = sessions.remove(userId);
        if (client != null) {
            client.onKicked(userId);
        }
    }

    /**
     * Sends a text from one user to another. It reaches the receiver only if connected and the
     * sender is not on the receiver's blacklist; returns whether it was delivered.
     */
    public static synchronized boolean sendPrivateMessage(String fromUserId, String toUserId, String text) {
        Client client = sessions.get(toUserId);
        if (client == null || isInBlacklist(toUserId, fromUserId)) {
            return false;
        }
        client.onMessage(toUserId, new Message(Conversation.ConversationType.PRIVATE, fromUserId, fromUserId, text, System.currentTimeMillis()));
        return true;
    }

    /** Sends a text to a group: every connected user but the sender gets it. Returns how many did. */
    public static synchronized int sendGroupMessage(String fromUserId, String groupId, String text) {
        List<Map.Entry<String, Client>> receivers = new ArrayList<>(sessions.entrySet());
        int delivered = 0;
        long now = System.currentTimeMillis();
        for (Map.Entry<String, Client> e : receivers) {
            if (!e.getKey().equals(fromUserId)) {
                e.getValue().onMessage(e.getKey(), new Message(Conversation.ConversationType.GROUP, groupId, fromUserId, text, now));
                delivered++;
            }
        }
        return delivered;
    }

    public static synchronized void addToBlacklist(String userId, String blockedUserId) {
        Set<String> set = blacklists.get(userId);
        if (set == null) {
            set = new HashSet<>();
            blacklists.put(userId, set);
        }
        set.add(blockedUserId);
    }

    public static synchronized void removeFromBlacklist(String userId, String blockedUserId) {
        Set<String> set = blacklists.get(userId);
        if (set != null) {
            set.remove(blockedUserId);
        }
    }

    public static synchronized boolean isInBlacklist(String userId, String otherUserId) {
        Set<String> set = blacklists.get(userId);
        return set != null && set.contains(otherUserId);
    }

    /** Quiet hours as "HH:mm:ss/spanMinutes"; null removes them. */
    public static synchronized void setQuietHours(String userId, String quietHours) {
        if (quietHours == null) {
            RongCloud.quietHours.remove(userId);
        } else {
            RongCloud.quietHours.put(userId, quietHours);
        }
    }

    /** The user's quiet hours as "HH:mm:ss/spanMinutes", or null when none are set. */
    public static synchronized String getQuietHours(String userId) {
        return quietHours.get(userId);
    }

    /** Forgets every session, blacklist and quiet-hours setting (a fresh service for a new run). */
    public static synchronized void reset() {
        sessions.clear();
        blacklists.clear();
        quietHours.clear();
    }
}
