package com.zd.yuyi.bean;

import java.io.Serializable;

/** A hospital the user can sign with (the older API's hospital items); where it lies, as the map shows it. */
public class Hospital implements Serializable {
    private int id;
    private String title;
    private String address;
    private String phone;
    private String information;
    private double latitude;
    private double longitude;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getInformation() {
        return information;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
