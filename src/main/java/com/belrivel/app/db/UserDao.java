/*
 * Deletes a contact row, keyed by username, from the users table in the shared database.
 */
package com.belrivel.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 好友(联系人)记录.
 */
public class UserDao {
	public static final String TABLE_NAME = "users";
	public static final String COLUMN_NAME_ID = "username";

	private DbOpenHelper dbHelper;

	public UserDao(Context context) {
		dbHelper = DbOpenHelper.getInstance(context);
	}

	/**
	 * 删除一个联系人
	 */
	public void deleteContact(String username) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			// Since username is the primary key, at most one row matches; a name that is not
			// stored deletes nothing.
			db.delete(TABLE_NAME, COLUMN_NAME_ID + " = ?", new String[] { username });
		}
	}
}
