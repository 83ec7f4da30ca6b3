/*
 * Holds one month of sports minutes. The month is a long timestamp in seconds, and it owns a list
 * of DaydataBean rows. Each row carries its day, minutes and ymd as strings.
 */
package com.zd.yuyi.repository.entity.health.sports;

import java.util.List;

/**
 * Sports minutes per day, grouped under one month (date in seconds).
 */
public class SportsRecordEntity {

    private long date;
    private List<DaydataBean> daydata;

    public long getDate() {
        return date;
    }

    public List<DaydataBean> getDaydata() {
        return daydata;
    }

    public static class DaydataBean {

        private String day;
        private String minute;
        private String ymd;

        public String getDay() {
            return day;
        }

        public String getMinute() {
            return minute;
        }

        public String getYmd() {
            return ymd;
        }
    }
}
