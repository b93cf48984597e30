/*
 * Serializable location of a post: a free-text address plus latitude and longitude with plain
 * accessors.
 */
package com.welreren.content.business.oldeditor;

import java.io.Serializable;

/**
 * 发布内容的位置
 */
public class TrendsLocation implements Serializable {

    private String address;

    /**
     * Primitive doubles, so unset coordinates read as 0.0 rather than null; only the address can
     * be null.
     */
    private double latitude;

    private double longitude;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
