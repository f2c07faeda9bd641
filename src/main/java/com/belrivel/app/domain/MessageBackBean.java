/*
 * Plain data holder for one message reply: date, reply, id, title, uid.
 */
package com.belrivel.app.domain;

/**
 * 消息返回实体
 */
public class MessageBackBean {
	public String date;
	public String reply;
	public String id;
	public String title;
	public int uid;
}
