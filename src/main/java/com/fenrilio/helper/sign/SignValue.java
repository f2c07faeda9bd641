/*
 * Expected signature value carried by the Sign annotations that SignHelper verifies.
 */
package com.fenrilio.helper.sign;

public class SignValue {
	/**
	 * 标示
	 */
	public static final String value = "355b7511cc86028a0769e7240d468af5";
}
