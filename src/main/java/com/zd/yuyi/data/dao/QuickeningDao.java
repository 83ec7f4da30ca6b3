package com.zd.yuyi.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zd.yuyiapi.bean.Quickening;
import com.zd.yuyiapi.bean.QuickeningDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fetal-movement counting sessions kept on the device: tb_quickening (one row per user and start
 * time) and tb_quickeningdetails (one row per counted movement, its offset in seconds from the
 * session start). Sessions are read with their movements. Times are in seconds.
 * <p>
 * The session being counted (saveStart, addDetailOffset) is also kept here, for its upload
 * (buildUploadParams).
 */
public class QuickeningDao {
    private static final String DB_NAME = "yuyi_quickening.db";
    private static final String TABLE = "tb_quickening";
    private static final String DETAILS = "tb_quickeningdetails";
    private static final String COLUMNS = "id, user_id, starttime, max_interval, min_interval, is_syned";

    private final TableOpenHelper helper;
    private int currentUid;
    private long currentStart;
    private final List<Long> currentOffsets = new ArrayList<Long>();

    public QuickeningDao(Context context) {
        helper = new TableOpenHelper(context, DB_NAME,
                "CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER,"
                        + " starttime INTEGER, max_interval INTEGER, min_interval INTEGER, is_syned INTEGER,"
                        + " UNIQUE (user_id, starttime))",
                "CREATE TABLE " + DETAILS + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " quickening_id INTEGER, recordtime INTEGER)");
    }

    /** Stores the session (replacing the user's session with the same start, and its movements) and sets its id. */
    public void insert(Quickening q) {
        SQLiteDatabase db = helper.getWritableDatabase();
        List<Quickening> old = select("user_id = ? AND starttime = ?", null, null, false,
                String.valueOf(q.getUid()), String.valueOf(q.getStarttime()));
        for (Quickening o : old) {
            delete(o);
        }
        long id = db.insert(TABLE, null, values(q));
        if (id != -1) {
            q.setId((int) id);
        }
    }

    /** Stores one movement of a session stored before, and sets its id. */
    public void insertDetails(QuickeningDetails d) {
        ContentValues values = new ContentValues();
        values.put("quickening_id", d.getQuickening() == null ? 0 : d.getQuickening().getId());
        values.put("recordtime", d.getRecordtime());
        long id = helper.getWritableDatabase().insert(DETAILS, null, values);
        if (id != -1) {
            d.setId((int) id);
        }
    }

    /** Writes the session's intervals and upload state over its stored row (by id). */
    public void update(Quickening q) {
        helper.getWritableDatabase().update(TABLE, values(q), "id = ?", new String[]{String.valueOf(q.getId())});
    }

    public void markUploaded(Quickening q) {
        q.setIs_syned(1);
        update(q);
    }

    public void delete(Quickening q) {
        deleteDetails(q.getId());
        helper.getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(q.getId())});
    }

    public void deleteDetails(int quickeningId) {
        helper.getWritableDatabase().delete(DETAILS, "quickening_id = ?", new String[]{String.valueOf(quickeningId)});
    }

    /** The user's newest session (the one being counted or last counted), or null. */
    public Quickening queryCurrent(int uid) {
        List<Quickening> list = select("user_id = ?", "starttime DESC", "1", true, String.valueOf(uid));
        return list.isEmpty() ? null : list.get(0);
    }

    /** The user's latest sessions, at most limit, newest first. */
    public List<Quickening> queryList(int uid, int limit) {
        return select("user_id = ?", "starttime DESC", String.valueOf(limit), true, String.valueOf(uid));
    }

    /** The user's sessions started at since or later, oldest first. */
    public List<Quickening> queryRecent(int uid, long since) {
        return select("user_id = ? AND starttime >= ?", "starttime ASC", null, true, String.valueOf(uid), String.valueOf(since));
    }

    /** Same as queryRecent. */
    public List<Quickening> query(int uid, long since) {
        return queryRecent(uid, since);
    }

    /** The movements of a session, in the order they were counted. */
    public List<QuickeningDetails> queryDetails(int quickeningId) {
        List<Quickening> parent = select("id = ?", null, null, false, String.valueOf(quickeningId));
        return details(quickeningId, parent.isEmpty() ? null : parent.get(0));
    }

    /** Start time of the user's latest session, 0 when there is none. */
    public long getLatestTime(int uid) {
        return helper.max(TABLE, "starttime", "user_id", uid);
    }

    public long latestTimestamp(int uid) {
        return getLatestTime(uid);
    }

    /** A new session of uid starts at start (seconds): its upload begins with no movements. */
    public void saveStart(int uid, long start) {
        currentUid = uid;
        currentStart = start;
        currentOffsets.clear();
    }

    /** One movement of the session being counted, in seconds from its start. */
    public void addDetailOffset(long offset) {
        currentOffsets.add(offset);
    }

    /** The upload form of the session being counted, with its longest and shortest interval (seconds). */
    public Map<String, String> buildUploadParams(Long maxInterval, Long minInterval) {
        StringBuilder details = new StringBuilder();
        for (Long offset : currentOffsets) {
            if (details.length() > 0) details.append(',');
            details.append(offset);
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", String.valueOf(currentUid));
        params.put("starttime", String.valueOf(currentStart));
        params.put("max_interval", String.valueOf(maxInterval));
        params.put("min_interval", String.valueOf(minInterval));
        params.put("details", details.toString());
        return params;
    }

    private static ContentValues values(Quickening q) {
        ContentValues values = new ContentValues();
        values.put("user_id", q.getUid());
        values.put("starttime", q.getStarttime());
        values.put("max_interval", q.getMax_interval());
        values.put("min_interval", q.getMin_interval());
        values.put("is_syned", q.getIs_syned());
        return values;
    }

    private List<QuickeningDetails> details(int quickeningId, Quickening parent) {
        List<QuickeningDetails> list = new ArrayList<QuickeningDetails>();
        Cursor c = helper.getReadableDatabase().query(DETAILS, new String[]{"id", "recordtime"}, "quickening_id = ?",
                new String[]{String.valueOf(quickeningId)}, null, null, "recordtime ASC, id ASC");
        try {
            while (c.moveToNext()) {
                QuickeningDetails d = new QuickeningDetails(parent, c.getLong(1));
                d.setId(c.getInt(0));
                list.add(d);
            }
        } finally {
            c.close();
        }
        return list;
    }

    private List<Quickening> select(String where, String order, String limit, boolean withDetails, String... args) {
        List<Quickening> list = new ArrayList<Quickening>();
        Cursor c = helper.getReadableDatabase().query(TABLE, COLUMNS.split(", "), where, args, null, null, order, limit);
        try {
            while (c.moveToNext()) {
                Quickening q = new Quickening(c.getInt(1), c.getLong(2));
                q.setId(c.getInt(0));
                q.setMax_interval(c.getLong(3));
                q.setMin_interval(c.getLong(4));
                q.setIs_syned(c.getInt(5));
                list.add(q);
            }
        } finally {
            c.close();
        }
        if (withDetails) {
            for (Quickening q : list) {
                // The movements do not point back at the session, so the two never print each other.
                q.setQuickeningdetails(details(q.getId(), null));
            }
        }
        return list;
    }
}
