/*
 * Creates the local SQLite database with three tables whose names and columns come from SearchDao,
 * UserDao and InviteMessgeDao, and hands out one shared helper through getInstance. The DAOs take
 * that instance and open writable databases from it.
 */
package com.belrivel.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库: search history (SearchDao), contacts (UserDao) and friend invitations
 * (InviteMessgeDao). One instance per process.
 */
public class DbOpenHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "yewuquan.db";
	private static final int DATABASE_VERSION = 1;
	private static DbOpenHelper instance;

	/**
	 * Each row gets an auto-increment _id besides the SearchDao columns, all of which are stored
	 * as TEXT.
	 */
	private static final String SEARCH_TABLE_CREATE = "CREATE TABLE " + SearchDao.TABLE_NAME + " ("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ SearchDao.COLUMN_NAME_ID + " TEXT, "
			+ SearchDao.COLUMN_NAME_SID + " TEXT, "
			+ SearchDao.COLUMN_NAME_NAME + " TEXT, "
			+ SearchDao.TYPE + " TEXT);";

	/**
	 * The username is the primary key, so a plain insert of the same username twice fails.
	 */
	private static final String USER_TABLE_CREATE = "CREATE TABLE " + UserDao.TABLE_NAME + " ("
			+ UserDao.COLUMN_NAME_ID + " TEXT PRIMARY KEY);";

	private static final String INVITE_MESSAGE_TABLE_CREATE = "CREATE TABLE " + InviteMessgeDao.TABLE_NAME + " ("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ InviteMessgeDao.COLUMN_NAME_FROM + " TEXT);";

	private DbOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public static synchronized DbOpenHelper getInstance(Context context) {
		if (instance == null) {
			// The application context is kept rather than the caller's, so the static instance
			// does not hold a short-lived activity.
			instance = new DbOpenHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(SEARCH_TABLE_CREATE);
		db.execSQL(USER_TABLE_CREATE);
		db.execSQL(INVITE_MESSAGE_TABLE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only version 1 exists.
	}
}
