/*
 * Shows the text as a new short toast on each call.
 */
package com.fenrilio.helper.util;

import android.content.Context;
import android.widget.Toast;

public class UtilToast {

	public static void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
