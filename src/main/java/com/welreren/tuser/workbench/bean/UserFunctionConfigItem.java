/*
 * Mutable bean for one personal-center entry. Each of its four string fields has a plain getter
 * and setter with no checks, so any of them may be null until it is set.
 */
package com.welreren.tuser.workbench.bean;

/**
 * 个人中心一组里的一项：图标、标题、打开的地址与应用 id
 */
public class UserFunctionConfigItem {
    private String icon;
    private String title;
    private String url;
    private String appId;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
