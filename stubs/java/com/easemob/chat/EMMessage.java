// Stand-in for the Easemob SDK 2.x (com.easemob.chat.EMMessage), which no registry serves.
package com.easemob.chat;

public class EMMessage {
    private final long msgTime;

    public EMMessage(long msgTime) {
        this.msgTime = msgTime;
    }

    public long getMsgTime() {
        return msgTime;
    }
}
