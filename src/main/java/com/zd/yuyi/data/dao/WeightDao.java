package com.zd.yuyi.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zd.yuyiapi.bean.Weight;

import java.util.ArrayList;
import java.util.List;

/**
 * Weight records kept on the device (table tb_weight; one row per user and record time).
 * Times are in seconds; lists come oldest first unless said otherwise.
 */
public class WeightDao {
    private static final String DB_NAME = "yuyi_weight.db";
    private static final String TABLE = "tb_weight";
    private static final String COLUMNS = "id, user_id, record_time, weight, gravida";

    private final TableOpenHelper helper;

    public WeightDao(Context context) {
        helper = new TableOpenHelper(context, DB_NAME, "CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " user_id INTEGER, record_time INTEGER, weight REAL, gravida INTEGER, UNIQUE (user_id, record_time))");
    }

    /** Stores the record (replacing the user's record at the same time) and sets its id. */
    public void insert(Weight w) {
        ContentValues values = new ContentValues();
        values.put("user_id", w.getUid());
        values.put("record_time", w.getRecord_time());
        values.put("weight", w.getWeight());
        values.put("gravida", w.getGravida());
        long id = helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (id != -1) {
            w.setId((int) id);
        }
    }

    /** Records of the user with from <= record_time <= to (called as findBetween(uid, day, weekAgo)). */
    public List<Weight> findBetween(int uid, long to, long from) {
        return select("user_id = ? AND record_time >= ? AND record_time <= ?", "record_time ASC", null,
                String.valueOf(uid), String.valueOf(from), String.valueOf(to));
    }

    /** Records of the user from the given time on. */
    public List<Weight> findSince(int uid, long since) {
        return select("user_id = ? AND record_time >= ?", "record_time ASC", null, String.valueOf(uid), String.valueOf(since));
    }

    /** Same as findSince: the user's records from startTime on. */
    public List<Weight> query(int uid, long startTime) {
        return findSince(uid, startTime);
    }

    /** The user's latest records, at most limit, newest first. */
    public List<Weight> queryRecent(int uid, long limit) {
        return select("user_id = ?", "record_time DESC", String.valueOf(limit), String.valueOf(uid));
    }

    public List<Weight> findByUser(int uid) {
        return select("user_id = ?", "record_time ASC", null, String.valueOf(uid));
    }

    public void deleteRecords(List<Weight> records) {
        SQLiteDatabase db = helper.getWritableDatabase();
        for (Weight w : records) {
            db.delete(TABLE, "id = ?", new String[]{String.valueOf(w.getId())});
        }
    }

    /** Time of the user's latest record, 0 when there is none. */
    public long getLatestTime(int uid) {
        return helper.max(TABLE, "record_time", "user_id", uid);
    }

    public long latestTimestamp(int uid) {
        return getLatestTime(uid);
    }

    private List<Weight> select(String where, String order, String limit, String... args) {
        List<Weight> list = new ArrayList<Weight>();
        Cursor c = helper.getReadableDatabase().query(TABLE, COLUMNS.split(", "), where, args, null, null, order, limit);
        try {
            while (c.moveToNext()) {
                Weight w = new Weight();
                w.setId(c.getInt(0));
                w.setUid(c.getInt(1));
                w.setRecord_time(c.getLong(2));
                w.setWeight(c.getFloat(3));
                w.setGravida(c.getInt(4));
                list.add(w);
            }
        } finally {
            c.close();
        }
        return list;
    }
}
