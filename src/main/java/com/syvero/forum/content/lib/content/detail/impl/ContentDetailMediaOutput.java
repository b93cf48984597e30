/*
 * Mutable record for one media entry of the detail JSON, with one flat set of fields covering
 * text, image, map and video entries. Which fields matter depends on type; the rest are simply
 * left at their defaults.
 */
package com.syvero.forum.content.lib.content.detail.impl;

/**
 * 详情detailContent json中的一项媒体内容，type见ContentDetailOutput的TYPE_*
 */
public class ContentDetailMediaOutput {

    /**
     * Primitive int, so an entry without a type reads as 0 rather than null.
     */
    private int type;
    private String text;
    private String imageUrl;
    /**
     * Image size is primitive int here, defaulting to 0, whereas row beans such as
     * ContentDetailImageBean use boxed Integer; a missing size arrives as 0, not null.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * Coordinates are Strings, matching ContentDetailMapBean.
     */
    private String latitude;
    private String longitude;
    private String location;
    private String resUrl;
    /**
     * Among the numeric fields only duration is boxed, so it alone can be null.
     */
    private Integer duration;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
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

    public String getResUrl() {
        return resUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }
}
