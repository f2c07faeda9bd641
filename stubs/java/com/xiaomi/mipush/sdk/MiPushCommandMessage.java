/*
 * Stand-in for Xiaomi MiPush (com.xiaomi.mipush.sdk), which no registry serves: the result of a
 * client command (register, set-alias, unset-alias) as the receiver gets it.
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MiPushCommandMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String command;
    private final long resultCode;
    private final String reason;
    private final ArrayList<String> commandArguments;

    MiPushCommandMessage(String command, long resultCode, String reason, List<String> arguments) {
        this.command = command;
        this.resultCode = resultCode;
        this.reason = reason;
        this.commandArguments = new ArrayList<>(arguments);
    }

    public String getCommand() { return command; }
    /** 0 on success. */
    public long getResultCode() { return resultCode; }
    public String getReason() { return reason; }
    public List<String> getCommandArguments() { return commandArguments; }
}
