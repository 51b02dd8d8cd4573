/*
 * Keeps the downloaded ad list in DatabaseHelper's appsad table, one row per ad, and turns rows
 * back into AppsAdBean objects with Bitmap icons. Each method opens its own database and closes it
 * before returning, so no connection is shared between calls. Icons are stored as PNG bytes and
 * decoded on reading, so a stored list can be shown without the network.
 */
package com.obrilia.xraygirlsscannerprank.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.obrilia.xraygirlsscannerprank.utils.AppsAdBean;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import static com.obrilia.xraygirlsscannerprank.database.DatabaseHelper.*;

public class AppsAdTable {

    /**
     * Stores one ad, its icon as a PNG blob.
     */
    public long insert(Context context, AppsAdBean bean) {
        ByteArrayOutputStream icon = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality value 100, so the icon comes back with the same
        // pixels and size.
        bean.getAppicon().compress(Bitmap.CompressFormat.PNG, 100, icon);
        ContentValues values = new ContentValues();
        values.put(APP_NAME, bean.getAppname());
        values.put(APP_PACKAGE, bean.getApppackage());
        values.put(APP_URL, bean.getAppurl());
        values.put(SLNO, bean.getSlno());
        values.put(APP_ICON, icon.toByteArray());
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        try {
            // insert returns the new row id, or -1 on failure, rather than throwing. Nothing
            // checks for duplicates, so inserting the same ad twice stores two rows.
            return db.insert(TABLE_APPS_AD, null, values);
        } finally {
            db.close();
        }
    }

    public long Count(Context context) {
        SQLiteDatabase db = new DatabaseHelper(context).getReadableDatabase();
        try {
            return DatabaseUtils.queryNumEntries(db, TABLE_APPS_AD);
        } finally {
            db.close();
        }
    }

    /**
     * The stored ads in the order they were inserted, each with its icon as a Bitmap.
     */
    public ArrayList<AppsAdBean> retreiveAppAddetails(Context context) {
        ArrayList<AppsAdBean> ads = new ArrayList<AppsAdBean>();
        SQLiteDatabase db = new DatabaseHelper(context).getReadableDatabase();
        // rowid is SQLite's implicit row key, and it grows with each insert. The table is only
        // ever cleared as a whole, so sorting by rowid gives insertion order.
        Cursor cursor = db.query(TABLE_APPS_AD, null, null, null, null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                byte[] icon = cursor.getBlob(cursor.getColumnIndexOrThrow(APP_ICON));
                ads.add(new AppsAdBean(cursor.getString(cursor.getColumnIndexOrThrow(APP_NAME)),
                        cursor.getString(cursor.getColumnIndexOrThrow(APP_PACKAGE)),
                        cursor.getString(cursor.getColumnIndexOrThrow(APP_URL)),
                        cursor.getString(cursor.getColumnIndexOrThrow(SLNO)),
                        BitmapFactory.decodeByteArray(icon, 0, icon.length)));
            }
        } finally {
            // The cursor is closed before its database. An empty table gives an empty list, never
            // null.
            cursor.close();
            db.close();
        }
        return ads;
    }

    public int deleteAll(Context context) {
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        try {
            // A null where clause deletes every row and returns the number deleted, which is 0 for
            // an empty table.
            return db.delete(TABLE_APPS_AD, null, null);
        } finally {
            db.close();
        }
    }
}
