/*
 * Bundles the background settings and the homepage response into one serializable object for local
 * caching. Each part is null until its setter is called.
 */
package com.syvero.customhomepage.bean;

import java.io.Serializable;

/**
 * 本地缓存的背景与应用
 */
public class LocalDataBean implements Serializable {

    private BackgroundBean backgroundBean;
    private HomePageResponse homePageResponse;

    public BackgroundBean getBackgroundBean() {
        return backgroundBean;
    }

    public void setBackgroundBean(BackgroundBean backgroundBean) {
        this.backgroundBean = backgroundBean;
    }

    public HomePageResponse getHomePageResponse() {
        return homePageResponse;
    }

    public void setHomePageResponse(HomePageResponse homePageResponse) {
        this.homePageResponse = homePageResponse;
    }
}
