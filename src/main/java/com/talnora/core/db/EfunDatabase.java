package com.talnora.core.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small key/value store of the SDK. Each db name (e.g. "Efun.db") is one private preferences file.
 */
public class EfunDatabase {

    private static SharedPreferences getDb(Context context, String dbName) {
        return context.getSharedPreferences(dbName, Context.MODE_PRIVATE);
    }

    public static void saveSimpleInfo(Context context, String dbName, String key, String value) {
        getDb(context, dbName).edit().putString(key, value).commit();
    }

    /**
     * @return the stored value, "" when nothing is stored
     */
    public static String getSimpleString(Context context, String dbName, String key) {
        return getDb(context, dbName).getString(key, "");
    }

    public static void saveSimpleInteger(Context context, String dbName, String key, int value) {
        getDb(context, dbName).edit().putInt(key, value).commit();
    }

    /**
     * @return the stored value, 0 when nothing is stored
     */
    public static int getSimpleInteger(Context context, String dbName, String key) {
        return getDb(context, dbName).getInt(key, 0);
    }
}
