/*
 * Holds one system message's content, title, time and id, plus the open flag, each with a plain
 * getter and setter.
 */
package com.belrivel.app.domain;

/**
 * 系统消息; open 表示列表中是否展开
 */
public class XiTongMessageBean {
	private String content;
	private String title;
	private String time;
	private int id;
	/**
	 * open defaults to false, so each new message starts collapsed until setOpen(true) is called.
	 */
	private boolean open;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}
}
