// Stand-in for the Easemob SDK 2.x (com.easemob.chat.EMGroupInfo), which no registry serves.
// An entry of the public group list.
package com.easemob.chat;

public class EMGroupInfo {
    private final String groupId;
    private final String groupName;

    public EMGroupInfo(String groupId, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }
}
