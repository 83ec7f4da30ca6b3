/*
 * Holds one date group of blood-sugar history from JSON: the reading count and unusual total as
 * Strings, the group date as a long from the key date, and the list of readings in that group. It
 * follows the blood-pressure history type, except that Daydata carries a single value instead of
 * two pressures. Neither class is Parcelable.
 */
package com.zd.yuyi.repository.entity.health;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BloodSugarHistoryRecordsEntity {
    private String counts;
    /**
     * Daydata here is the nested class of this file, not the class of the same name in
     * CustomHealthRecordDetailEntity.
     */
    private List<Daydata> daydata;
    @SerializedName("date")
    private long groupDate;
    @SerializedName("unusual_total")
    private String unusualTotal;

    public String getCounts() {
        return counts;
    }

    public List<Daydata> getDaydata() {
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

    public void setDaydata(List<Daydata> daydata) {
        this.daydata = daydata;
    }

    public void setGroupDate(long groupDate) {
        this.groupDate = groupDate;
    }

    public void setUnusualTotal(String unusualTotal) {
        this.unusualTotal = unusualTotal;
    }

    /**
     * One reading, keyed in JSON by sid. type and is_hand are int flags, status comes from the key
     * unusual, and value comes from val as a String. hour and day are Strings mapped by their own
     * names, and none of the codes is interpreted here.
     */
    public static class Daydata {
        @SerializedName("sid")
        private String recordId;
        @SerializedName("is_hand")
        private int isHand;
        private int type;
        @SerializedName("val")
        private String value;
        @SerializedName("unusual")
        private int status;

        private String hour;
        private String day;

        public String getDay() {
            return day;
        }

        public String getHour() {
            return hour;
        }

        public int getIsHand() {
            return isHand;
        }

        public String getRecordId() {
            return recordId;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setHour(String hour) {
            this.hour = hour;
        }

        public void setIsHand(int isHand) {
            this.isHand = isHand;
        }

        public void setRecordId(String recordId) {
            this.recordId = recordId;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
