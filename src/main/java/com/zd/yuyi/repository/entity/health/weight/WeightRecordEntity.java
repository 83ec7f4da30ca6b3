/*
 * Groups weight entries under one long date, with daydata holding one DaydataBean per entry; every
 * entry field is a String.
 */
package com.zd.yuyi.repository.entity.health.weight;

import java.util.List;

public class WeightRecordEntity {

    /**
     * date : 1502726400
     * daydata : [{"day":"15","hour":"15","initial":"","newest":"70.0"}]
     */

    private long date;
    /**
     * Returned by reference with no copy, and null until set.
     */
    private List<DaydataBean> daydata;

    public long getDate() {
        return date;
    }

    public List<DaydataBean> getDaydata() {
        return daydata;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public void setDaydata(List<DaydataBean> daydata) {
        this.daydata = daydata;
    }

    /**
     * One entry with day, hour, initial and newest. In the sample, initial is an empty string
     * while newest is 70.0, so readers must check for empty before parsing either weight.
     */
    public static class DaydataBean {
        /**
         * day : 15
         * hour : 15
         * initial :
         * newest : 70.0
         */

        private String day;
        private String hour;
        private String initial;
        private String newest;

        public String getDay() {
            return day;
        }

        public String getHour() {
            return hour;
        }

        public String getInitial() {
            return initial;
        }

        public String getNewest() {
            return newest;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setHour(String hour) {
            this.hour = hour;
        }

        public void setInitial(String initial) {
            this.initial = initial;
        }

        public void setNewest(String newest) {
            this.newest = newest;
        }
    }
}
