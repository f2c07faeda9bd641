/*
 * Stand-in for Xiaomi MiPush (com.xiaomi.mipush.sdk), which no registry serves: one push message as
 * the device's push service hands it to the app's PushMessageReceiver.
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MiPushMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private String messageId;
    private String content;
    private String title;
    private String description;
    private String alias;
    private String category;
    private int passThrough;
    private int notifyId;
    private boolean isNotified;
    private HashMap<String, String> extra = new HashMap<>();

    public String getMessageId() { return messageId; }
    public void setMessageId(String messageId) { this.messageId = messageId; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    /** The alias the message was sent to; null when it was sent to every device of the app. */
    public String getAlias() { return alias; }
    public void setAlias(String alias) { this.alias = alias; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    /** 1: handed to the app silently (pass-through); 0: shown as a notification first. */
    public int getPassThrough() { return passThrough; }
    public void setPassThrough(int passThrough) { this.passThrough = passThrough; }
    public int getNotifyId() { return notifyId; }
    public void setNotifyId(int notifyId) { this.notifyId = notifyId; }
    public boolean isNotified() { return isNotified; }
    public void setNotified(boolean notified) { isNotified = notified; }
    public Map<String, String> getExtra() { return extra; }
    public void setExtra(Map<String, String> extra) { this.extra = extra == null ? new HashMap<String, String>() : new HashMap<>(extra); }
}
