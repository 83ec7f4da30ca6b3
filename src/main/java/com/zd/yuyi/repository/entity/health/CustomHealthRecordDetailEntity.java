/*
 * Holds a custom health record's data for one date: an int date and a list of day, hour and value
 * String triples. The field names match the JSON keys directly, so there are no SerializedName
 * annotations.
 */
package com.zd.yuyi.repository.entity.health;

import java.util.List;

public class CustomHealthRecordDetailEntity {
    /**
     * An int here, unlike the long dates in the history types.
     */
    private int date;
    private List<Daydata> daydata;

    public int getDate() {
        return date;
    }

    public List<Daydata> getDaydata() {
        return daydata;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public void setDaydata(List<Daydata> daydata) {
        this.daydata = daydata;
    }

    public static class Daydata {
        private String day;
        private String hour;
        private String val;

        public String getDay() {
            return day;
        }

        public String getHour() {
            return hour;
        }

        public String getVal() {
            return val;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setHour(String hour) {
            this.hour = hour;
        }

        public void setVal(String val) {
            this.val = val;
        }
    }
}
