/*
 * A located position given as latitude and longitude plus province, city and district names,
 * readable only through getters.
 */
package com.syvero.tmap.location.beans;

import java.io.Serializable;

/**
 * 定位结果：经纬度与省市区
 */
public class GpsBean implements Serializable {

    /**
     * Unset coordinates read as 0.0, which cannot be told apart from a real zero.
     */
    private double latitude;

    private double longitude;

    private String province;

    private String city;

    private String district;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
