/*
 * Sets up local storage by opening the image view cache store and the ORM database adapter at one
 * version and fixing the adapter's database name. It also attaches an upgrade listener that logs
 * every table in sqlite_master when the version rises. The models field is registered with the
 * adapter and read again by the listener.
 */
package com.uc56.android.init;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.jalviren.androidutils.IO.LogCat;
import com.jalviren.androidutils.views.AsyncImageView;
import com.jalviren.context.Init.InitAction;
import com.orm.androrm.DatabaseAdapter;
import com.orm.androrm.DatabaseUpgradeListener;
import com.orm.androrm.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库初始化
 */
public class DataBaseInitAction implements InitAction {

    /**
     * Passed to both the image cache store and the ORM adapter, so the two are always opened with
     * the same version number.
     */
    private final int DATABASE_VERSION = 1;
    private List<Class<? extends Model>> models = new ArrayList<Class<? extends Model>>();

    @Override
    public void init(Context context) {
        initDB(context);
        LogCat.d("INIT", "数据库初始化完毕。");
    }

    private void initDB(Context context) {
        AsyncImageView.initDB(context, DATABASE_VERSION);
        DatabaseAdapter.setDatabaseName("KANCART_DB");
        DatabaseAdapter adapter = DatabaseAdapter.getInstance(context, DATABASE_VERSION);
        adapter.setDatabaseUpgradeListener(new DatabaseUpgradeListener() {
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                Log.d("DatabaseHelper", "数据库有更新");

                // Reads table names from sqlite_master only to log them, and closes the cursor
                // once the loop has read every row.
                Cursor cursor = db
                        .rawQuery(
                                "select name as c from sqlite_master where type ='table'",
                                null);
                while (cursor.moveToNext()) {
                    String name = cursor.getString(0);
                    Log.d("DatabaseHelper", "name=" + name);
                }
                cursor.close();

                for (Class<? extends Model> c : models) {
                }
            }
        });
        adapter.setModels(models);
    }

}
