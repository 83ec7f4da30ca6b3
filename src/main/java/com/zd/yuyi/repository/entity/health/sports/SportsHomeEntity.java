/*
 * Holds the sports overview as read-only data. Minutes for today and yesterday are plain ints, and
 * today's sports come as a list of DaySports rows. Each row keeps its hour, name, calorie and
 * minute as strings, so callers parse them if they need numbers.
 */
package com.zd.yuyi.repository.entity.health.sports;

import java.util.List;

/**
 * Sports overview: minutes today and yesterday, and today's sports.
 */
public class SportsHomeEntity {

    /**
     * Whole minutes; 0 when the data set no value.
     */
    private int todaytime;
    private int yesterdaytime;
    private List<DaySports> record;

    public int getTodaytime() {
        return todaytime;
    }

    public int getYesterdaytime() {
        return yesterdaytime;
    }

    public List<DaySports> getRecord() {
        return record;
    }

    /**
     * One sport done today.
     */
    public static class DaySports {

        private String hour;
        private String name;
        private String calorie;
        private String minute;

        public String getHour() {
            return hour;
        }

        public String getName() {
            return name;
        }

        public String getCalorie() {
            return calorie;
        }

        public String getMinute() {
            return minute;
        }
    }
}
