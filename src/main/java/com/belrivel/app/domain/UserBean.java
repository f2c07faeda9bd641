/*
 * Mutable holder for a user record with no logic of its own. It keeps an int uid, several string
 * fields, an int sex and an int vipuser, read and written only through plain getters and setters.
 * Nothing is validated and no defaults are set, so unset fields read as Java's 0 for ints and null
 * for strings.
 */
package com.belrivel.app.domain;

public class UserBean {
	private int uid;
	private String cnname;
	private String upic;
	private String szd;
	private int sex;
	private String userpicx;
	private String mobile;
	
	/**
	 * Kept as an int rather than a boolean; this class gives no meaning to its values.
	 */
	private int vipuser;
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getUserpicx() {
		return userpicx;
	}
	public void setUserpicx(String userpicx) {
		this.userpicx = userpicx;
	}
	
	public int getUid() {
		return uid;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	public String getCnname() {
		return cnname;
	}
	public void setCnname(String cnname) {
		this.cnname = cnname;
	}
	public String getUpic() {
		return upic;
	}
	public void setUpic(String upic) {
		this.upic = upic;
	}
	public String getSzd() {
		return szd;
	}
	public void setSzd(String szd) {
		this.szd = szd;
	}
	public int getSex() {
		return sex;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public int getVipuser() {
		return vipuser;
	}
	public void setVipuser(int vipuser) {
		this.vipuser = vipuser;
	}
	
	
	
}
