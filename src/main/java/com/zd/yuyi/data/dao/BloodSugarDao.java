package com.zd.yuyi.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zd.yuyiapi.bean.NewBloodSugar;

import java.util.ArrayList;
import java.util.List;

/**
 * Blood-sugar readings of the bound meters kept on the device (table tb_newbloodsugar, keyed by
 * the meter's serial devid). recvTime is text; its value in seconds (NewBloodSugar.recvTime()) is
 * kept beside it in recv_seconds for the time queries. Times are in seconds; lists come oldest
 * first. The same file holds tb_bloodsugar of BloodSugarSync.
 */
public class BloodSugarDao {
    private static final String DB_NAME = "yuyi_bloodsugar.db";
    private static final String TABLE = "tb_newbloodsugar";
    private static final String COLUMNS = "id, act, devid, bloodGlu, bgState, testTime, tempTur, codeNum, iccid, recvTime";

    private final TableOpenHelper helper;

    public BloodSugarDao(Context context) {
        helper = openHelper(context);
    }

    static TableOpenHelper openHelper(Context context) {
        return new TableOpenHelper(context, DB_NAME,
                "CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, act TEXT, devid INTEGER,"
                        + " bloodGlu REAL, bgState INTEGER, testTime TEXT, tempTur TEXT, codeNum TEXT, iccid TEXT,"
                        + " recvTime TEXT, recv_seconds INTEGER)",
                "CREATE TABLE tb_bloodsugar (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER,"
                        + " record_time INTEGER, time_quantum INTEGER, blood_sugar REAL, is_syned INTEGER,"
                        + " UNIQUE (user_id, record_time))");
    }

    /** Stores one reading from the server and sets its id. */
    public void insert(NewBloodSugar bs) {
        ContentValues values = new ContentValues();
        values.put("act", bs.getAct());
        values.put("devid", bs.getDevid());
        values.put("bloodGlu", bs.getBloodGlu());
        values.put("bgState", bs.getBgState());
        values.put("testTime", bs.getTestTime());
        values.put("tempTur", bs.getTempTur());
        values.put("codeNum", bs.getCodeNum());
        values.put("iccid", bs.getIccid());
        values.put("recvTime", bs.getRecvTime());
        values.put("recv_seconds", bs.recvTime());
        long id = helper.getWritableDatabase().insert(TABLE, null, values);
        if (id != -1) {
            bs.setId((int) id);
        }
    }

    /** The meter's readings received from since on. */
    public List<NewBloodSugar> queryByDevice(Integer devid, long since) {
        return select("devid = ? AND recv_seconds >= ?", String.valueOf(devid), String.valueOf(since));
    }

    /** The meter's readings with the given bgState (2 before a meal, 1 after) and start <= time <= end. */
    public List<NewBloodSugar> queryByRange(String devid, long start, long end, int bgState) {
        return select("devid = ? AND recv_seconds >= ? AND recv_seconds <= ? AND bgState = ?",
                devid, String.valueOf(start), String.valueOf(end), String.valueOf(bgState));
    }

    /** Same as queryByRange. */
    public List<NewBloodSugar> queryBloodSugar(String devid, long start, long end, int bgState) {
        return queryByRange(devid, start, end, bgState);
    }

    /** Same as queryByRange. */
    public List<NewBloodSugar> query(String devid, long start, long end, int bgState) {
        return queryByRange(devid, start, end, bgState);
    }

    /** Receive time (milliseconds, as its callers' Date takes it) of the meter's latest reading, 0 when there is none. */
    public long latestRecvTime(Integer devid) {
        return helper.max(TABLE, "recv_seconds", "devid", devid) * 1000;
    }

    public long getLatestTime(Integer devid) {
        return latestRecvTime(devid);
    }

    private List<NewBloodSugar> select(String where, String... args) {
        List<NewBloodSugar> list = new ArrayList<NewBloodSugar>();
        Cursor c = helper.getReadableDatabase().query(TABLE, COLUMNS.split(", "), where, args, null, null,
                "recv_seconds ASC");
        try {
            while (c.moveToNext()) {
                NewBloodSugar bs = new NewBloodSugar();
                bs.setId(c.getInt(0));
                bs.setAct(c.getString(1));
                bs.setDevid(c.getInt(2));
                bs.setBloodGlu(c.getFloat(3));
                bs.setBgState(c.getInt(4));
                bs.setTestTime(c.getString(5));
                bs.setTempTur(c.getString(6));
                bs.setCodeNum(c.getString(7));
                bs.setIccid(c.getString(8));
                bs.setRecvTime(c.getString(9));
                list.add(bs);
            }
        } finally {
            c.close();
        }
        return list;
    }
}
