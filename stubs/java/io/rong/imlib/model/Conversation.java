// Stand-in for the RongCloud IM SDK (io.rong.imlib.model.Conversation), which no registry serves.
// A snapshot of one conversation of the connected user; senderUserId is the sender of its latest
// message.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        PRIVATE, DISCUSSION, GROUP, SYSTEM, PUBLIC_SERVICE, APP_PUBLIC_SERVICE
    }

    private final ConversationType conversationType;
    private final String targetId;
    private final String senderUserId;

    public Conversation(ConversationType conversationType, String targetId, String senderUserId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.senderUserId = senderUserId;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }
}
