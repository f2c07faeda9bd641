// Stand-in for the Easemob SDK 2.x (com.easemob.chat.EMGroup), which no registry serves.
package com.easemob.chat;

public class EMGroup extends EMContact {
    private final String groupId;
    private String groupName;

    public EMGroup(String groupId, String groupName) {
        super(groupId);
        this.groupId = groupId;
        this.groupName = groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public synchronized String getGroupName() {
        return groupName;
    }

    synchronized void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
