/*
 * Holds one product the user has joined: the poster's uid, nick and imgUrl, the area, time and
 * content, and the int fields vipuser, ftvip and qyone, each behind a plain getter and setter.
 */
package com.belrivel.app.domain;

/**
 * 我加入的产品
 */
public class MyJoinBean {
	private int uid;
	private int id;
	/**
	 * vipuser, ftvip and qyone are ints that default to 0; this class gives them no meaning or
	 * range check.
	 */
	private int vipuser;
	private int ftvip;
	private int qyone;
	private String area;
	private String imgUrl;
	private String nick;
	/**
	 * time is kept as a string and is not parsed.
	 */
	private String time;
	private String content;

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getVipuser() {
		return vipuser;
	}

	public void setVipuser(int vipuser) {
		this.vipuser = vipuser;
	}

	public int getFtvip() {
		return ftvip;
	}

	public void setFtvip(int ftvip) {
		this.ftvip = ftvip;
	}

	public int getQyone() {
		return qyone;
	}

	public void setQyone(int qyone) {
		this.qyone = qyone;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
