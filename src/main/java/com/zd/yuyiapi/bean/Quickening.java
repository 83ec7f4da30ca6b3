/*
 * ORMLite-mapped session row in tb_quickening. It holds a start time and a user id, which together
 * must be unique, plus the longest and shortest interval and an is_syned flag. QuickeningDetails
 * rows point back through their quickening_id column, and ORMLite fills the quickeningdetails
 * collection from them. The two-argument constructor sets only that unique pair, and ORMLite
 * builds rows through the no-argument one.
 */
package com.zd.yuyiapi.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;

@DatabaseTable(tableName = "tb_quickening")
public class Quickening extends Entity {
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * Combined with user_id into one unique key, so a second row for the same user and starttime
     * fails the constraint.
     */
    @DatabaseField(uniqueCombo = true)
    private long starttime;//起始时间
    @DatabaseField
    private long max_interval;//最大间隔
    @DatabaseField
    private long min_interval;//最小间隔
    @DatabaseField
    private int is_syned;
    /**
     * Filled by ORMLite from tb_quickeningdetails rows whose quickening_id matches this id, so it
     * holds nothing until the session has been saved and read back.
     */
    @ForeignCollectionField
    private Collection<QuickeningDetails> quickeningdetails;//监控数据
    @DatabaseField(columnName = "user_id", uniqueCombo = true)
    private int uid;

    public Quickening() {
    }

    public Quickening(int uid, long starttime) {
        this.uid = uid;
        this.starttime = starttime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getStarttime() {
        return starttime;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public long getMax_interval() {
        return max_interval;
    }

    public void setMax_interval(long max_interval) {
        this.max_interval = max_interval;
    }

    public long getMin_interval() {
        return min_interval;
    }

    public void setMin_interval(long min_interval) {
        this.min_interval = min_interval;
    }

    public int getIs_syned() {
        return is_syned;
    }

    public void setIs_syned(int is_syned) {
        this.is_syned = is_syned;
    }

    public Collection<QuickeningDetails> getQuickeningdetails() {
        return quickeningdetails;
    }

    public void setQuickeningdetails(Collection<QuickeningDetails> quickeningdetails) {
        this.quickeningdetails = quickeningdetails;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Details print their parent only as class name and identity hash, so listing them here
        // does not recurse back into this method.
        return "Quickening{" +
                "id=" + id +
                ", starttime=" + starttime +
                ", max_interval=" + max_interval +
                ", min_interval=" + min_interval +
                ", uid=" + uid +
                ", is_syned=" + is_syned +
                ", quickeningdetails=" + quickeningdetails +
                '}';
    }
}
