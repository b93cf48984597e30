/*
 * Serializable holder for one image: a network URL, three local paths and a size. Every field is
 * set and read through plain setters and getters, with no checks or derived values.
 */
package com.welreren.content.business.dependencies.bean;

import java.io.Serializable;

/**
 * 一张图片: 网络地址、本地地址(原图/大图/小图)和宽高
 */
public class ImageUrlBean implements Serializable {

    /**
     * Each of the four string fields may be null; the setters store whatever they are given.
     */
    private String httpUrl;

    private String locationUrl;

    private String bigLocationUrl;

    private String smallLocationUrl;

    /**
     * Width and height are primitive ints, so an unset size reads as 0 rather than null, and
     * callers cannot tell an unknown size from zero.
     */
    private int width;

    private int height;

    public String getHttpUrl() {
        return httpUrl;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }

    public String getLocationUrl() {
        return locationUrl;
    }

    public void setLocationUrl(String locationUrl) {
        this.locationUrl = locationUrl;
    }

    public String getBigLocationUrl() {
        return bigLocationUrl;
    }

    public void setBigLocationUrl(String bigLocationUrl) {
        this.bigLocationUrl = bigLocationUrl;
    }

    public String getSmallLocationUrl() {
        return smallLocationUrl;
    }

    public void setSmallLocationUrl(String smallLocationUrl) {
        this.smallLocationUrl = smallLocationUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
