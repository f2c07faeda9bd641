/*
 * Declares the app-defined permission string for receiving MiPush messages.
 */
package com.belrivel.app;

/**
 * 权限
 */

public final class Manifest {
    public static final class permission {
        /**
         * 小米推送
         */
        public static final String MIPUSH_RECEIVE = "com.belrivel.app.permission.MIPUSH_RECEIVE";
    }
}
