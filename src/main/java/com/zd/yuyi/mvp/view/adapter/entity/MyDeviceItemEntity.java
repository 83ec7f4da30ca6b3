/*
 * Holds one tile of the user's device list. The no-arg constructor builds the add-device entry
 * with a null deviceEntity, and the other constructor wraps one DeviceEntity as a device tile. The
 * multi-item adapter picks the layout from getItemType.
 */
package com.zd.yuyi.mvp.view.adapter.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zd.yuyi.repository.entity.health.DeviceEntity;

public class MyDeviceItemEntity implements MultiItemEntity {
    public static final int TYPE_ADD_DEV = 0;
    public static final int TYPE_DEV = 1;

    private int itemType;
    private DeviceEntity deviceEntity;

    public DeviceEntity getDeviceEntity() {
        return deviceEntity;
    }

    public int getItemType() {
        return itemType;
    }

    public void setDeviceEntity(DeviceEntity deviceEntity) {
        this.deviceEntity = deviceEntity;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public MyDeviceItemEntity() {
        this.itemType = TYPE_ADD_DEV;
    }

    public MyDeviceItemEntity(DeviceEntity deviceEntity) {
        this.itemType = TYPE_DEV;
        this.deviceEntity = deviceEntity;
    }
}
