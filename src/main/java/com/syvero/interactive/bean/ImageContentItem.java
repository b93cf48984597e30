/*
 * A Serializable pair of an image URL and a link URL for one picture within content. Both are
 * plain strings and stay null until set.
 */
package com.syvero.interactive.bean;

import java.io.Serializable;

/**
 * 内容中的一张图片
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
