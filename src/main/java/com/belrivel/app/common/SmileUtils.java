/*
 * Turns emoticon codes in text into inline pictures. getSmiledText scans with a pattern for
 * bracketed e-numbers, keeps only those containsKey accepts, looks each up as a drawable resource
 * by name, and covers the code with an ImageSpan; containsKey can also be called alone to test one
 * code.
 */
package com.belrivel.app.common;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情.
 * Emoticon codes e1 ... e79 ("[e1]" ... "[e79]") stand in text for the drawables of the same
 * name. The comment screen reads these fields by reflection, so their names must stay.
 */
public class SmileUtils {
	/**
	 * Each constant's value is its own name in square brackets, from e1 through e79 with no gaps.
	 */
	public static final String e1 = "[e1]";
	public static final String e2 = "[e2]";
	public static final String e3 = "[e3]";
	public static final String e4 = "[e4]";
	public static final String e5 = "[e5]";
	public static final String e6 = "[e6]";
	public static final String e7 = "[e7]";
	public static final String e8 = "[e8]";
	public static final String e9 = "[e9]";
	public static final String e10 = "[e10]";
	public static final String e11 = "[e11]";
	public static final String e12 = "[e12]";
	public static final String e13 = "[e13]";
	public static final String e14 = "[e14]";
	public static final String e15 = "[e15]";
	public static final String e16 = "[e16]";
	public static final String e17 = "[e17]";
	public static final String e18 = "[e18]";
	public static final String e19 = "[e19]";
	public static final String e20 = "[e20]";
	public static final String e21 = "[e21]";
	public static final String e22 = "[e22]";
	public static final String e23 = "[e23]";
	public static final String e24 = "[e24]";
	public static final String e25 = "[e25]";
	public static final String e26 = "[e26]";
	public static final String e27 = "[e27]";
	public static final String e28 = "[e28]";
	public static final String e29 = "[e29]";
	public static final String e30 = "[e30]";
	public static final String e31 = "[e31]";
	public static final String e32 = "[e32]";
	public static final String e33 = "[e33]";
	public static final String e34 = "[e34]";
	public static final String e35 = "[e35]";
	public static final String e36 = "[e36]";
	public static final String e37 = "[e37]";
	public static final String e38 = "[e38]";
	public static final String e39 = "[e39]";
	public static final String e40 = "[e40]";
	public static final String e41 = "[e41]";
	public static final String e42 = "[e42]";
	public static final String e43 = "[e43]";
	public static final String e44 = "[e44]";
	public static final String e45 = "[e45]";
	public static final String e46 = "[e46]";
	public static final String e47 = "[e47]";
	public static final String e48 = "[e48]";
	public static final String e49 = "[e49]";
	public static final String e50 = "[e50]";
	public static final String e51 = "[e51]";
	public static final String e52 = "[e52]";
	public static final String e53 = "[e53]";
	public static final String e54 = "[e54]";
	public static final String e55 = "[e55]";
	public static final String e56 = "[e56]";
	public static final String e57 = "[e57]";
	public static final String e58 = "[e58]";
	public static final String e59 = "[e59]";
	public static final String e60 = "[e60]";
	public static final String e61 = "[e61]";
	public static final String e62 = "[e62]";
	public static final String e63 = "[e63]";
	public static final String e64 = "[e64]";
	public static final String e65 = "[e65]";
	public static final String e66 = "[e66]";
	public static final String e67 = "[e67]";
	public static final String e68 = "[e68]";
	public static final String e69 = "[e69]";
	public static final String e70 = "[e70]";
	public static final String e71 = "[e71]";
	public static final String e72 = "[e72]";
	public static final String e73 = "[e73]";
	public static final String e74 = "[e74]";
	public static final String e75 = "[e75]";
	public static final String e76 = "[e76]";
	public static final String e77 = "[e77]";
	public static final String e78 = "[e78]";
	public static final String e79 = "[e79]";

	/**
	 * Matches one or two digits, so [e100] is never found, while [e0] and [e05] match here and are
	 * rejected later by containsKey.
	 */
	private static final Pattern CODE = Pattern.compile("\\[e(\\d{1,2})\\]");
	/**
	 * Shared factory that wraps the input as a Spannable so spans can be set on it.
	 */
	private static final Spannable.Factory spannableFactory = Spannable.Factory.getInstance();

	/**
	 * Returns the text with each emoticon code shown as its picture. A code whose drawable is
	 * missing stays as text.
	 */
	public static Spannable getSmiledText(Context context, CharSequence text) {
		// Null input yields an empty Spannable rather than an exception.
		Spannable spannable = spannableFactory.newSpannable(text == null ? "" : text);
		Matcher matcher = CODE.matcher(spannable);
		while (matcher.find()) {
			// Skips codes outside e1 to e79, such as [e80], and zero-padded forms like [e07].
			if (!containsKey(matcher.group())) {
				continue;
			}
			// The resource name is e plus the digits as written; containsKey has ruled out leading
			// zeros, so [e7] looks up e7.
			int resId = context.getResources().getIdentifier("e" + matcher.group(1), "drawable",
					context.getPackageName());
			// getIdentifier returns 0 when no such drawable exists; the code then stays plain
			// text.
			if (resId != 0) {
				// Each span covers exactly the bracketed code, so the picture replaces those
				// characters on screen.
				spannable.setSpan(new ImageSpan(context, resId), matcher.start(), matcher.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}

	/**
	 * True when key is one of the emoticon codes.
	 */
	public static boolean containsKey(String key) {
		// Null is no code, not an error.
		if (key == null) {
			return false;
		}
		Matcher matcher = CODE.matcher(key);
		// matches() needs the whole key to be a code; text around it, as in "a[e1]", fails.
		if (!matcher.matches()) {
			return false;
		}
		// Cannot overflow or fail: the group is one or two digits.
		int n = Integer.parseInt(matcher.group(1));
		// The string check rejects leading zeros: [e05] parses to 5, rebuilds as [e5], and
		// differs.
		return n >= 1 && n <= 79 && key.equals("[e" + n + "]");
	}
}
