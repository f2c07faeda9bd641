package com.fenrilio.helper.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenrilio.helper.entity.AppEntity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据表基类: the table named by @SQLiteTableInit holds the public instance fields of T (the type
 * argument of the subclass; String and primitive fields are read back) as columns, after a row id that keeps the insertion order. Names are
 * quoted, since a column may be called like an SQL keyword ("key").
 */
public abstract class SQLiteTable<T extends AppEntity> {
	private SQLite sqLite;
	private final SQLiteTableInit init = getClass().getAnnotation(SQLiteTableInit.class);
	private final Class<T> entity;
	private final List<Field> fields = new ArrayList<Field>();

	@SuppressWarnings("unchecked")
	public SQLiteTable() {
		entity = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
		for (Field field : entity.getFields()) {
			if (!Modifier.isStatic(field.getModifiers())) {
				fields.add(field);
			}
		}
	}

	void bind(SQLite sqLite) {
		this.sqLite = sqLite;
	}

	private static String quote(String name) {
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}

	void create(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + quote(init.name())
				+ " (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT");
		for (Field field : fields) {
			Class<?> type = field.getType();
			sql.append(", ").append(quote(field.getName())).append(!type.isPrimitive() ? " TEXT"
					: type == float.class || type == double.class ? " REAL" : " INTEGER");
		}
		db.execSQL(sql.append(")").toString());
	}

	void drop(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS " + quote(init.name()));
	}

	/**
	 * Stores the entity's values as they are now. With insert_filter set, rows holding the same
	 * value in that column are removed first, so the value is kept once, as the newest row.
	 *
	 * @return the new row id, -1 on failure
	 */
	public long insert(T t) {
		SQLiteDatabase db = sqLite.getDatabase();
		ContentValues values = new ContentValues();
		try {
			for (Field field : fields) {
				Object value = field.get(t);
				if (value == null) {
					values.putNull(quote(field.getName()));
				} else if (value instanceof Boolean) {
					values.put(quote(field.getName()), (Boolean) value ? 1 : 0);
				} else {
					values.put(quote(field.getName()), String.valueOf(value));
				}
			}
			String filter = init.insert_filter();
			if (filter.length() > 0) {
				Object value = entity.getField(filter).get(t);
				if (value == null) {
					db.delete(quote(init.name()), quote(filter) + " IS NULL", null);
				} else {
					db.delete(quote(init.name()), quote(filter) + " = ?", new String[] {String.valueOf(value)});
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return db.insert(quote(init.name()), null, values);
	}

	public void deleteAll() {
		sqLite.getDatabase().delete(quote(init.name()), null, null);
	}

	/**
	 * Every row as a new entity, oldest first.
	 */
	public List<T> queryAll() {
		List<T> list = new ArrayList<T>();
		Cursor cursor = sqLite.getDatabase().query(quote(init.name()), null, null, null, null, null, "\"_id\" ASC");
		try {
			while (cursor.moveToNext()) {
				T t = entity.newInstance();
				for (Field field : fields) {
					int index = cursor.getColumnIndex(field.getName());
					if (index < 0 || cursor.isNull(index)) {
						continue;
					}
					Class<?> type = field.getType();
					if (type == String.class) {
						field.set(t, cursor.getString(index));
					} else if (type == boolean.class) {
						field.set(t, cursor.getInt(index) != 0);
					} else if (type == int.class) {
						field.set(t, cursor.getInt(index));
					} else if (type == long.class) {
						field.set(t, cursor.getLong(index));
					} else if (type == float.class) {
						field.set(t, cursor.getFloat(index));
					} else if (type == double.class) {
						field.set(t, cursor.getDouble(index));
					}
				}
				list.add(t);
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		} finally {
			cursor.close();
		}
		return list;
	}
}
