/*
 * Holds a single text value for a sub-tool entry.
 */
package com.belrivel.app.domain;

public class SubtoolBean {
	public String subtool_text;
}
