// Stand-in for the Easemob SDK 2.x (com.easemob.chat.EMGroupManager), which no registry serves.
// Plain and in memory: the public groups on the "server" and the ones this user has joined.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {
    private static final EMGroupManager instance = new EMGroupManager();

    private final Map<String, EMGroup> publicGroups = new LinkedHashMap<>();
    private final Map<String, EMGroup> joined = new LinkedHashMap<>();

    public static EMGroupManager getInstance() {
        return instance;
    }

    /** A joined group, or null. */
    public synchronized EMGroup getGroup(String groupId) {
        return joined.get(groupId);
    }

    public synchronized List<EMGroup> getAllGroups() {
        return new ArrayList<>(joined.values());
    }

    /**
     * The list comes from this in-memory map, whereas the SDK fetches the public groups from the
     * Easemob server over the network.
     */
    public synchronized List<EMGroupInfo> getAllPublicGroupsFromServer() throws EaseMobException {
        List<EMGroupInfo> list = new ArrayList<>();
        for (EMGroup group : publicGroups.values()) {
            list.add(new EMGroupInfo(group.getGroupId(), group.getGroupName()));
        }
        return list;
    }

    /**
     * This only looks the group up in the in-memory public groups; the SDK sends the join request
     * to the server.
     */
    public synchronized void joinGroup(String groupId) throws EaseMobException {
        joined.put(groupId, existing(groupId));
    }

    public synchronized void exitFromGroup(String groupId) throws EaseMobException {
        if (joined.remove(groupId) == null) {
            throw new EaseMobException("not a member of group " + groupId);
        }
        EMChatManager.getInstance().deleteConversation(groupId);
    }

    /** The owner leaves and the group is gone for everyone. */
    public synchronized void exitAndDeleteGroup(String groupId) throws EaseMobException {
        existing(groupId);
        publicGroups.remove(groupId);
        joined.remove(groupId);
        EMChatManager.getInstance().deleteConversation(groupId);
    }

    public synchronized void changeGroupName(String groupId, String groupName) throws EaseMobException {
        existing(groupId).setGroupName(groupName);
    }

    private EMGroup existing(String groupId) throws EaseMobException {
        EMGroup group = publicGroups.get(groupId);
        if (group == null) {
            throw new EaseMobException("group " + groupId + " does not exist");
        }
        return group;
    }
}
