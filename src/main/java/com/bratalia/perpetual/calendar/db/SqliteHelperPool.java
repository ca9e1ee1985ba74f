/*
 * Keeps one SQLiteOpenHelper per database name in a static map and runs raw read queries against
 * it. getInstance creates or reuses the helper for a name. query looks that helper up again by its
 * stored name and locks on it while it opens the readable database and starts the query.
 */
package com.bratalia.perpetual.calendar.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据池 SQLiteDatabase
 */
public final class SqliteHelperPool extends SQLiteOpenHelper {

    private String dbName;
    private static Map<String, SqliteHelperPool> instances = new HashMap<>();

    private SqliteHelperPool(Context context, String name) {
        super(context, name, null, 1);
        this.dbName = name;
    }

    @Override
    public final void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    /**
     * A repeated name returns the cached helper, and the put only stores the same object again.
     */
    public static SqliteHelperPool getInstance(Context context, String name) {
        SqliteHelperPool sqliteHelperPool = instances.get(name);
        if (sqliteHelperPool == null) {
            sqliteHelperPool = new SqliteHelperPool(context, name);
        }
        instances.put(name, sqliteHelperPool);
        return sqliteHelperPool;
    }

    /**
     * 查询
     *
     * @param sql           sql语句
     * @param selectionArgs 占位参数的值
     * @return 结果集
     */
    public final Cursor query(String sql, String[] selectionArgs) {
        SqliteHelperPool sqliteHelperPool = instances.get(dbName);
        synchronized (sqliteHelperPool) {
            SQLiteDatabase db = sqliteHelperPool.getReadableDatabase();
            // The returned Cursor belongs to the caller, who must close it.
            return db.rawQuery(sql, selectionArgs);
        }
    }
}
