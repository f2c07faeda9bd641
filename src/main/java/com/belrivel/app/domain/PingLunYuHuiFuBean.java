/*
 * Holds one comment-or-reply notice: its id and pid ints and its content, title and time strings,
 * each with a getter and setter.
 */
package com.belrivel.app.domain;

/**
 * 评论与回复消息
 */
public class PingLunYuHuiFuBean {
	private int id;
	/**
	 * pid is stored next to id, and no link between the two is checked.
	 */
	private int pid;
	private String content;
	private String title;
	private String time;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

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
}
