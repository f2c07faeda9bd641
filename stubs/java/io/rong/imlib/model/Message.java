// Stand-in for the RongCloud IM SDK (io.rong.imlib.model.Message), which no registry serves.
// A text message as one user's client keeps it: targetId is the other side of the conversation
// (the peer for PRIVATE, the group id for GROUP).
package io.rong.imlib.model;

public class Message {
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final String senderUserId;
    private final String text;
    private final long sentTime;

    public Message(Conversation.ConversationType conversationType, String targetId, String senderUserId, String text, long sentTime) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.senderUserId = senderUserId;
        this.text = text;
        this.sentTime = sentTime;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public String getText() {
        return text;
    }

    public long getSentTime() {
        return sentTime;
    }
}
