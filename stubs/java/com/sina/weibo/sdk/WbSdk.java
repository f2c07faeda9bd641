/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk): SDK set-up. The served
 * io.github.sinaweibosdk:core has another API (no WbSdk) and native code for Arm only; Weibo is a
 * sign-in/share service, so this only keeps the registration for the share code to read.
 */
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {
    private static AuthInfo authInfo;

    public static void install(Context context, AuthInfo info) {
        if (info == null || info.getAppKey() == null || info.getAppKey().isEmpty()) {
            throw new IllegalArgumentException("Weibo AuthInfo needs an app key");
        }
        authInfo = info;
    }

    /** The AuthInfo given to install(), or null before it. */
    public static AuthInfo getAuthInfo() {
        return authInfo;
    }
}
