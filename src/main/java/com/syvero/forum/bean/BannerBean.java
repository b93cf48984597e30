/*
 * Serializable data for one banner slide: the image to show, a view type string, and the app id,
 * app URL, card feed id and group feed id it carries. All six fields are strings stored with no
 * checks or defaults, so each may be null.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

/**
 * 发现页的轮播图
 */
public class BannerBean implements Serializable {

    private String appId;
    private String appUrl;
    private String cardFeedId;
    private String groupFeedId;
    private String image;
    private String viewType;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public String getGroupFeedId() {
        return groupFeedId;
    }

    public void setGroupFeedId(String groupFeedId) {
        this.groupFeedId = groupFeedId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }
}
