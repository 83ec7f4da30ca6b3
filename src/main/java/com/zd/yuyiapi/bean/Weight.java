package com.zd.yuyiapi.bean;

/**
 * One weight record (tb_weight, read and written by WeightDao). record_time is in seconds;
 * gravida is ApiConstants.GRAVIDA when recorded in pregnancy mode, ApiConstants.NOT_GRAVIDA (0) otherwise.
 */
public class Weight extends Entity {
    private int id;
    private int uid;
    private long record_time;
    private float weight;
    private int gravida;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getUid() { return uid; }
    public void setUid(int uid) { this.uid = uid; }
    public long getRecord_time() { return record_time; }
    public void setRecord_time(long record_time) { this.record_time = record_time; }
    public float getWeight() { return weight; }
    public void setWeight(float weight) { this.weight = weight; }
    public int getGravida() { return gravida; }
    public void setGravida(int gravida) { this.gravida = gravida; }
}
