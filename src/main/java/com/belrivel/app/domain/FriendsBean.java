/*
 * Holds one friend as a mutable bean, with a getter and setter for each field and no logic of its
 * own.
 */
package com.belrivel.app.domain;

/**
 * 好友
 */
public class FriendsBean {
	/**
	 * id and uid are separate ints; nothing here links them, and both read 0 until set.
	 */
	private int id;
	private int uid;
	private String nick;
	private String address;
	/**
	 * imgUrl and userpicx are independent strings; no setter derives one from the other.
	 */
	private String imgUrl;
	private String userpicx;
	private String mobile;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getUserpicx() {
		return userpicx;
	}

	public void setUserpicx(String userpicx) {
		this.userpicx = userpicx;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
