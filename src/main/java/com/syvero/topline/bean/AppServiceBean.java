/*
 * Plain serializable bean for one service app shown in a header. It has six fields, each with a
 * getter and setter that store any value unchecked, so unset numbers read 0 and unset strings read
 * null. Being Serializable, it can travel in an Intent extra or Bundle; with no serialVersionUID
 * declared, Java derives one from the shape of the class.
 */
package com.syvero.topline.bean;

import java.io.Serializable;

/**
 * 头部的服务应用
 */
public class AppServiceBean implements Serializable {
    private long appId;
    private String appTitle;
    private String appUrl;
    private int applicationType;
    private String groupId;
    private String icon;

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

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
