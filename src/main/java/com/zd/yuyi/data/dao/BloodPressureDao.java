package com.zd.yuyi.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zd.yuyiapi.bean.BloodPressure;

import java.util.ArrayList;
import java.util.List;

/**
 * Blood-pressure readings kept on the device (table tb_bloodpressure; one row per user and record
 * time). Times are in seconds; lists come oldest first. is_syned is 1 once the server has the row.
 */
public class BloodPressureDao {
    private static final String DB_NAME = "yuyi_bloodpressure.db";
    private static final String TABLE = "tb_bloodpressure";
    private static final String COLUMNS = "id, user_id, record_time, bph, bpl, hr, is_syned";

    private final TableOpenHelper helper;

    public BloodPressureDao(Context context) {
        helper = new TableOpenHelper(context, DB_NAME, "CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " user_id INTEGER, record_time INTEGER, bph INTEGER, bpl INTEGER, hr INTEGER, is_syned INTEGER,"
                + " UNIQUE (user_id, record_time))");
    }

    /** Stores the reading (replacing the user's reading at the same time) and sets its id. */
    public void insert(BloodPressure bp) {
        ContentValues values = new ContentValues();
        values.put("user_id", bp.getUid());
        values.put("record_time", bp.getRecord_time());
        values.put("bph", bp.getBph());
        values.put("bpl", bp.getBpl());
        values.put("hr", bp.getHr());
        values.put("is_syned", bp.getIs_syned());
        long id = helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (id != -1) {
            bp.setId((int) id);
        }
    }

    /** Same as insert: a reading just measured, not yet on the server. */
    public void save(BloodPressure bp) {
        insert(bp);
    }

    /** The user's readings the server does not have yet. */
    public List<BloodPressure> findUnuploaded(int uid) {
        return select("user_id = ? AND is_syned = 0", String.valueOf(uid));
    }

    public void markUploaded(List<BloodPressure> records) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("is_syned", 1);
        for (BloodPressure bp : records) {
            db.update(TABLE, values, "id = ?", new String[]{String.valueOf(bp.getId())});
            bp.setIs_syned(1);
        }
    }

    /** Readings of the user with from <= record_time <= to (called as queryBetween(uid, end, start)). */
    public List<BloodPressure> queryBetween(int uid, long to, long from) {
        return select("user_id = ? AND record_time >= ? AND record_time <= ?",
                String.valueOf(uid), String.valueOf(from), String.valueOf(to));
    }

    /** The user's readings from startTime on. */
    public List<BloodPressure> queryRecent(Integer uid, long startTime) {
        return select("user_id = ? AND record_time >= ?", String.valueOf(uid), String.valueOf(startTime));
    }

    /** Same as queryRecent. */
    public List<BloodPressure> query(int uid, long startTime) {
        return queryRecent(uid, startTime);
    }

    /** Time of the user's latest reading, 0 when there is none. */
    public long latestTimestamp(Integer uid) {
        return helper.max(TABLE, "record_time", "user_id", uid);
    }

    public long getLatestTime(int uid) {
        return latestTimestamp(uid);
    }

    private List<BloodPressure> select(String where, String... args) {
        List<BloodPressure> list = new ArrayList<BloodPressure>();
        Cursor c = helper.getReadableDatabase().query(TABLE, COLUMNS.split(", "), where, args, null, null,
                "record_time ASC");
        try {
            while (c.moveToNext()) {
                BloodPressure bp = new BloodPressure();
                bp.setId(c.getInt(0));
                bp.setUid(c.getInt(1));
                bp.setRecord_time(c.getLong(2));
                bp.setBph(c.getInt(3));
                bp.setBpl(c.getInt(4));
                bp.setHr(c.getInt(5));
                bp.setIs_syned(c.getInt(6));
                list.add(bp);
            }
        } finally {
            c.close();
        }
        return list;
    }
}
