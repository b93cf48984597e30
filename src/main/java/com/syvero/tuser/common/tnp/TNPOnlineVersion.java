/*
 * Version-check result that Gson parses from the response JSON. The fields match the JSON keys and
 * there are no setters, so parsing is the only way they get filled.
 */
package com.syvero.tuser.common.tnp;

/**
 * 线上版本：newest 为 "0" 时与安装版本一致；force 为 "0" 时可选更新
 */
public class TNPOnlineVersion {
    /**
     * Compared as strings such as "0", not as numbers.
     */
    private String newest;
    private String force;
    private String version;
    private String versionName;
    private String versionDes;
    private String parameter;
    private String vsnOutside;
    /**
     * The three status fields are ints, so keys absent from the JSON leave 0, while absent string
     * fields stay null.
     */
    private int vsnNameStatus;
    private int vsnOutsideStatus;
    private int showDescStatus;
    private String vsnBackgroundTitle;
    private String vsnBackgroundDesc;
    private String vsnBackgroundAllTitle;
    private String vsnBackgroundAllDesc;

    public String getNewest() {
        return newest;
    }

    public String getForce() {
        return force;
    }

    public String getVersion() {
        return version;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVersionDes() {
        return versionDes;
    }

    public String getParameter() {
        return parameter;
    }

    public String getVsnOutside() {
        return vsnOutside;
    }

    public int getVsnNameStatus() {
        return vsnNameStatus;
    }

    public int getVsnOutsideStatus() {
        return vsnOutsideStatus;
    }

    public int getShowDescStatus() {
        return showDescStatus;
    }

    public String getVsnBackgroundTitle() {
        return vsnBackgroundTitle;
    }

    public String getVsnBackgroundDesc() {
        return vsnBackgroundDesc;
    }

    public String getVsnBackgroundAllTitle() {
        return vsnBackgroundAllTitle;
    }

    public String getVsnBackgroundAllDesc() {
        return vsnBackgroundAllDesc;
    }
}
