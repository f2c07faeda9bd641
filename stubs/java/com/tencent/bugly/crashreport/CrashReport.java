/*
 * Stand-in for Tencent Bugly (com.tencent.bugly.crashreport). The served crashreport 4.1.9.3 installs
 * its own crash handler and threads that end the test JVM when any background thread throws, and it
 * reports to Bugly's server; a crash-report service gets a plain stand-in that reports nothing.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        Log.i("CrashReport", "crash reporting not sent anywhere (app id " + appId + ", debug " + isDebug + ")");
    }
}
