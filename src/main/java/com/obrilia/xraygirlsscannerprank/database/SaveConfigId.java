/*
 * Stores and reads the config id of the ad list last downloaded. Each insert adds a row rather
 * than replacing one, so reads take the newest row. deleteConfig empties the table, after which
 * getConfigId returns null.
 */
package com.obrilia.xraygirlsscannerprank.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import static com.obrilia.xraygirlsscannerprank.database.DatabaseHelper.*;

public class SaveConfigId {

    /**
     * Stores the config id; returns the new row id, or -1 when the insert failed.
     */
    public long insertConfig(String configId, Context context) {
        ContentValues values = new ContentValues();
        values.put(CONFIG_ID, configId);
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        try {
            return db.insert(TABLE_CONFIG, null, values);
        } finally {
            db.close();
        }
    }

    /**
     * The config id saved last, or null when none is saved.
     */
    public String getConfigId(Context context) {
        SQLiteDatabase db = new DatabaseHelper(context).getReadableDatabase();
        // Newest first by rowid, limited to one row, so after inserting ids A and then B this
        // returns B.
        Cursor cursor = db.query(TABLE_CONFIG, new String[] {CONFIG_ID}, null, null, null, null, "rowid DESC", "1");
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
            db.close();
        }
    }

    public int deleteConfig(Context context) {
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        try {
            // Every row is removed, not just the newest, and that is what makes getConfigId return
            // null afterwards.
            return db.delete(TABLE_CONFIG, null, null);
        } finally {
            db.close();
        }
    }
}
