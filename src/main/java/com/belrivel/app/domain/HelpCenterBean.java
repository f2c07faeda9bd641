/*
 * Plain data holder for one help-center entry: id, title and contents.
 */
package com.belrivel.app.domain;

/**
 * 帮助中心
 */
public class HelpCenterBean {
	public String id;
	public String title;
	public String contents;
}
