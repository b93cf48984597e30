/*
 * Read-only request fields, all strings including the sizes and the timestamp, with no setters or
 * constructor.
 */
package com.syvero.launcher.business.bean;

/**
 * 开机页请求参数
 */
public class SplashPageInputBean {
    private String height;
    private String width;
    private String timestamp;

    public String getHeight() {
        return height;
    }

    public String getWidth() {
        return width;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
