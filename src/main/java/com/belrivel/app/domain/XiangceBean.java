/*
 * Holds one picture of a product album: its name, picx, date, imgUrl, album id and three booleans,
 * each with a getter and setter, and an id that has only a getter.
 */
package com.belrivel.app.domain;

/**
 * 产品组图的一张图片
 */
public class XiangceBean {
	private String name;
	private String picx;
	private String date;
	private String imgUrl;
	private String xiangce_id;
	/**
	 * change, flag and flag1 all start false, and this class ties no behaviour to them.
	 */
	private boolean change;
	private boolean flag;
	private boolean flag1;
	/**
	 * id has no setter, so outside reflection it reads 0.
	 */
	private int id;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPicx() {
		return picx;
	}

	public void setPicx(String picx) {
		this.picx = picx;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getXiangce_id() {
		return xiangce_id;
	}

	public void setXiangce_id(String xiangce_id) {
		this.xiangce_id = xiangce_id;
	}

	public boolean isChange() {
		return change;
	}

	public void setChange(boolean change) {
		this.change = change;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public boolean isFlag1() {
		return flag1;
	}

	public void setFlag1(boolean flag1) {
		this.flag1 = flag1;
	}

	public int getId() {
		return id;
	}
}
