/*
 * Wraps one SQLite table of translation pairs, each with two language tags and a favorite flag
 * string. Callers must call openReadable or openWritable before any query or write, because both
 * create the helper and set the database field that every other method uses. closeDatabase then
 * closes through that same helper. Inserting a pair that is already stored replaces the row, and
 * favorite lookup filters on the stored flag text.
 */
package com.green.apps.hindienglishtranslator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseManager {
    private Context context;
    private SQLiteDatabase database;
    private DatabaseHelper helper;

    public class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        public void onCreate(SQLiteDatabase db) {
            // The UNIQUE constraint on the two text columns is what lets insertEntry's
            // CONFLICT_REPLACE overwrite an existing pair instead of adding a duplicate row.
            db.execSQL("create table translator (_id integer primary key autoincrement, strlang1 text not null , strlang2 text not null , taglang1 text not null, taglang2 text not null, fav text not null,UNIQUE ( strlang1, strlang2));");
        }

        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public void updateFavorite(String strlang1, String strlang2, String taglang1, String taglang2, String fav) {
        String[] values = new String[]{fav, strlang1, strlang2, taglang1, taglang2};
        Log.d("fav", fav + "..." + strlang1 + "....." + strlang2 + "..........." + taglang1 + "......" + "......" + taglang2);
        // A row changes only when all four text and tag values match, so a pair stored with
        // different tags is left as it was; the values array is ordered to match the placeholders.
        database.execSQL("update translator set fav = ? where strlang1 = ? and strLang2 = ? and taglang1 = ? and taglang2 = ?", values);
    }

    public Cursor getFavorites(String fav1) {
        return database.rawQuery("select * from translator where fav = ? ", new String[]{fav1});
    }

    public Cursor getAllEntries() {
        return this.database.rawQuery("select * from translator", null);
    }

    public DatabaseManager(Context context) {
        this.context = context;
    }

    public void closeDatabase() {
        this.helper.close();
    }

    public long insertEntry(String strlang1, String strlang2, String taglang1, String taglang2, String fav1) {
        Log.d("data", strlang1 + "..." + strlang2 + "....." + taglang1 + "......" + "......" + taglang2);
        ContentValues values = new ContentValues();
        values.put("strlang1", strlang1);
        values.put("strlang2", strlang2);
        values.put("taglang1", taglang1);
        values.put("taglang2", taglang2);
        values.put("fav", fav1);
        // With CONFLICT_REPLACE, a pair already present is deleted and inserted again, getting a
        // new _id; the result is the new row id, or -1 on error.
        return this.database.insertWithOnConflict("translator", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public DatabaseManager openReadable() {
        // Each open call builds a fresh helper and replaces the previous one, so the database name
        // and version 2 must match in both open methods.
        this.helper = new DatabaseHelper(this.context, "MY_DATABASE", null, 2);
        this.database = this.helper.getReadableDatabase();
        return this;
    }

    public DatabaseManager openWritable() {
        this.helper = new DatabaseHelper(this.context, "MY_DATABASE", null, 2);
        this.database = this.helper.getWritableDatabase();
        return this;
    }
}
