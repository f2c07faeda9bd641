package com.fenrilio.helper.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库基类: name and version come from @SQLiteInit on the subclass, the tables from
 * createSQLiteTables. Each table is bound to the newest database made, even when the table
 * objects are shared statics.
 */
public abstract class SQLite {
	private SQLiteOpenHelper helper;

	public SQLite(Context context) {
		SQLiteInit init = getClass().getAnnotation(SQLiteInit.class);
		final SQLiteTable<?>[] tables = createSQLiteTables();
		helper = new SQLiteOpenHelper(context, init.name(), null, init.version()) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				for (SQLiteTable<?> table : tables) {
					table.create(db);
				}
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				for (SQLiteTable<?> table : tables) {
					table.drop(db);
					table.create(db);
				}
			}
		};
		for (SQLiteTable<?> table : tables) {
			table.bind(this);
		}
	}

	protected abstract SQLiteTable[] createSQLiteTables();

	SQLiteDatabase getDatabase() {
		return helper.getWritableDatabase();
	}
}
