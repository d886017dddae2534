/*
 * Keeps one static DBManager and rebuilds it only when the application context differs from the
 * one it was built with. The lock makes concurrent first calls share one instance.
 */
package com.calvilia.xsql;

import android.content.Context;

/**
 * Entry point: XSql.getDBManager(context).getBaseDao(Entity.class). One DBManager per
 * application.
 */
public class XSql {

    private static DBManager sDBManager;
    private static Context sAppContext;

    public static synchronized DBManager getDBManager(Context context) {
        Context appContext = context.getApplicationContext();
        if (sDBManager == null || sAppContext != appContext) {
            sAppContext = appContext;
            sDBManager = new DBManager(appContext);
        }
        return sDBManager;
    }
}
