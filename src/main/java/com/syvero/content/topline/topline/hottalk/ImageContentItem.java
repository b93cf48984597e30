/*
 * One image of a hot talk row, held in HotTalkListItemBean.mediaList, as an imageUrl string and a
 * linkUrl string beside it.
 */
package com.syvero.content.topline.topline.hottalk;

import java.io.Serializable;

/**
 * 话题的一张图片
 */
public class ImageContentItem implements Serializable {
    private String imageUrl;
    private String linkUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
