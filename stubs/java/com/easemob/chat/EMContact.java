// Stand-in for the Easemob SDK 2.x (com.easemob.chat.EMContact), which no registry serves.
package com.easemob.chat;

public class EMContact {
    protected String username;

    public EMContact() {
    }

    public EMContact(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
