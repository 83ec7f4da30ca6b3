/*
 * Models a two-level expandable list of exercise history. Each instance is a level-0 header for
 * one date value and always reports TYPE_LABEL1. Its expandable children are SportDayRecord rows,
 * which always report TYPE_LABEL2.
 */
package com.zd.yuyi.mvp.view.adapter.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SportsHistortRecordItemEntity extends AbstractExpandableItem<SportsHistortRecordItemEntity.SportDayRecord> implements MultiItemEntity{
    public static final int TYPE_LABEL1 = 1;
    public static final int TYPE_LABEL2 = 2;
    private long date;



    public SportsHistortRecordItemEntity(long date){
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
     * Fixed at 0, so every header sits at the top level of the expandable list.
     */
    @Override
    public int getLevel() {
        return 0;
    }

    public static class SportDayRecord implements MultiItemEntity{
        private String day;

        private String minute;
        private String ymd;

        /**
         * All three values are stored as given, with no parsing, so the adapter shows them as
         * passed.
         */
        public SportDayRecord(String day, String minute, String ymd) {
            this.day = day;
            this.minute = minute;
            this.ymd = ymd;
        }

        public String getDay() {
            return day;
        }

        public String getMinute() {
            return minute;
        }

        public String getYmd() {
            return ymd;
        }

        @Override
        public int getItemType() {
            return TYPE_LABEL2;
        }
    }
}
