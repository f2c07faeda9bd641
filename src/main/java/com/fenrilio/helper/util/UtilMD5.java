package com.fenrilio.helper.util;

import java.security.MessageDigest;

public class UtilMD5 {

	/**
	 * MD5 of the bytes as 32 lowercase hex digits; null if the digest is unavailable.
	 */
	public static String getMessageDigest(byte[] buffer) {
		try {
			byte[] md = MessageDigest.getInstance("MD5").digest(buffer);
			StringBuilder sb = new StringBuilder(md.length * 2);
			for (byte b : md) {
				sb.append(Character.forDigit((b >> 4) & 0xf, 16));
				sb.append(Character.forDigit(b & 0xf, 16));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
