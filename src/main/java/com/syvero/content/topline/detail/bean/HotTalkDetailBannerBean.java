/*
 * Holds one banner slide of a topic detail: caption text, image URL and link URL. The
 * BannerView.IBannerImageItem getters expose them so BannerView can render the slide directly.
 * Each field has a plain setter and stays null until set.
 */
package com.syvero.content.topline.detail.bean;

import com.syvero.content.topline.detail.hottalk.BannerView;

import java.io.Serializable;

/**
 * 话题详情的轮播图
 */
public class HotTalkDetailBannerBean implements Serializable, BannerView.IBannerImageItem {
    private String text;
    private String imageUrl;
    private String linkUrl;

    @Override
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
