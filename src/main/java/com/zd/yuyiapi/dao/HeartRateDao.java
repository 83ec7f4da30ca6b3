package com.zd.yuyiapi.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zd.yuyi.data.dao.TableOpenHelper;

import com.zd.yuyiapi.bean.HeartRateEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Heart-rate recordings kept on the device (table tb_heart_rate; one row per user and start time).
 * Times are in seconds unless said otherwise.
 */
public class HeartRateDao {
    private static final String DB_NAME = "yuyi_heart_rate.db";
    private static final String TABLE = "tb_heart_rate";
    private static final String COLUMNS = "id, user_id, timestamp, duration, average, adult, rates, file_path, img_path, fid";

    private final TableOpenHelper helper;

    public HeartRateDao(Context context) {
        helper = new TableOpenHelper(context, DB_NAME, "CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " user_id INTEGER, timestamp INTEGER, duration INTEGER, average REAL, adult INTEGER, rates TEXT,"
                + " file_path TEXT, img_path TEXT, fid TEXT, UNIQUE (user_id, timestamp))");
    }

    /** Stores the record (replacing the user's record with the same start) and sets its id. */
    public void insert(HeartRateEntity r) {
        long id = helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values(r), SQLiteDatabase.CONFLICT_REPLACE);
        if (id != -1) {
            r.setId((int) id);
        }
    }

    /** Writes the record's fields over its stored row (by id). */
    public void update(HeartRateEntity r) {
        helper.getWritableDatabase().update(TABLE, values(r), "id = ?", new String[]{String.valueOf(r.getId())});
    }

    /** The record with this id, or null. */
    public HeartRateEntity findById(int id) {
        List<HeartRateEntity> list = select("id = ?", null, null, String.valueOf(id));
        return list.isEmpty() ? null : list.get(0);
    }

    /** The user's latest records, at most limit, newest first. */
    public List<HeartRateEntity> queryRecords(int uid, long limit) {
        return select("user_id = ?", "timestamp DESC", String.valueOf(limit), String.valueOf(uid));
    }

    /** Same as queryRecords. */
    public List<HeartRateEntity> queryRecent(int uid, long limit) {
        return queryRecords(uid, limit);
    }

    /** The user's records from sinceMillis (milliseconds) on, oldest first unless newestFirst. */
    public List<HeartRateEntity> query(int uid, long sinceMillis, boolean newestFirst) {
        return select("user_id = ? AND timestamp >= ?", newestFirst ? "timestamp DESC" : "timestamp ASC", null,
                String.valueOf(uid), String.valueOf(sinceMillis / 1000));
    }

    /** Start time of the user's latest record, 0 when there is none. */
    public long getLatestTime(int uid) {
        return helper.max(TABLE, "timestamp", "user_id", uid);
    }

    public long latestTimestamp(int uid) {
        return getLatestTime(uid);
    }

    private static ContentValues values(HeartRateEntity r) {
        ContentValues values = new ContentValues();
        values.put("user_id", r.getUid());
        values.put("timestamp", r.getTimestamp());
        values.put("duration", r.getDuration());
        values.put("average", r.getAverage());
        values.put("adult", r.isAdult() ? 1 : 0);
        values.put("rates", r.getValues());
        values.put("file_path", r.getFilePath());
        values.put("img_path", r.getImgPath());
        values.put("fid", r.getFid());
        return values;
    }

    private List<HeartRateEntity> select(String where, String order, String limit, String... args) {
        List<HeartRateEntity> list = new ArrayList<HeartRateEntity>();
        Cursor c = helper.getReadableDatabase().query(TABLE, COLUMNS.split(", "), where, args, null, null, order, limit);
        try {
            while (c.moveToNext()) {
                HeartRateEntity r = new HeartRateEntity();
                r.setId(c.getInt(0));
                r.setUid(c.getInt(1));
                r.setTimestamp(c.getLong(2));
                r.setDuration(c.getInt(3));
                r.setAverage(c.getFloat(4));
                r.setAdult(c.getInt(5) != 0);
                r.setValues(c.getString(6));
                r.setFilePath(c.getString(7));
                r.setImgPath(c.getString(8));
                r.setFid(c.getString(9));
                list.add(r);
            }
        } finally {
            c.close();
        }
        return list;
    }
}
