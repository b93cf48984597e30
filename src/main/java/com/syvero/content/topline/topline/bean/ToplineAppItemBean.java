/*
 * One service entry of the topline home page, listed in ToplineMainListBean.apps with its id,
 * title, URL, type, group number and icon. All fields are primitives or strings with plain
 * accessors and no checks.
 */
package com.syvero.content.topline.topline.bean;

import java.io.Serializable;

/**
 * 头条服务入口, applicationType 1 应用, 2 论坛
 */
public class ToplineAppItemBean implements Serializable {
    /**
     * appId is a primitive long, so a missing id reads as 0 rather than null.
     */
    private long appId;
    private String appTitle;
    private String appUrl;
    private int applicationType;
    private String groupNo;
    private String icon;
    /**
     * isAuthentication is an int, not a boolean; it defaults to 0 when unset and no value is
     * interpreted in this class.
     */
    private int isAuthentication;

    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public int getApplicationType() {
        return applicationType;
    }

    public void setApplicationType(int applicationType) {
        this.applicationType = applicationType;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getIsAuthentication() {
        return isAuthentication;
    }

    public void setIsAuthentication(int isAuthentication) {
        this.isAuthentication = isAuthentication;
    }
}
