// Stand-in for the androrm ORM's QuerySet: the records of one Model class, read from its table.
package com.orm.androrm;

import android.content.Context;
import android.database.Cursor;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class QuerySet<T extends Model> {
	private final Context context;
	private final Class<T> model;

	QuerySet(Context context, Class<T> model) {
		this.context = context;
		this.model = model;
	}

	public QuerySet<T> all() {
		return this;
	}

	public List<T> toList() {
		List<T> list = new ArrayList<T>();
		Cursor cursor = DatabaseAdapter.getInstance(context).open(model)
				.query(Model.tableName(model), null, null, null, null, null, null);
		try {
			Constructor<T> constructor = model.getDeclaredConstructor();
			constructor.setAccessible(true);
			while (cursor.moveToNext()) {
				T record = constructor.newInstance();
				record.read(cursor);
				list.add(record);
			}
		} catch (Exception e) {
			throw new IllegalStateException("cannot read " + model.getName(), e);
		} finally {
			cursor.close();
		}
		return list;
	}
}
