/*
 * Row bean for a map in the post body: an image with its size, coordinates kept as strings, and a
 * location label.
 */
package com.syvero.forum.content.lib.content.detail.bean;

import com.syvero.forum.content.lib.content.detail.impl.ContentDetailOutput;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;

/**
 * 正文地图, type 2
 */
public class ContentDetailMapBean implements IContentDetailItemBean {

    private String imageUrl;

    /**
     * Boxed image size; either dimension may be null until set.
     */
    private Integer imageWidth;

    private Integer imageHeight;

    /**
     * Latitude and longitude stay Strings here, as in ContentDetailMediaOutput, whereas
     * ContentDetailLocationAndBrowseItemBean stores doubles; parse them before any numeric use.
     */
    private String latitude;

    private String longitude;

    /**
     * Stored exactly as given; no parsing or checking happens in this bean.
     */
    private String location;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Integer getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(Integer imageWidth) {
        this.imageWidth = imageWidth;
    }

    public Integer getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(Integer imageHeight) {
        this.imageHeight = imageHeight;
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

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    @Override
    public int getType() {
        return ContentDetailOutput.TYPE_MAP;
    }
}
