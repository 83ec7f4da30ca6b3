/*
 * Holds one date group of fetal-heart history: a count and an unusual total as Strings, a long
 * date, and a list of entries parsed from the key daydata into dayDatas. The DayData fields share
 * their names with the JSON keys, so only the list and the total need SerializedName. Both types
 * are plain Gson holders and are not Parcelable.
 */
package com.zd.yuyi.repository.entity.health;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FetalHeartHistoryRecordEntity {
    private String counts;
    /**
     * Has no annotation, so it is read from the key date. It is a long, the same value the
     * blood-sugar and blood-pressure history classes call groupDate.
     */
    private long date;
    @SerializedName("daydata")
    private List<DayData> dayDatas;
    @SerializedName("unusual_total")
    private String unusualTotal;

    public String getCounts() {
        return counts;
    }

    public long getDate() {
        return date;
    }

    public List<DayData> getDayDatas() {
        return dayDatas;
    }

    public String getUnusualTotal() {
        return unusualTotal;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDayDatas(List<DayData> dayDatas) {
        this.dayDatas = dayDatas;
    }

    public void setUnusualTotal(String unusualTotal) {
        this.unusualTotal = unusualTotal;
    }

    /**
     * Per-entry data: avgvalue, duration, day and hour are Strings that are not parsed here, and
     * unusual is an int flag.
     */
    public static class DayData {
        private String avgvalue;
        private String day;
        private String duration;
        /**
         * 记录id
         */
        private String fid;
        private String hour;
        /**
         * 是否异常
         */
        private int unusual;

        public String getAvgvalue() {
            return avgvalue;
        }

        public String getDay() {
            return day;
        }

        public String getDuration() {
            return duration;
        }

        public String getFid() {
            return fid;
        }

        public String getHour() {
            return hour;
        }

        public int getUnusual() {
            return unusual;
        }

        public void setAvgvalue(String avgvalue) {
            this.avgvalue = avgvalue;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public void setHour(String hour) {
            this.hour = hour;
        }

        public void setUnusual(int unusual) {
            this.unusual = unusual;
        }
    }
}
