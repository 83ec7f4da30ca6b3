/*
 * Read-only holder of one hospital: it has only getters, so its fields come from whatever fills
 * them; unset fields read null, or 0.0 for the coordinates.
 */
package com.zd.yuyi.repository.entity.consulation.hospital;

/**
 * A hospital on the map: id, name, address and position.
 */
public class HospitalAddressEntity {

    private String id;
    private String name;
    private String address;
    private double latitude;
    private double longitude;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
