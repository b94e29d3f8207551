// Stand-in for the androrm ORM's Model: a record stored in a table named after its class, one column per plain field (text, whole number, decimal, boolean).
package com.orm.androrm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Each record is stored as a row whose columns come from the model's plain fields of type String,
 * int, long, boolean, float or double, or their boxed forms. This differs from androrm, whose
 * models declare CharField, IntegerField and similar field objects. This stub does not store such
 * field objects, because fields() keeps only the listed types.
 */
public abstract class Model {
	private static final String ID = "_id";
	/** The row id; 0 until the record is saved. */
	private long id;
	private static final List<Class<?>> STORED_TYPES = Arrays.<Class<?>> asList(String.class, int.class,
			Integer.class, long.class, Long.class, boolean.class, Boolean.class, float.class, Float.class,
			double.class, Double.class);

	public static <T extends Model> QuerySet<T> objects(Context context, Class<T> clazz) {
		return new QuerySet<T>(context, clazz);
	}

	/** Inserts the record, or updates its row once it has one. */
	public boolean save(Context context) {
		DatabaseAdapter adapter = DatabaseAdapter.getInstance(context);
		ContentValues values = new ContentValues();
		try {
			for (Field field : fields(getClass())) {
				Object value = field.get(this);
				if (value == null) {
					values.putNull(field.getName());
				} else if (value instanceof Boolean) {
					values.put(field.getName(), (Boolean) value ? 1 : 0);
				} else {
					values.put(field.getName(), value.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		if (id == 0) {
			long row = adapter.open(getClass()).insert(tableName(getClass()), null, values);
			if (row == -1) {
				return false;
			}
			id = row;
			return true;
		}
		return adapter.open(getClass()).update(tableName(getClass()), values, ID + "=?",
				new String[] { String.valueOf(id) }) == 1;
	}

	public boolean delete(Context context) {
		if (id == 0) {
			return false;
		}
		int count = DatabaseAdapter.getInstance(context).open(getClass())
				.delete(tableName(getClass()), ID + "=?", new String[] { String.valueOf(id) });
		id = 0;
		return count == 1;
	}

	/** Fills this record from the cursor's current row. */
	void read(Cursor cursor) throws IllegalAccessException {
		id = cursor.getLong(cursor.getColumnIndexOrThrow(ID));
		for (Field field : fields(getClass())) {
			int index = cursor.getColumnIndex(field.getName());
			if (index < 0 || cursor.isNull(index)) {
				continue;
			}
			Class<?> type = field.getType();
			if (type == String.class) {
				field.set(this, cursor.getString(index));
			} else if (type == int.class || type == Integer.class) {
				field.set(this, cursor.getInt(index));
			} else if (type == long.class || type == Long.class) {
				field.set(this, cursor.getLong(index));
			} else if (type == boolean.class || type == Boolean.class) {
				field.set(this, cursor.getInt(index) != 0);
			} else if (type == float.class || type == Float.class) {
				field.set(this, cursor.getFloat(index));
			} else {
				field.set(this, cursor.getDouble(index));
			}
		}
	}

	static String tableName(Class<?> model) {
		return model.getSimpleName().toLowerCase(Locale.US);
	}

	static String createTableSql(Class<? extends Model> model) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(model))
				.append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
		for (Field field : fields(model)) {
			Class<?> type = field.getType();
			sql.append(", ").append(field.getName()).append(type == String.class ? " TEXT"
					: type == float.class || type == Float.class || type == double.class
							|| type == Double.class ? " REAL" : " INTEGER");
		}
		return sql.append(")").toString();
	}

	/** The stored fields: those of the subclasses that are not static or transient and hold text, a number or a boolean. */
	private static List<Field> fields(Class<?> model) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = model; c != Model.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0 && !field.isSynthetic()
						&& STORED_TYPES.contains(field.getType())) {
					field.setAccessible(true);
					fields.add(field);
				}
			}
		}
		return fields;
	}
}
