/*
 * Mutable holder for one row of a user-info list. It keeps an image URL, title, id, time,
 * introduction, three counts, several int flags and a second picture path. Every field is reached
 * through a plain getter and setter with no checks or conversion.
 */
package com.belrivel.app.domain;

public class UserInfoListViewBean {
	//图片地址
	private String imgUrl;
	//标题
	private String title;
	//id
	private String id;
	//时间
	private String time;
	private String introduce;
	//加入数
	private String join_num;
	//点赞
	private String zan_num;
	//委托人数
	private String rongliang_num;
	//是否是VIP用户
	private int vipuser;
	/**
	 * ftvip and qyone are plain ints with no meaning given in this class.
	 */
	private int ftvip;
	private int qyone;
	private String picurlx;
	//是否点赞
	private int Userzan;
	//是否加入
	private int Userjr;
	
	
	
	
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
	public String getPicurlx() {
		return picurlx;
	}
	public void setPicurlx(String picurlx) {
		this.picurlx = picurlx;
	}
	public int getUserzan() {
		return Userzan;
	}
	public void setUserzan(int userzan) {
		// The field name starts with a capital letter and so differs from the parameter, which is
		// why no this. qualifier is needed.
		Userzan = userzan;
	}
	public int getUserjr() {
		return Userjr;
	}
	public void setUserjr(int userjr) {
		Userjr = userjr;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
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
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public String getIntroduce() {
		return introduce;
	}
	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}
	public String getJoin_num() {
		return join_num;
	}
	public void setJoin_num(String join_num) {
		this.join_num = join_num;
	}
	public String getRongliang_num() {
		return rongliang_num;
	}
	public void setRongliang_num(String rongliang_num) {
		this.rongliang_num = rongliang_num;
	}
	public String getZan_num() {
		return zan_num;
	}
	public void setZan_num(String zan_num) {
		this.zan_num = zan_num;
	}
	
	
}
