/*
 * Groups per-day step figures under one long date, with the daydata list holding one
 * StepDaydataBean per day.
 */
package com.zd.yuyi.repository.entity.health.step;

import java.util.List;

public class StepRecordEntity {


    /**
     * date : 1502640000
     * daydata : [{"day":"25","steps":"5001","calorie":"217","kilometre":0.98}]
     */

    private long date;
    /**
     * Held by reference and null until set, so callers must check for null before iterating.
     */
    private List<StepDaydataBean> daydata;

    public long getDate() {
        return date;
    }

    public List<StepDaydataBean> getDaydata() {
        return daydata;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDaydata(List<StepDaydataBean> daydata) {
        this.daydata = daydata;
    }

    /**
     * One day's figures. day, steps and calorie are Strings even when they hold numbers, as in the
     * sample steps 5001, so they need Integer.parseInt or similar before use in arithmetic.
     * kilometre is a double, so a value such as 0.98 can be used directly.
     */
    public static class StepDaydataBean {
        /**
         * day : 25
         * steps : 5001
         * calorie : 217
         * kilometre : 0.98
         */

        private String day;
        private String steps;
        private String calorie;
        private double kilometre;

        public String getDay() {
            return day;
        }

        public String getSteps() {
            return steps;
        }

        public String getCalorie() {
            return calorie;
        }

        public double getKilometre() {
            return kilometre;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setSteps(String steps) {
            this.steps = steps;
        }

        public void setCalorie(String calorie) {
            this.calorie = calorie;
        }

        public void setKilometre(double kilometre) {
            this.kilometre = kilometre;
        }
    }

}
