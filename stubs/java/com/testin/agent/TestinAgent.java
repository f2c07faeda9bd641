/*
 * Stand-in for the Testin agent (com.testin.agent), which no registry serves. A testing/analytics
 * service gets a plain stand-in: lifecycle events are logged and sent nowhere.
 */
package com.testin.agent;

import android.content.Context;
import android.util.Log;

public class TestinAgent {

    public static void onResume(Context context) {
        if (context != null) {
            Log.d("TestinAgent", "resume " + context.getClass().getName());
        }
    }

    public static void onStop(Context context) {
        if (context != null) {
            Log.d("TestinAgent", "stop " + context.getClass().getName());
        }
    }
}
