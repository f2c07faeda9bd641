/*
 * Stand-in for Xiaomi MiPush (com.xiaomi.mipush.sdk), which no registry serves: the client calls the
 * app makes. Registration and the alias set are kept in the app's SharedPreferences ("mipush"), the
 * results go to the app's PushMessageReceiver as command messages, and MiPushDeviceService uses both
 * to decide which messages reach this device. Nothing is sent anywhere.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public abstract class MiPushClient {

    public static final String COMMAND_REGISTER = "register";
    public static final String COMMAND_SET_ALIAS = "set-alias";
    public static final String COMMAND_UNSET_ALIAS = "unset-alias";

    private static final String PREFS = "mipush";
    private static final String KEY_APP_ID = "app_id";
    private static final String KEY_REG_ID = "reg_id";
    private static final String KEY_ALIASES = "aliases";

    /** Registers this device for the app; the same app id keeps its regId. */
    public static void registerPush(Context context, String appId, String appKey) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            throw new IllegalArgumentException("param appId or appKey is empty");
        }
        SharedPreferences prefs = prefs(context);
        String regId = prefs.getString(KEY_REG_ID, null);
        if (regId == null || !appId.equals(prefs.getString(KEY_APP_ID, null))) {
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_APP_ID, appId).putString(KEY_REG_ID, regId).remove(KEY_ALIASES).apply();
        }
        sendResult(context, COMMAND_REGISTER, regId);
    }

    public static void setAlias(Context context, String alias, String category) {
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        Set<String> aliases = getAliases(context);
        aliases.add(alias);
        prefs(context).edit().putStringSet(KEY_ALIASES, aliases).apply();
        sendResult(context, COMMAND_SET_ALIAS, alias);
    }

    public static void unsetAlias(Context context, String alias, String category) {
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        Set<String> aliases = getAliases(context);
        aliases.remove(alias);
        prefs(context).edit().putStringSet(KEY_ALIASES, aliases).apply();
        sendResult(context, COMMAND_UNSET_ALIAS, alias);
    }

    static String getRegId(Context context) {
        return prefs(context).getString(KEY_REG_ID, null);
    }

    static Set<String> getAliases(Context context) {
        return new HashSet<>(prefs(context).getStringSet(KEY_ALIASES, new HashSet<String>()));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The command result reaches the receiver later on the main looper, as the service's reply would. */
    private static void sendResult(Context context, String command, String argument) {
        final Context app = context.getApplicationContext();
        final Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_COMMAND,
                        new MiPushCommandMessage(command, 0, null, Arrays.asList(argument)));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                app.sendBroadcast(intent);
            }
        });
    }
}
