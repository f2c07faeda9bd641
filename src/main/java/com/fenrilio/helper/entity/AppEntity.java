package com.fenrilio.helper.entity;

import java.io.Serializable;

/**
 * 数据实体基类. The public instance fields of a subclass are its columns in an SQLiteTable, so this
 * class declares none.
 */
public class AppEntity implements Serializable {
	private static final long serialVersionUID = 1L;
}
