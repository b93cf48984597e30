/*
 * A serializable, cloneable image record with a full URL, a thumbnail URL, and an integer width
 * and height that stay 0 until set.
 */
package com.welreren.content.business.bean.img;

import java.io.Serializable;

/**
 * 图片: 地址、缩略图和宽高
 */
public class ImageBean implements Serializable, Cloneable {

    private String url;

    private String thumb;

    private int width;

    private int height;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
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

    /**
     * A shallow copy through Object.clone; the copy gets its own int fields and shares the String
     * values, which cannot change.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
