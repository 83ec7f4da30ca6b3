package com.zd.yuyi.mvp.view.adapter.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the health home page. The type is one of MainHealthPageAdapter's ITEM_TYPE_*
 * values; data is a HealthMeasureModuleEntity for measure rows, a CustomHelathRecordModuleEntity
 * for record rows and null for labels, tabs and append rows.
 */
public class MainHealthPageItemEntity implements MultiItemEntity {
    private int itemType;
    private Object data;

    public MainHealthPageItemEntity(int itemType) {
        this.itemType = itemType;
    }

    public MainHealthPageItemEntity(int itemType, Object data) {
        this.itemType = itemType;
        this.data = data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public Object getData() {
        return data;
    }
}
