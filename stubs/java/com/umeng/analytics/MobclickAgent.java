/*
 * Stand-in for Umeng analytics (com.umeng.analytics). The served com.umeng.umsdk:common fails to load
 * on the JVM (VerifyError in MobclickAgent). Analytics gets a plain stand-in: page sessions are
 * logged and sent nowhere.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    public static void onResume(Context context) {
        if (context != null) {
            Log.d("MobclickAgent", "resume " + context.getClass().getName());
        }
    }

    public static void onPause(Context context) {
        if (context != null) {
            Log.d("MobclickAgent", "pause " + context.getClass().getName());
        }
    }
}
