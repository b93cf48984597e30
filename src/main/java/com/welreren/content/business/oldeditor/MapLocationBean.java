/*
 * Current-location data (type, coordinates, area name) with only getters, so its fields are filled
 * from outside its own methods, such as by JSON parsing; clone gives a shallow copy.
 */
package com.welreren.content.business.oldeditor;

import java.io.Serializable;

/**
 * 当前定位(地图模块 /getLocationGPS 返回的json): 类型、经纬度、所在区域名称
 */
public class MapLocationBean implements Serializable, Cloneable {

    private String type;

    private double latitude;

    private double longitude;

    private String aoiName;

    public String getType() {
        return type;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAoiName() {
        return aoiName;
    }

    @Override
    public MapLocationBean clone() {
        try {
            return (MapLocationBean) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this cannot happen; the AssertionError is there
            // so callers need no checked exception.
            throw new AssertionError(e);
        }
    }
}
