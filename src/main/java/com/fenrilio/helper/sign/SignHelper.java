/*
 * Checks that a class's Sign annotation value equals the UtilMD5 digest of its SignKey annotation
 * value, a dot and the app's package name; any exception, such as a missing annotation, yields
 * false.
 */
package com.fenrilio.helper.sign;

import android.content.Context;

import com.fenrilio.helper.util.UtilMD5;

public class SignHelper {
	public static boolean sign(Context context, Object sign) {
		boolean result = false;
		Sign s = sign.getClass().getAnnotation(Sign.class);
		try {
			result = s.value().equals(
					UtilMD5.getMessageDigest((sign.getClass().getAnnotation(SignKey.class).value() + "."
							+ context.getPackageManager()
									.getPackageInfo(context.getPackageName(),
											0).packageName)
							.getBytes()));
		} catch (Exception e) {
		}
		return result;
	}
}
