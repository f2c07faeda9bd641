/*
 * Stores search history in the SQLite table "search" through the DbOpenHelper singleton. save
 * writes a term only when no row has the same s_name. getContactList reads back at most ten rows,
 * largest _id first. The delete methods remove one row by its id column, or every row. Each method
 * asks the helper for a database on every call and skips its work when that database is not open.
 */
package com.belrivel.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belrivel.app.domain.SearchBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索记录数据库的管理
 *
 */
public class SearchDao {

    private DbOpenHelper dbHelper;
    public SearchDao(Context context) {
        dbHelper = DbOpenHelper.getInstance(context);
    }

    /**
     * 获取最近的10条搜索记录
     */
    public List<SearchBean> getContactList() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<SearchBean> users = new ArrayList<SearchBean>();
        if (db.isOpen()) {
            // Ordering by _id descending with limit 10 returns at most ten rows, highest _id
            // first; an empty table gives an empty list, never null.
            Cursor cursor = db.rawQuery("select * from " + TABLE_NAME +" "+" order by _id desc limit 10 " + "offset 0 "
                    , null);
            while (cursor.moveToNext()) {
            	// Only s_name and s_type are copied into each bean; s_id and the row ids are not
            	// read back.
            	String s_name = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_NAME));
            	String type = cursor.getString(cursor.getColumnIndex(TYPE));

                SearchBean user = new SearchBean();
               
                user.setS_name(s_name);
                user.setType(type);
                users.add(user);
            }
            cursor.close();
        }
        return users;
    }

    public static final String TABLE_NAME = "search";
    public static final String COLUMN_NAME_ID = "id";
    
    /*id*/
    public static final int _id = 0;

    /*ID*/
    public static final String COLUMN_NAME_SID = "s_id";
    /*NAME*/
    public static final String COLUMN_NAME_NAME = "s_name";
    
    public static final String TYPE = "s_type";
    
    /**
     * 删除一条搜索记录
     */
    public void deleteContact(String string) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()){
            // The value is bound as a selection argument against the id column, so only rows with
            // that exact id go; no match deletes nothing.
            db.delete(TABLE_NAME, COLUMN_NAME_ID + " = ?", new String[]{string});
        }
    }
    
    /**
     * 删除所有搜索记录
     */
    public void deleteAll() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()){
            db.delete(TABLE_NAME, "", new String[]{});
        }
    }
    
    /**
     * 保存一条搜索记录，同名的记录不重复保存
     */
    public void save(SearchBean user) {
    	SQLiteDatabase db1 = dbHelper.getReadableDatabase();
    	List<SearchBean> users = new ArrayList<SearchBean>();
        if (db1.isOpen()) {
            // The match is exact and case-sensitive on s_name; a null name is searched as the text
            // "null" because of String.valueOf.
            Cursor cursor = db1.rawQuery("select * from " + TABLE_NAME +" "+ " where "+" " + COLUMN_NAME_NAME + "= ?"
                    , new String[]{String.valueOf(user.getS_name())});
            while (cursor.moveToNext()) {
            	String s_name = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_NAME));

                SearchBean user2 = new SearchBean();
                user2.setS_name(s_name);
                users.add(user);
            }
            cursor.close();
        }
        // Each matching row adds one entry, so a size above zero means the name is already stored
        // and nothing is written.
        if (users.size()>0) {
			//说明这个名字的标签曾经存储过
		}else {
			 SQLiteDatabase db = dbHelper.getWritableDatabase();
		        ContentValues values = new ContentValues();
		        // s_id is always put, while name and type are put only when non-null, so a null
		        // leaves that column at its table default.
		        values.put(COLUMN_NAME_SID, user.getS_id());
		        if (user.getS_name() != null) {
		            values.put(COLUMN_NAME_NAME, user.getS_name());
		        }
		        if (user.getType() != null) {
		            values.put(TYPE, user.getType());
		        }

		        if (db.isOpen()) {
		            // replace inserts the row, or replaces any row it conflicts with on a unique
		            // constraint.
		            db.replace(TABLE_NAME, null, values);
		        }
		}

    }
    
    
}
