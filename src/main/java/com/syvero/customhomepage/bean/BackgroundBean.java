/*
 * Read-only model of the home screen background image and search hint, tagged with the data
 * version, district and role it belongs to.
 */
package com.syvero.customhomepage.bean;

import java.io.Serializable;

/**
 * 首屏背景与搜索提示
 */
public class BackgroundBean implements Serializable {

    private String img;
    private String searchContent;
    /**
     * Primitive long, so an absent version reads as 0.
     */
    private long dataVersion;
    private String district;
    private String role;

    public String getImg() {
        return img;
    }

    public String getSearchContent() {
        return searchContent;
    }

    public long getDataVersion() {
        return dataVersion;
    }

    public String getDistrict() {
        return district;
    }

    public String getRole() {
        return role;
    }
}
