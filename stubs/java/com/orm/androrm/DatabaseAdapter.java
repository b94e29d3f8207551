// Stand-in for the androrm ORM's DatabaseAdapter: one SQLite database (android.database.sqlite) holding a table per Model class.
package com.orm.androrm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DatabaseAdapter {
	private static String databaseName = "androrm.db";
	private static DatabaseAdapter instance;

	private final SQLiteOpenHelper helper;
	private final Set<Class<? extends Model>> tables = new HashSet<Class<? extends Model>>();
	private DatabaseUpgradeListener upgradeListener;

	private DatabaseAdapter(Context context, String name, int version) {
		helper = new SQLiteOpenHelper(context.getApplicationContext(), name, null, version) {
			@Override
			public void onCreate(SQLiteDatabase db) {
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				if (upgradeListener != null) {
					upgradeListener.onUpgrade(db, oldVersion, newVersion);
				}
			}
		};
	}

	/** Takes effect for the adapter that the next getInstance creates. */
	public static synchronized void setDatabaseName(String name) {
		if (!name.equals(databaseName)) {
			databaseName = name;
			instance = null;
		}
	}

	public static synchronized DatabaseAdapter getInstance(Context context, int version) {
		if (instance == null || !databaseName.equals(instance.helper.getDatabaseName())) {
			instance = new DatabaseAdapter(context, databaseName, version);
		}
		return instance;
	}

	/** The adapter already made, or one at version 1. */
	static synchronized DatabaseAdapter getInstance(Context context) {
		return instance != null ? instance : getInstance(context, 1);
	}

	public void setDatabaseUpgradeListener(DatabaseUpgradeListener listener) {
		upgradeListener = listener;
	}

	/** Opens the database (running any upgrade) and creates the tables of the given models. */
	public void setModels(List<Class<? extends Model>> models) {
		for (Class<? extends Model> model : models) {
			open(model);
		}
		helper.getWritableDatabase();
	}

	/** The database, with the model's table created if it is missing. */
	synchronized SQLiteDatabase open(Class<? extends Model> model) {
		SQLiteDatabase db = helper.getWritableDatabase();
		if (tables.add(model)) {
			db.execSQL(Model.createTableSql(model));
		}
		return db;
	}
}
