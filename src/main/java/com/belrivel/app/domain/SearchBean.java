/*
 * Holds one search-history entry of strings; s_id has only a getter, so outside reflection it
 * always reads null.
 */
package com.belrivel.app.domain;

/**
 * 搜索记录
 */
public class SearchBean {
	private String s_id;
	private String s_name;
	private String type;

	public String getS_id() {
		return s_id;
	}

	public String getS_name() {
		return s_name;
	}

	public void setS_name(String s_name) {
		this.s_name = s_name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
