/*
 * Opens one SQLite file through an SQLiteOpenHelper and keeps a BaseDao per entity class in a map
 * guarded by the instance lock. onCreate makes no schema; each BaseDao runs its own CREATE TABLE
 * IF NOT EXISTS when it is first built.
 */
package com.calvilia.xsql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calvilia.xsql.dao.BaseDao;
import com.calvilia.xsql.dao.IBaseDao;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's XSql database; hands out one dao per entity class, creating its table on first use.
 */
public class DBManager {

    private static final String DB_NAME = "xsql.db";
    private static final int DB_VERSION = 1;

    private final SQLiteOpenHelper mHelper;
    private final Map<Class<?>, IBaseDao<?>> mDaos = new HashMap<>();

    DBManager(Context context) {
        mHelper = new SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // tables are made per entity class by getBaseDao
            }

            // Empty, so raising DB_VERSION would leave existing tables unchanged.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> IBaseDao<T> getBaseDao(Class<T> entityClass) {
        // The unchecked cast holds because only this method fills mDaos, and it keys each dao by
        // the class it was built for.
        IBaseDao<T> dao = (IBaseDao<T>) mDaos.get(entityClass);
        if (dao == null) {
            // getWritableDatabase opens or creates the file on the calling thread, and the new dao
            // runs its CREATE TABLE here too.
            dao = new BaseDao<>(mHelper.getWritableDatabase(), entityClass);
            mDaos.put(entityClass, dao);
        }
        return dao;
    }
}
