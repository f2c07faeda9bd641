/*
 * Holds one of the user's products in public fields, with no methods at all.
 */
package com.belrivel.app.domain;

import java.io.Serializable;

/**
 * 我的产品; passed whole to ChangeMyPro as a Serializable extra.
 */
public class MyProductBean implements Serializable {
	/**
	 * Every field is public and is read and written directly; no accessor guards or converts any
	 * of them.
	 */
	public String name;
	public String date;
	public String id;
	public String join;
	public String num;
	public String description;
	public String gg;
	public String picurl;
	public String sptitle;
	public String shipin;
	public String classname;
	public int qyone;
	public int ftvip;
	public int vipuser;
	/**
	 * check defaults to false, and nothing in this class resets it.
	 */
	public boolean check;
}
