/*
 * Keeps only an unread-message count, which defaults to 0 and has no bounds check on what is set.
 */
package com.belrivel.app.domain;

/**
 * 联系人; 只记录未读消息数
 */
public class User {
	private int unreadMsgCount;

	public int getUnreadMsgCount() {
		return unreadMsgCount;
	}

	public void setUnreadMsgCount(int unreadMsgCount) {
		this.unreadMsgCount = unreadMsgCount;
	}
}
