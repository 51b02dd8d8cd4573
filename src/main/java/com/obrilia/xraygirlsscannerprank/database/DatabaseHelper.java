/*
 * Creates and opens the app's SQLite file appsad.db, which has two tables: the stored ad list and
 * the saved config ids. The table and column constants are package-visible, and AppsAdTable and
 * SaveConfigId import them statically, so all SQL uses the names defined here.
 */
package com.obrilia.xraygirlsscannerprank.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    static final String DATABASE_NAME = "appsad.db";
    static final int DATABASE_VERSION = 1;

    static final String TABLE_APPS_AD = "appsad";
    static final String APP_NAME = "appname";
    static final String APP_PACKAGE = "apppackage";
    static final String APP_URL = "appurl";
    static final String SLNO = "slno";
    static final String APP_ICON = "appicon";

    static final String TABLE_CONFIG = "config";
    static final String CONFIG_ID = "config_id";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only when the file is first created. Neither table declares a key or
        // unique constraint, so rows are told apart only by SQLite's implicit rowid.
        db.execSQL("CREATE TABLE " + TABLE_APPS_AD + " (" + APP_NAME + " TEXT, " + APP_PACKAGE + " TEXT, "
                + APP_URL + " TEXT, " + SLNO + " TEXT, " + APP_ICON + " BLOB)");
        db.execSQL("CREATE TABLE " + TABLE_CONFIG + " (" + CONFIG_ID + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
