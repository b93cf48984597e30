/*
 * Wrapper around the cached entries; the list is null when the field is absent.
 */
package com.syvero.launcher.business.bean;

import java.util.List;

/**
 * 缓存的开机页列表
 */
public class SplashPageOutputListBean {
    private List<SplashPageOutputBean> appStartUpPicOutList;

    public List<SplashPageOutputBean> getAppStartUpPicOutList() {
        return appStartUpPicOutList;
    }
}
