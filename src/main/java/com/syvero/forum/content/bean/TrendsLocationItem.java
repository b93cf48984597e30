/*
 * A place given as location and address text, with latitude and longitude stored as strings rather
 * than numbers. Callers parse the coordinates themselves, for example Double.parseDouble on
 * "39.9", and must handle null or malformed text, since nothing here checks them.
 */
package com.syvero.forum.content.bean;

import java.io.Serializable;

/**
 * 位置
 */
public class TrendsLocationItem implements Serializable {

    private String location;

    private String address;

    private String latitude;

    private String longitude;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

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
