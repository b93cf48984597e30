/*
 * Row bean combining an address with coordinates and a browse count, reported under the location
 * row type.
 */
package com.syvero.forum.content.lib.content.detail.bean;

import com.syvero.forum.content.lib.content.detail.impl.ContentDetailOutput;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;

/**
 * 地理位置和浏览量一行, type 7; 位置由帖子的location json解析
 */
public class ContentDetailLocationAndBrowseItemBean implements IContentDetailItemBean {

    private String address;

    /**
     * Coordinates are primitive doubles defaulting to 0.0, so an unset position cannot be told
     * apart from latitude 0, longitude 0.
     */
    private double latitude;

    private double longitude;

    /**
     * Boxed, so it may be null when no count was set, unlike the coordinates.
     */
    private Integer browseNumber;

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

    public Integer getBrowseNumber() {
        return browseNumber;
    }

    public void setBrowseNumber(Integer browseNumber) {
        this.browseNumber = browseNumber;
    }

    @Override
    public int getType() {
        return ContentDetailOutput.TYPE_LOCATION;
    }
}
