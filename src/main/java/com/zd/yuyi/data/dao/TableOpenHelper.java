package com.zd.yuyi.data.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The open helper of a records database kept on the device: its tables made by the given statements, no upgrades yet. */
public class TableOpenHelper extends SQLiteOpenHelper {
    private final String[] creates;

    public TableOpenHelper(Context context, String dbName, String... creates) {
        super(context.getApplicationContext(), dbName, null, 1);
        this.creates = creates;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String create : creates) {
            db.execSQL(create);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The largest value of column in the table's rows whose key is value, 0 when there is none. */
    public long max(String table, String column, String key, Object value) {
        Cursor c = getReadableDatabase().rawQuery(
                "SELECT MAX(" + column + ") FROM " + table + " WHERE " + key + " = ?", new String[]{String.valueOf(value)});
        try {
            return c.moveToFirst() && !c.isNull(0) ? c.getLong(0) : 0;
        } finally {
            c.close();
        }
    }
}
