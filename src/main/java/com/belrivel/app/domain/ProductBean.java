/*
 * Holds one product list item: its ids, the poster's nick, address and mobile, picture strings,
 * counts and int fields, with a getter and setter for most of them. classname, jianjie and
 * touxiangimgUrl have only setters, so values put there cannot be read back through this class. No
 * method validates or converts anything.
 */
package com.belrivel.app.domain;

/**
 * 产品列表项
 */
public class ProductBean {
	/**
	 * id and uid are independent ints, and both read 0 until set.
	 */
	private int id;
	private int uid;
	/**
	 * vipuser, userjr, userzan, ftvip and qyone are ints that default to 0; this class gives them
	 * no range or meaning.
	 */
	private int vipuser;
	private int userjr;
	private int userzan;
	private int ftvip;
	private int qyone;
	private String imgUrl;
	private String classname;
	private String title;
	/**
	 * join_num, zan_num and rongliang_num are counts held as strings, so a caller that wants
	 * arithmetic must parse them and handle null or non-numeric text itself.
	 */
	private String join_num;
	private String zan_num;
	private String rongliang_num;
	private String jianjie;
	/**
	 * time is kept as an unparsed string.
	 */
	private String time;
	private String touxiangimgUrl;
	private String nick;
	private String address;
	private String mobile;
	/**
	 * upicx, userpicx and userpicz are separate strings, each with its own getter and setter; none
	 * is derived from another.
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

	public int getVipuser() {
		return vipuser;
	}

	public void setVipuser(int vipuser) {
		this.vipuser = vipuser;
	}

	public int getUserjr() {
		return userjr;
	}

	public void setUserjr(int userjr) {
		this.userjr = userjr;
	}

	public int getUserzan() {
		return userzan;
	}

	public void setUserzan(int userzan) {
		this.userzan = userzan;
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

	public void setClassname(String classname) {
		this.classname = classname;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getJoin_num() {
		return join_num;
	}

	public void setJoin_num(String join_num) {
		this.join_num = join_num;
	}

	public String getZan_num() {
		return zan_num;
	}

	public void setZan_num(String zan_num) {
		this.zan_num = zan_num;
	}

	public String getRongliang_num() {
		return rongliang_num;
	}

	public void setRongliang_num(String rongliang_num) {
		this.rongliang_num = rongliang_num;
	}

	public void setJianjie(String jianjie) {
		this.jianjie = jianjie;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTouxiangimgUrl(String touxiangimgUrl) {
		this.touxiangimgUrl = touxiangimgUrl;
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

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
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
