/*
 * Holds the nodes of a two-level expandable diet history list: a top-level entry for a date, whose
 * sub items are DietDayRecord rows with a day and a ymd string. The top level always reports
 * TYPE_LABEL1 and level 0, and each child always reports TYPE_LABEL2, so the adapter draws the two
 * levels with different layouts.
 */
package com.zd.yuyi.mvp.view.adapter.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class DietHistoryRecordItemEntity
        extends AbstractExpandableItem<DietHistoryRecordItemEntity.DietDayRecord>
        implements MultiItemEntity{
    public static final int TYPE_LABEL1 = 1;
    public static final int TYPE_LABEL2 = 2;
    private long date;

    public long getDate() {
        return date;
    }

    public int getItemType() {
        return TYPE_LABEL1;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    public DietHistoryRecordItemEntity(long date) {
        this.date = date;
    }

    public static class DietDayRecord implements MultiItemEntity{
        private String day;
        private String ymd;

        public DietDayRecord(String day, String ymd) {
            this.day = day;
            this.ymd = ymd;
        }

        public String getDay() {
            return day;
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
