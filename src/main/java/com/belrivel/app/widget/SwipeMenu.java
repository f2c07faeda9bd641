package com.belrivel.app.widget;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧滑菜单: the menu of one swipeable row, whose item views a SwipeMenuCreator adds in create().
 */
public class SwipeMenu {
	private final Context context;
	private final List<View> menuItems = new ArrayList<View>();

	public SwipeMenu(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public void addMenuItem(View item) {
		menuItems.add(item);
	}

	public List<View> getMenuItems() {
		return menuItems;
	}
}
