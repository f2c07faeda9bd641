/*
 * Callback that builds the content of a SwipeMenu.
 */
package com.belrivel.app.widget;

/**
 * 侧滑菜单创建.
 * 
 */
public interface SwipeMenuCreator {

	public void create(SwipeMenu menu);
}
