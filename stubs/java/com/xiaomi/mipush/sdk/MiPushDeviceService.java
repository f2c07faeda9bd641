/*
 * Stand-in for the device side of Xiaomi MiPush (the system push service; not served by any registry).
 * A run or test hands a message to deliver(), as Xiaomi's server would send it to this device: it
 * reaches the app only once MiPushClient.registerPush has run, and a message sent to an alias only
 * while that alias is set. A pass-through message goes straight to the app's PushMessageReceiver; a
 * notification message is posted to the NotificationManager (the receiver's
 * onNotificationMessageArrived is called), and sending the notification's contentIntent, as a tap
 * would, calls onNotificationMessageClicked.
 */
package com.xiaomi.mipush.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public final class MiPushDeviceService {

    private static final String CHANNEL_ID = "mipush";

    private MiPushDeviceService() {
    }

    /** Returns false when the message does not reach this app (not registered, or alias not set). */
    public static boolean deliver(Context context, MiPushMessage message) {
        Context app = context.getApplicationContext();
        if (MiPushClient.getRegId(app) == null) {
            return false;
        }
        if (message.getAlias() != null && !MiPushClient.getAliases(app).contains(message.getAlias())) {
            return false;
        }
        if (message.getPassThrough() == 1) {
            message.setNotified(false);
            app.sendBroadcast(intent(app, PushMessageReceiver.ACTION_RECEIVE_MESSAGE, message));
            return true;
        }
        message.setNotified(true);
        notify(app, message);
        app.sendBroadcast(intent(app, PushMessageReceiver.ACTION_MESSAGE_ARRIVED, message));
        return true;
    }

    private static Intent intent(Context app, String action, MiPushMessage message) {
        return new Intent(action).setPackage(app.getPackageName()).putExtra(PushMessageReceiver.EXTRA_MESSAGE, message);
    }

    private static void notify(Context app, MiPushMessage message) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        PendingIntent click = PendingIntent.getBroadcast(app, message.getNotifyId(),
                intent(app, PushMessageReceiver.ACTION_RECEIVE_MESSAGE, message),
                PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0));
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(app, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(app);
        }
        int icon = app.getApplicationInfo().icon != 0 ? app.getApplicationInfo().icon : android.R.drawable.stat_notify_chat;
        builder.setSmallIcon(icon)
                .setContentTitle(message.getTitle())
                .setContentText(message.getDescription())
                .setContentIntent(click)
                .setAutoCancel(true);
        manager.notify(message.getNotifyId(), builder.build());
    }
}
