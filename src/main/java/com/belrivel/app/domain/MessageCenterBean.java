package com.belrivel.app.domain;

/**
 * 消息中心条目; MessageCenterFragment only declares a list of it and reads no field.
 */
public class MessageCenterBean {
}
