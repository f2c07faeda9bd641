package com.belrivel.app.bean;

/**
 * 新的业务群群聊消息实体
 */
public class NewBusinessGroupMessageBean {
}
