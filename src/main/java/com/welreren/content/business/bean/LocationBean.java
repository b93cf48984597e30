/*
 * A serializable holder for an address and its coordinates; latitude and longitude are kept as
 * strings, so callers must parse them to get numbers.
 */
package com.welreren.content.business.bean;

import java.io.Serializable;

/**
 * 位置信息
 */
public class LocationBean implements Serializable {

    private String address;

    private String latitude;

    private String longitude;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
