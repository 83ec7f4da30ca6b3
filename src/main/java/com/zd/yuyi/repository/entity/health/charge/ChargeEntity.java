/*
 * Holds a single charge payload typed as Object, so callers decide its shape.
 */
package com.zd.yuyi.repository.entity.health.charge;

public class ChargeEntity {
    private Object charge;

    public Object getCharge() {
        return charge;
    }

    public void setCharge(Object charge) {
        this.charge = charge;
    }
}
