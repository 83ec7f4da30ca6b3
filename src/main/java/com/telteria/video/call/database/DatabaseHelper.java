/*
 * Keeps report JSON in a local SQLite table so it can be looked up, retried and deleted later.
 * Each row holds a cid, a type, the JSON text, the time it was saved and a retry count. The
 * singleton opens one writable database in its constructor and keeps it in a static field that
 * every method uses. saveReportData adds rows with a count of 1, updateReportRetryTime changes
 * that count, getFailedJsonObject lists rows whose count is 3 or less, and deleteReportData
 * removes rows by cid and type.
 */
package com.telteria.video.call.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telteria.video.base.core.VideoContext;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String TABLE_NAME = "telteriaStats";
    private static final String DATABASE_NAME = "telteriaStats.db";
    private static final int DATABASE_VERSION = 1;
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_CID = "cid";
    private static final String COLUMN_DATA = "data";
    private static final String COLUMN_TYPE = "type";
    private static final String COLUMN_TIME = "time";
    private static final String COLUMN_RETRY_COUNT = "retry_count";
    private static DatabaseHelper instance;
    /**
     * Set only by the constructor, so every method relies on getInstance having built the helper.
     */
    private static SQLiteDatabase database;


    private DatabaseHelper() {
        super(VideoContext.getInstance().getAndroidContext(), DATABASE_NAME, null, DATABASE_VERSION);
        // If the first open throws, it is tried once more; a second exception is passed on to
        // getInstance's caller.
        try {
            database = getWritableDatabase();

        }catch (Exception e){
            database = getWritableDatabase();
        }
    }

    /**
     * The first call builds the helper and opens the database; later calls return the same object.
     */
    public static DatabaseHelper getInstance(){
        if (instance == null){
            instance = new DatabaseHelper();
        }
        return instance;
    }

    public void deleteReportData(String cid, String type){
        database.delete(TABLE_NAME, COLUMN_CID + " = ? and " + COLUMN_TYPE + " = ?", new String[]{cid, type});
    }

    /**
     * Returns rows whose count is 1, 2 or 3. A row saved with 1 stays listed until
     * updateReportRetryTime sets 4 or more.
     */
    public List<DatabaseReportInfo> getFailedJsonObject(){
        List<DatabaseReportInfo> list = new ArrayList<>();
        Cursor cursor = database.query(TABLE_NAME, null, " " + COLUMN_RETRY_COUNT + " <=3" ,
                null, null, null, null, null);
        while (cursor.moveToNext()){
            DatabaseReportInfo info = new DatabaseReportInfo();
            info.cid = cursor.getString(cursor.getColumnIndex(COLUMN_CID));
            info.jsonObject = cursor.getString(cursor.getColumnIndex(COLUMN_DATA));
            info.time = cursor.getLong(cursor.getColumnIndex(COLUMN_TIME));
            info.type = cursor.getString(cursor.getColumnIndex(COLUMN_TYPE));
            info.retryTime = cursor.getInt(cursor.getColumnIndex(COLUMN_RETRY_COUNT));
            list.add(info);
        }
        cursor.close();
        return list;
    }

    public DatabaseReportInfo getSaveReportData(String cid, String type){
        Cursor cursor = database.query(TABLE_NAME, null, COLUMN_CID + "=? and " + COLUMN_TYPE + " =?",
                new String[]{cid, type}, null, null, null, null);
        DatabaseReportInfo info = null;
        // When several rows match, each pass replaces info, so the last row read is returned; null
        // means no match.
        if (cursor.getCount() != 0){
            while (cursor.moveToNext()){
                info = new DatabaseReportInfo();
                info.cid = cursor.getString(cursor.getColumnIndex(COLUMN_CID));
                info.jsonObject = cursor.getString(cursor.getColumnIndex(COLUMN_DATA));
                info.time = cursor.getLong(cursor.getColumnIndex(COLUMN_TIME));
                info.type = cursor.getString(cursor.getColumnIndex(COLUMN_TYPE));
                info.retryTime = cursor.getInt(cursor.getColumnIndex(COLUMN_RETRY_COUNT));
            }
        }
        cursor.close();
        return info;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String databaseFormate = "CREATE TABLE " + TABLE_NAME + "(" + COLUMN_ID + " " + "integer primary key autoincrement, " +
                COLUMN_CID + " integer,"+COLUMN_DATA + " text,"+ COLUMN_TYPE + " text,"+ COLUMN_TIME + " integer,"+ COLUMN_RETRY_COUNT + " integer)";
        db.execSQL(databaseFormate);
    }

    /**
     * Does nothing, so the table is only ever built by onCreate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Always inserts a new row, even when one with the same cid and type exists; jsonObject must
     * not be null.
     */
    public void saveReportData(String cid, JSONObject jsonObject, String type){
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_CID, cid);
        contentValues.put(COLUMN_DATA, jsonObject.toString());
        contentValues.put(COLUMN_TYPE, type);
        contentValues.put(COLUMN_TIME, System.currentTimeMillis());
        contentValues.put(COLUMN_RETRY_COUNT, 1);
        database.insert(TABLE_NAME, null, contentValues);
    }

    /**
     * Sets the given count on every row matching both cid and type.
     */
    public void updateReportRetryTime(String cid, String type, int retryTime){
        String[] strings = new String[]{cid,type};
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_RETRY_COUNT, retryTime);
        database.update(TABLE_NAME, contentValues, COLUMN_CID + " =? and " + COLUMN_TYPE + " =?", strings);
    }
}
