/*
 * Holds one reply to a comment as a mutable bean; PinglunBean keeps a list of these as its
 * replies.
 */
package com.belrivel.app.domain;

/**
 * 评论的回复
 */
public class HuiFuBean {
	/**
	 * id and touxiangUrl have setters but no getters, so values stored in them cannot be read back
	 * through this class.
	 */
	private int id;
	private int uid;
	private String address;
	/**
	 * date stays a plain string; no format is checked.
	 */
	private String date;
	private String nick;
	private String touxiangUrl;
	private String content;
	private String userpicx;

	public void setId(int id) {
		this.id = id;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setTouxiangUrl(String touxiangUrl) {
		this.touxiangUrl = touxiangUrl;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUserpicx() {
		return userpicx;
	}

	public void setUserpicx(String userpicx) {
		this.userpicx = userpicx;
	}
}
