/*
 * Models an expandable weight-history list. Each instance is a level-0 date header that always
 * reports TYPE_LABEL1. Its WeightDayRecord children always report TYPE_LABEL2 and hold a day's
 * initial and newest readings as display strings.
 */
package com.zd.yuyi.mvp.view.adapter.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class WeightHistoryRecordItemEntity extends AbstractExpandableItem<WeightHistoryRecordItemEntity.WeightDayRecord> implements MultiItemEntity{
    public static final int TYPE_LABEL1 = 1;
    public static final int TYPE_LABEL2 = 2;
    private long date;



    public WeightHistoryRecordItemEntity(long date){
        this.date = date;
    }

    @Override
    public int getItemType() {
        return TYPE_LABEL1;
    }

    public long getDate() {
        return date;
    }

    /**
     * Always 0, which places every header at the top level.
     */
    @Override
    public int getLevel() {
        return 0;
    }

    public static class WeightDayRecord implements MultiItemEntity{
        private String day;
        private String initial;
        private String newest;
        private String hour;

        /**
         * The parameter order is day, hour, initial, newest, which differs from the field order,
         * so callers must pass hour second.
         */
        public WeightDayRecord(String day, String hour, String initial, String newest) {
            this.day = day;
            this.hour = hour;
            this.initial = initial;
            this.newest = newest;
        }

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

        @Override
        public int getItemType() {
            return TYPE_LABEL2;
        }
    }
}
