/*
 * Holds a list header's banner carousel: the carousel items and one default image URL. Both
 * SpecialListBean and ToplineMainListBean carry one of these as their banner.
 */
package com.syvero.content.topline.topline.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 头部轮播: 轮播项与默认背景图
 */
public class BannerGroupBean implements Serializable {
    private List<BannerBean> bannerData;
    private String defaultImageUrl;

    public List<BannerBean> getBannerData() {
        return bannerData;
    }

    public void setBannerData(List<BannerBean> bannerData) {
        this.bannerData = bannerData;
    }

    public String getDefaultImageUrl() {
        return defaultImageUrl;
    }

    public void setDefaultImageUrl(String defaultImageUrl) {
        this.defaultImageUrl = defaultImageUrl;
    }
}
