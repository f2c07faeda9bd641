/*
 * Holds one region as a pair of name and code strings, each with a plain getter and setter.
 */
package com.belrivel.app.domain;

/**
 * 区域（省/市）
 */
public class QuyuBean {
	private String name;
	private String code;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
