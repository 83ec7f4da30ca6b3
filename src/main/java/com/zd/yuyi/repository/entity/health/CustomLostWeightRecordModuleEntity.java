/*
 * Public-field holder whose update method copies only val from another instance.
 */
package com.zd.yuyi.repository.entity.health;

public class CustomLostWeightRecordModuleEntity {
    public int id;
    public String title;
    public String unit;
    public String val;

    public void update(CustomLostWeightRecordModuleEntity entity) {
        val = entity.val;
    }
}
