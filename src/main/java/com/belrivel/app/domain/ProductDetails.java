/*
 * Holds one home-page product: its ids, the int fields vip, ftvip and qyone, and strings for
 * title, cnname, mobile, szd and pictures. Each sits behind a plain getter and setter, except
 * userpic, which has only a setter.
 */
package com.belrivel.app.domain;

/**
 * 首页产品
 */
public class ProductDetails {
	private int id;
	private int uid;
	/**
	 * vip, ftvip and qyone are ints that default to 0, with no range check.
	 */
	private int vip;
	private int ftvip;
	private int qyone;
	private String imgUrl;
	private String cnname;
	private String mobile;
	/**
	 * userpic has a setter but no getter, so what is stored here cannot be read back through this
	 * class.
	 */
	private String userpic;
	private String szd;
	private String title;
	/**
	 * upicx, userpicx and userpicz are three independent strings.
	 */
	private String upicx;
	private String userpicx;
	private String userpicz;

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

	public int getVip() {
		return vip;
	}

	public void setVip(int vip) {
		this.vip = vip;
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

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getCnname() {
		return cnname;
	}

	public void setCnname(String cnname) {
		this.cnname = cnname;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setUserpic(String userpic) {
		this.userpic = userpic;
	}

	public String getSzd() {
		return szd;
	}

	public void setSzd(String szd) {
		this.szd = szd;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUpicx() {
		return upicx;
	}

	public void setUpicx(String upicx) {
		this.upicx = upicx;
	}

	public String getUserpicx() {
		return userpicx;
	}

	public void setUserpicx(String userpicx) {
		this.userpicx = userpicx;
	}

	public String getUserpicz() {
		return userpicz;
	}

	public void setUserpicz(String userpicz) {
		this.userpicz = userpicz;
	}
}
