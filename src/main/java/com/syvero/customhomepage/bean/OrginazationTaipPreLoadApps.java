/*
 * Read-only description of one app preloaded for an organization: a boxed Long id that can be
 * null, plus category, URL, description, icon and name strings.
 */
package com.syvero.customhomepage.bean;

import java.io.Serializable;

/**
 * 组织预置应用
 */
public class OrginazationTaipPreLoadApps implements Serializable {

    private Long appId;
    private String appCategory;
    private String appUrl;
    private String desc;
    private String icon;
    private String name;

    public Long getAppId() {
        return appId;
    }

    public String getAppCategory() {
        return appCategory;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
