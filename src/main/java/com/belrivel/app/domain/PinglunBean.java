/*
 * Holds one product comment with its author, text, pictures and a live list of replies. Most
 * fields have a getter and setter, but touxiangUrl, imgUrl and userpic only have setters.
 */
package com.belrivel.app.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品评论; huis 是这条评论的回复
 */
public class PinglunBean {
	private int id;
	private int uid;
	private String address;
	private String content;
	private String date;
	private String nick;
	/**
	 * touxiangUrl and imgUrl have setters only, so what is stored there cannot be read back
	 * through this class.
	 */
	private String touxiangUrl;
	private String imgUrl;
	private String userpicx;
	private String conpicx;
	private String conpic;
	private String userpic;
	/**
	 * The list starts empty, never null, and has no setter; getHuis returns this same list, so
	 * callers add replies to it directly.
	 */
	private List<HuiFuBean> huis = new ArrayList<HuiFuBean>();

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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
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

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getUserpicx() {
		return userpicx;
	}

	public void setUserpicx(String userpicx) {
		this.userpicx = userpicx;
	}

	public String getConpicx() {
		return conpicx;
	}

	public void setConpicx(String conpicx) {
		this.conpicx = conpicx;
	}

	public String getConpic() {
		return conpic;
	}

	public void setConpic(String conpic) {
		this.conpic = conpic;
	}

	public void setUserpic(String userpic) {
		this.userpic = userpic;
	}

	public List<HuiFuBean> getHuis() {
		return huis;
	}
}
