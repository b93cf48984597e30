/*
 * Serializable holder for a map-picked place, with text fields, coordinates and a local image path
 * and URL, read and written through plain getters and setters.
 */
package com.welreren.content.business.map;

import java.io.Serializable;

/**
 * 地图选点的结果(extra "mapLocationBean", json): 地址描述、经纬度、位置名称、截图
 */
public class PluginMapLocationBean implements Serializable {

    private String content;

    /**
     * Latitude and longitude are doubles that default to 0.0, so an unset coordinate looks the
     * same as a real 0.0. ContentBean holds its coordinates as Strings, so moving values between
     * the two means converting them.
     */
    private double latitude;

    private double longitude;

    private String location;

    private String text;

    private String type;

    /**
     * All String fields, this one included, stay null until set.
     */
    private String adCode;

    private String localPath;

    private String localUrl;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }
}
