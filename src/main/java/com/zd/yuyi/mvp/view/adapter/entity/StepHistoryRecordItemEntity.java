/*
 * Models an expandable step-history list. An instance built with a date is a level-0 header of
 * type TYPE_LABEL1. Its StepDayRecord children report TYPE_LABEL2 and carry per-day steps, calorie
 * and distance. The no-argument constructor gives a third row kind, with type TYPE_LABEL0 and date
 * 0.
 */
package com.zd.yuyi.mvp.view.adapter.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class StepHistoryRecordItemEntity extends AbstractExpandableItem<StepHistoryRecordItemEntity.StepDayRecord> implements MultiItemEntity{
    public static final int TYPE_LABEL0 = 666;
    public static final int TYPE_LABEL1 = 1;
    public static final int TYPE_LABEL2 = 2;

    private long date;
    private int itemType = TYPE_LABEL0;

    public StepHistoryRecordItemEntity(){

    }

    public StepHistoryRecordItemEntity(long date){
        this.date = date;
        itemType = TYPE_LABEL1;
    }

    public long getDate() {
        return date;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public static class StepDayRecord implements MultiItemEntity{
        private String day;

        private String steps;

        /**
         * Steps and calorie stay strings as passed. Only kilometre is numeric, so that
         * getKilometre can round it.
         */
        public StepDayRecord(String day, String steps, String calorie, double kilometre, long date) {
            this.day = day;
            this.steps = steps;
            this.calorie = calorie;
            this.kilometre = kilometre;
            this.date = date;
        }

        private String calorie;
        private double kilometre;
        private long date;

        public String getCalorie() {
            return calorie;
        }

        public long getDate() {
            return date;
        }

        public String getDay() {
            return day;
        }

        /**
         * Formats the stored double to two decimals, so 3.14159 becomes "3.14". String.format uses
         * the default locale, so some locales print a comma as the decimal separator.
         */
        public String getKilometre() {
            return String.format("%.2f", kilometre);
        }

        public String getSteps() {
            return steps;
        }

        @Override
        public int getItemType() {
            return TYPE_LABEL2;
        }
    }
}
