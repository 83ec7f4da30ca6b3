/*
 * Serializable holder for one blood pressure record: record and user ids, hr, record_time,
 * is_syned and the high and low pressures bph and bpl. It has no logic beyond getters and setters.
 */
package com.zd.yuyi.repository.entity.health.chart;

import java.io.Serializable;

public class BloodPressure implements Serializable {
    //ID
    private int id;
    //创建用户账号ID
    private int uid;
    private int hr;
    private long record_time;
    private int is_syned;
    //最大血压(高血压)
    private int bph;
    //最小血压（低血压）
    private int bpl;

    public int getBph() {
        return bph;
    }

    public int getBpl() {
        return bpl;
    }

    public int getHr() {
        return hr;
    }

    public int getId() {
        return id;
    }

    /**
     * Accessors keep the underscored field names, such as getIs_syned and getRecord_time, so
     * bean-style property names match the fields.
     */
    public int getIs_syned() {
        return is_syned;
    }

    public long getRecord_time() {
        return record_time;
    }

    public int getUid() {
        return uid;
    }

    public void setBph(int bph) {
        this.bph = bph;
    }

    public void setBpl(int bpl) {
        this.bpl = bpl;
    }

    public void setHr(int hr) {
        this.hr = hr;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_syned(int is_syned) {
        this.is_syned = is_syned;
    }

    public void setRecord_time(long record_time) {
        this.record_time = record_time;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
