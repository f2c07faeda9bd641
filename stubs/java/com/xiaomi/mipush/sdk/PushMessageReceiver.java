/*
 * Stand-in for Xiaomi MiPush (com.xiaomi.mipush.sdk), which no registry serves: the base class of the
 * app's push receiver. The app declares its subclass in the manifest for the actions
 * com.xiaomi.mipush.RECEIVE_MESSAGE and com.xiaomi.mipush.MESSAGE_ARRIVED; MiPushDeviceService and
 * MiPushClient send those broadcasts, and onReceive hands each to the matching method.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String ACTION_MESSAGE_ARRIVED = "com.xiaomi.mipush.MESSAGE_ARRIVED";
    static final String EXTRA_MESSAGE = "mipush_message";
    static final String EXTRA_COMMAND = "mipush_command";

    @Override
    public final void onReceive(Context context, Intent intent) {
        Object command = intent.getSerializableExtra(EXTRA_COMMAND);
        if (command instanceof MiPushCommandMessage) {
            MiPushCommandMessage result = (MiPushCommandMessage) command;
            if (MiPushClient.COMMAND_REGISTER.equals(result.getCommand())) {
                onReceiveRegisterResult(context, result);
            }
            onCommandResult(context, result);
            return;
        }
        Object payload = intent.getSerializableExtra(EXTRA_MESSAGE);
        if (!(payload instanceof MiPushMessage)) {
            return;
        }
        MiPushMessage message = (MiPushMessage) payload;
        if (ACTION_MESSAGE_ARRIVED.equals(intent.getAction())) {
            onNotificationMessageArrived(context, message);
        } else if (message.isNotified()) {
            onNotificationMessageClicked(context, message);
        } else {
            onReceivePassThroughMessage(context, message);
        }
    }

    /** A pass-through message (passThrough 1). */
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    /** The user tapped the notification of a message. */
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    /** A notification message was shown. */
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
