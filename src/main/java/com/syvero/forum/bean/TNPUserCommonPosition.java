/*
 * Read-only holder of a position's name and coordinate string; neither field has a setter, and the
 * coordinate stays unparsed text.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

/**
 * 用户的一个常用位置：名称与坐标("纬度,经度")
 */
public class TNPUserCommonPosition implements Serializable {

    private String name;

    private String locationCoordinate;

    public String getName() {
        return name;
    }

    public String getLocationCoordinate() {
        return locationCoordinate;
    }
}
