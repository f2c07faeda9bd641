/*
 * Holds one friend-album entry: the owner's nick and uid and an image URL, each with a plain
 * getter and setter.
 */
package com.belrivel.app.domain;

/**
 * 好友相册
 */
public class GalleryBean {
	private String nick;
	private String imgUrl;
	private int uid;

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}
}
