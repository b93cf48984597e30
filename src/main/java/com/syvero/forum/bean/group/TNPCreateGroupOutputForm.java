/*
 * Returns the result of creating a group: ids, a type, a url, an update flag and two image
 * references. All are Strings set one by one with no checks or defaults, so any field not set
 * reads as null.
 */
package com.syvero.forum.bean.group;

import java.io.Serializable;

/**
 * 创建小组结果
 */
public class TNPCreateGroupOutputForm implements Serializable {

    private String feedId;
    private String cardFeedId;
    private String type;
    private String url;
    /**
     * A flag kept as a String rather than a boolean, so the caller decides how to read it and must
     * allow for null.
     */
    private String isUpdate;
    private String groupLogo;
    private String groupBlackImg;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(String isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String getGroupLogo() {
        return groupLogo;
    }

    public void setGroupLogo(String groupLogo) {
        this.groupLogo = groupLogo;
    }

    public String getGroupBlackImg() {
        return groupBlackImg;
    }

    public void setGroupBlackImg(String groupBlackImg) {
        this.groupBlackImg = groupBlackImg;
    }
}
