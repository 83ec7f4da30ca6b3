/*
 * Holds one consultation order as parsed from JSON by Gson: the order number, price, duration,
 * consultation type and the doctor's avatar, name and specialty text. Fields are plain values with
 * matching getters and setters and no validation.
 */
package com.zd.yuyi.repository.entity.consulation;

import com.google.gson.annotations.SerializedName;

public class ConsulationOrderEntity {
    @SerializedName("type")
    private int consulationType;

    @SerializedName("head_pic")
    private String doctorAvatar;

    @SerializedName("nickname")
    private String doctorName;

    @SerializedName("speciality")
    private String doctorSummary;

    private String duration;

    @SerializedName("order_no")
    private String orderNum;

    /**
     * Kept as String, so the price text is used exactly as sent; a numeric JSON value also parses,
     * as its text.
     */
    private String price;

    public int getConsulationType() {
        return consulationType;
    }

    public String getDoctorAvatar() {
        return doctorAvatar;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getDoctorSummary() {
        return doctorSummary;
    }

    public String getDuration() {
        return duration;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getPrice() {
        return price;
    }

    public void setConsulationType(int consulationType) {
        this.consulationType = consulationType;
    }

    public void setDoctorAvatar(String doctorAvatar) {
        this.doctorAvatar = doctorAvatar;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setDoctorSummary(String doctorSummary) {
        this.doctorSummary = doctorSummary;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
