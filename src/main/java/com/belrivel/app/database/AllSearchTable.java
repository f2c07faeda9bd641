/*
 * Declares the SQLite table "alltable", whose rows hold one string key; that key is named as the
 * field for delete, query, update and insert filtering.
 */
package com.belrivel.app.database;

import com.fenrilio.helper.db.SQLiteTable;
import com.fenrilio.helper.db.SQLiteTableInit;
import com.fenrilio.helper.entity.AppEntity;

@SQLiteTableInit(name = "alltable", delete_field = "key", insert_filter = "key", query_field = "key", update_field = "key")
public class AllSearchTable extends SQLiteTable<AllSearchTable.BaseA> {
	
	public static class BaseA extends AppEntity {
		public String key;
	}
}
