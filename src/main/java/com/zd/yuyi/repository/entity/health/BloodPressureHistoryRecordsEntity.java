/*
 * Models one date group of blood-pressure history as Gson parses it: a count, a total of unusual
 * readings, the group date, and the list of readings in that group. The count and the total arrive
 * as Strings, so any arithmetic must parse them first. Unlike the chart and detail classes,
 * neither type in this file is Parcelable.
 */
package com.zd.yuyi.repository.entity.health;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BloodPressureHistoryRecordsEntity {
    private String counts;
    /**
     * The fully qualified name means the same as plain BloodPressureDaydata. The list is filled
     * from the JSON key daydata and is null when that key is missing.
     */
    private List<com.zd.yuyi.repository.entity.health.BloodPressureHistoryRecordsEntity.BloodPressureDaydata> daydata;
    /**
     * The group date is a long read from the key date; this class applies no unit or time zone to
     * it.
     */
    @SerializedName("date")
    private long groupDate;
    @SerializedName("unusual_total")
    private String unusualTotal;

    public String getCounts() {
        return counts;
    }

    public List<com.zd.yuyi.repository.entity.health.BloodPressureHistoryRecordsEntity.BloodPressureDaydata> getDaydata() {
        return daydata;
    }

    public long getGroupDate() {
        return groupDate;
    }

    public String getUnusualTotal() {
        return unusualTotal;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }

    public void setDaydata(List<com.zd.yuyi.repository.entity.health.BloodPressureHistoryRecordsEntity.BloodPressureDaydata> daydata) {
        this.daydata = daydata;
    }

    public void setGroupDate(long groupDate) {
        this.groupDate = groupDate;
    }

    public void setUnusualTotal(String unusualTotal) {
        this.unusualTotal = unusualTotal;
    }

    /**
     * One reading inside the group, identified by the JSON key bid. The pressures and pulse are
     * Strings, while is_hand and unusual are int flags whose values the class does not interpret.
     * day and hour arrive as Strings under their own names.
     */
    public static class BloodPressureDaydata {
        @SerializedName("bid")
        private String recordId;
        @SerializedName("is_hand")
        private int isHand;
        @SerializedName("high_pressure")
        private String highPressure;
        @SerializedName("low_pressure")
        private String lowPressure;
        @SerializedName("pulse")
        private String heartRate;
        private int unusual;
        private String day;
        private String hour;

        public String getDay() {
            return day;
        }

        public String getHeartRate() {
            return heartRate;
        }

        public String getHighPressure() {
            return highPressure;
        }

        public String getHour() {
            return hour;
        }

        public int getIsHand() {
            return isHand;
        }

        public String getLowPressure() {
            return lowPressure;
        }

        public String getRecordId() {
            return recordId;
        }

        public int getUnusual() {
            return unusual;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setHeartRate(String heartRate) {
            this.heartRate = heartRate;
        }

        public void setHighPressure(String highPressure) {
            this.highPressure = highPressure;
        }

        public void setHour(String hour) {
            this.hour = hour;
        }

        public void setIsHand(int isHand) {
            this.isHand = isHand;
        }

        public void setLowPressure(String lowPressure) {
            this.lowPressure = lowPressure;
        }

        public void setRecordId(String recordId) {
            this.recordId = recordId;
        }

        public void setUnusual(int unusual) {
            this.unusual = unusual;
        }
    }
}
