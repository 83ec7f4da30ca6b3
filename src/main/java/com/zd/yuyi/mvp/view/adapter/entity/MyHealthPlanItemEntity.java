/*
 * Wraps a HealthPlanEntity as a row for a multi-type list adapter, where the item type tells the
 * adapter which layout to use. A row built without an entity defaults to TYPE_CODE, and one built
 * from an entity becomes TYPE_PLAN.
 */
package com.zd.yuyi.mvp.view.adapter.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zd.yuyi.repository.entity.health.HealthPlanEntity;

public class MyHealthPlanItemEntity implements MultiItemEntity{
    public static final int TYPE_CODE = 0;
    public static final int TYPE_PLAN = 1;
    /**
     * Reached only through setItemType, since neither constructor picks it.
     */
    public static final int TYPE_EMPTY = 3;

    private HealthPlanEntity entity;
    private int itemType = TYPE_CODE;

    public MyHealthPlanItemEntity(){

    }

    public MyHealthPlanItemEntity(HealthPlanEntity entity){
        this.entity = entity;
        itemType = TYPE_PLAN;
    }

    public HealthPlanEntity getEntity() {
        return entity;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setEntity(HealthPlanEntity entity) {
        this.entity = entity;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
