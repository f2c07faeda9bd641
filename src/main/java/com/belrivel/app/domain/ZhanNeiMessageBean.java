/*
 * Holds one in-site message: the sender's uid, nick, area and picture, the pid, content and time,
 * and uservip, ftvip and qyone. Every field is a string behind a plain getter and setter.
 */
package com.belrivel.app.domain;

/**
 * 站内消息
 */
public class ZhanNeiMessageBean {
	private String content;
	/**
	 * uid and pid are strings here, unlike the int ids in the other beans, so comparing them with
	 * those needs a parse and a null check.
	 */
	private String uid;
	private String pid;
	private String imgUrl;
	private String time;
	private String nick;
	private String area;
	/**
	 * uservip, ftvip and qyone are also strings here, not ints.
	 */
	private String uservip;
	private String ftvip;
	private String qyone;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getUservip() {
		return uservip;
	}

	public void setUservip(String uservip) {
		this.uservip = uservip;
	}

	public String getFtvip() {
		return ftvip;
	}

	public void setFtvip(String ftvip) {
		this.ftvip = ftvip;
	}

	public String getQyone() {
		return qyone;
	}

	public void setQyone(String qyone) {
		this.qyone = qyone;
	}
}
