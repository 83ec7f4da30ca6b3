/*
 * ORMLite row in tb_quickeningdetails recording one timestamp within a Quickening session, linked
 * by the quickening_id foreign key. The two-argument constructor ties a new record to its session,
 * and the parent's quickeningdetails collection is built from these links.
 */
package com.zd.yuyiapi.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tb_quickeningdetails")
public class QuickeningDetails implements java.io.Serializable {
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * foreignAutoRefresh loads the full parent whenever a detail is read; canBeNull lets a detail
     * exist without a session.
     */
    @DatabaseField(columnName = "quickening_id", foreign = true, canBeNull = true, foreignAutoRefresh = true)
    private Quickening quickening;
    @DatabaseField(columnName = "recordtime")
    private long recordtime;

    public QuickeningDetails() {
    }

    public QuickeningDetails(Quickening quickening,long recordtime){
        this.quickening=quickening;
        this.recordtime=recordtime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Quickening getQuickening() {
        return quickening;
    }

    public void setQuickening(Quickening quickening) {
        this.quickening = quickening;
    }

    public long getRecordtime() {
        return recordtime;
    }

    public void setRecordtime(long recordtime) {
        this.recordtime = recordtime;
    }

    @Override
    public String toString() {
        // The parent is shown by class name and identity hash, not its toString, because
        // Quickening's toString prints its details and would call back here without end.
        return "QuickeningDetails{" +
                "id=" + id +
                ", quickening=" + (quickening == null ? "null" : quickening.getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(quickening))) +
                ", recordtime='" + recordtime + '\'' +
                '}';
    }
}
