// Stand-in for the androrm ORM's upgrade hook: called from DatabaseAdapter's SQLiteOpenHelper.onUpgrade.
package com.orm.androrm;

import android.database.sqlite.SQLiteDatabase;

public interface DatabaseUpgradeListener {
	void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
