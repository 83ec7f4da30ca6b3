package com.zd.yuyi.repository.entity.health.diet;

import java.util.List;

/**
 * Days with a diet record, grouped under one month (date in seconds).
 */
public class DietRecordEntity {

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
        private String ymd;

        public String getDay() {
            return day;
        }

        public String getYmd() {
            return ymd;
        }
    }
}
