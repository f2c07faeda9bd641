package com.belrivel.app.activity;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

/**
 * 省市数据库 of the province/city pickers. Tables province(id, code, name) and
 * city(id, code, name, pcode); name is the GBK-encoded name as a BLOB in column 2, as the
 * pickers read it. The database is made in the app's storage on first use from the bundled
 * list assets/region.txt (code|name|pcode a line).
 */
public class DBManager {
	public static final String DB_NAME = "region.db";
	private static final String REGION_FILE = "region.txt";
	private static final Charset GBK = Charset.forName("GBK");

	private final Context context;
	private SQLiteDatabase database;

	public DBManager(Context context) {
		this.context = context;
	}

	/**
	 * 打开数据库, making it first when it does not exist yet.
	 */
	public void openDatabase() {
		File file = context.getDatabasePath(DB_NAME);
		try {
			if (!file.exists()) {
				create(file);
			}
			database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		} catch (IOException e) {
			Log.e("DBManager", "region list", e);
			database = SQLiteDatabase.create(null);
		}
	}

	public SQLiteDatabase getDatabase() {
		return database;
	}

	public void closeDatabase() {
		if (database != null) {
			database.close();
		}
	}

	/**
	 * Writes the tables in one transaction; a failed first run deletes the half-made file.
	 */
	private void create(File file) throws IOException {
		file.getParentFile().mkdirs();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		BufferedReader reader = null;
		boolean done = false;
		try {
			db.execSQL("CREATE TABLE province (id INTEGER PRIMARY KEY AUTOINCREMENT, code TEXT, name BLOB)");
			db.execSQL("CREATE TABLE city (id INTEGER PRIMARY KEY AUTOINCREMENT, code TEXT, name BLOB, pcode TEXT)");
			reader = new BufferedReader(new InputStreamReader(context.getAssets().open(REGION_FILE), "UTF-8"));
			db.beginTransaction();
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.trim().length() == 0 || line.startsWith("#")) {
					continue;
				}
				String[] fields = line.split("\\|", -1);
				ContentValues values = new ContentValues();
				values.put("code", fields[0]);
				values.put("name", fields[1].getBytes(GBK));
				if (fields[2].length() == 0) {
					db.insert("province", null, values);
				} else {
					values.put("pcode", fields[2]);
					db.insert("city", null, values);
				}
			}
			db.setTransactionSuccessful();
			done = true;
		} finally {
			if (db.inTransaction()) {
				db.endTransaction();
			}
			db.close();
			if (reader != null) {
				reader.close();
			}
			if (!done) {
				SQLiteDatabase.deleteDatabase(file);
			}
		}
	}
}
