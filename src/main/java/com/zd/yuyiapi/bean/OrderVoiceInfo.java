package com.zd.yuyiapi.bean;

/**
 * The details of a consultation order: when it was made (createtime, in seconds), what it costs
 * (pay_fee, in yuan) and, for a phone consultation, how long the call lasted (in seconds).
 */
public class OrderVoiceInfo extends Entity {
    private long createtime;
    private String pay_fee;
    private int duration;

    public long getCreatetime() { return createtime; }
    public void setCreatetime(long createtime) { this.createtime = createtime; }
    public String getPay_fee() { return pay_fee; }
    public void setPay_fee(String pay_fee) { this.pay_fee = pay_fee; }
    public int getDurationSec() { return duration; }
    public void setDurationSec(int duration) { this.duration = duration; }

    @Override
    public String toString() {
        return "OrderVoiceInfo{createtime=" + createtime + ", pay_fee='" + pay_fee + "', duration=" + duration + '}';
    }
}
