/*
 * Works on tb_bloodsugar through the open helper that BloodSugarDao.openHelper builds, so the
 * table exists in that file whichever class opens it first. getPendingRecords gives the rows still
 * to send; once the server has them, markUploaded with the same objects flags them by id.
 */
package com.zd.yuyi.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zd.yuyiapi.bean.BloodSugar;

import java.util.ArrayList;
import java.util.List;

/**
 * Upload state of the blood-sugar values entered by hand (table tb_bloodsugar, in BloodSugarDao's
 * file): is_syned is 1 once the server has the row.
 */
public class BloodSugarSync {
    private final SQLiteOpenHelper helper;

    public BloodSugarSync(Context context) {
        // BloodSugarDao's helper creates both tables in one file; a separate helper here would not
        // create tb_bloodsugar.
        helper = BloodSugarDao.openHelper(context);
    }

    /** The user's values the server does not have yet, oldest first. */
    public List<BloodSugar> getPendingRecords(int uid) {
        List<BloodSugar> list = new ArrayList<BloodSugar>();
        // The column order here fixes the cursor indexes 0 to 5 read below.
        Cursor c = helper.getReadableDatabase().query("tb_bloodsugar",
                new String[]{"id", "user_id", "record_time", "time_quantum", "blood_sugar", "is_syned"},
                "user_id = ? AND is_syned = 0", new String[]{String.valueOf(uid)}, null, null, "record_time ASC");
        try {
            while (c.moveToNext()) {
                BloodSugar bs = new BloodSugar();
                bs.setId(c.getInt(0));
                bs.setUid(c.getInt(1));
                bs.setRecord_time(c.getLong(2));
                bs.setTime_quantum(c.getInt(3));
                bs.setBlood_sugar(c.getFloat(4));
                bs.setIs_syned(c.getInt(5));
                list.add(bs);
            }
        } finally {
            c.close();
        }
        return list;
    }

    public void markUploaded(List<BloodSugar> records) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("is_syned", 1);
        for (BloodSugar bs : records) {
            // Rows are matched by id, so the records must be ones read from the table, such as
            // those from getPendingRecords.
            db.update("tb_bloodsugar", values, "id = ?", new String[]{String.valueOf(bs.getId())});
            // The in-memory flag is set as well, so the caller's list agrees with the table
            // afterwards.
            bs.setIs_syned(1);
        }
    }
}
