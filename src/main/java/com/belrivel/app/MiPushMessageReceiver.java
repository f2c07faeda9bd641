/*
 * Turns Xiaomi push messages into unread flags in BaseApplication.basePreferences. When a
 * notification is tapped, it launches NavigationActivity carrying the message type. Arrival and
 * pass-through messages take the same path through markUnread.
 */
package com.belrivel.app;

import android.content.Context;
import android.content.Intent;

import com.belrivel.app.activity.NavigationActivity;
import com.belrivel.app.fragment.MessageFragment;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

/**
 * 小米推送接收: 推送的附加字段 type (1-7) 是消息类型.
 * 消息到达时设置消息界面对应入口的未读标记; 点击通知时打开NavigationActivity, 由messageDistribute按type分发.
 */
public class MiPushMessageReceiver extends PushMessageReceiver {

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        // A message with no "type" extra gives null, which markUnread ignores.
        markUnread(message.getExtra().get("type"));
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        markUnread(message.getExtra().get("type"));
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        String type = message.getExtra().get("type");
        if (type == null) {
            return;
        }
        // CLEAR_TOP replaces a running NavigationActivity, whose onCreate then reads the type.
        Intent intent = new Intent(context, NavigationActivity.class);
        intent.putExtra("type", type);
        // NEW_TASK is required because a receiver's context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    private void markUnread(String type) {
        if (type == null) {
            return;
        }
        BasePreferences preferences = BaseApplication.basePreferences;
        switch (type) {
            //新好友邀请, 好友邀请被同意
            case "1":
            case "2":
                preferences.setISHAVENEWFRIEND("1");
                break;
            //有人申请加入我的圈
            case "3":
                preferences.setISHAVEAPPLY("1");
                preferences.setISHAVEAPPLYTOME("1");
                break;
            //我的入圈申请有回复
            case "4":
                preferences.setISHAVEAPPLY("1");
                preferences.setISHAVEMYAPPLY("1");
                break;
            // Types 5 to 7 each set only their own flag, unlike 3 and 4, which also set
            // ISHAVEAPPLY.
            case "5":
                preferences.setISHAVESYSTEMMESSAGE("1");
                break;
            case "6":
                preferences.setISHAVEREMARKREVIEW("1");
                break;
            case "7":
                preferences.setISHAVEREPORTREVIEW("1");
                break;
            // An unknown type sets nothing and returns before the refresh below.
            default:
                return;
        }
        // The message screen is refreshed only if it has an instance; otherwise only the stored
        // flags change.
        if (MessageFragment.getINSTANCE() != null) {
            MessageFragment.getINSTANCE().onRefresh();
        }
    }
}
