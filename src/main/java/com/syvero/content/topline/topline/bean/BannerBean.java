/*
 * Serializable data for one banner slide, holding link, image and background URLs; it also serves
 * BannerView as an image item, reporting surfaceUrl as its image and linkUrl as its link.
 */
package com.syvero.content.topline.topline.bean;

import com.syvero.content.topline.detail.hottalk.BannerView;
import com.syvero.tutils.JsonConversionUtil;

import java.io.Serializable;

public class BannerBean implements Serializable, BannerView.IBannerImageItem {
    private String contentId;
    private String linkUrl;
    private String toonLinkUrl ;
    private String surfaceUrl;
    private String backgroundUrl;
    private String toonProtocolUrl;

    /**
     * Preferred over linkUrl when ToplineHead opens a clicked slide.
     */
    public String getToonLinkUrl() {
        return toonLinkUrl;
    }

    public void setToonLinkUrl(String toonLinkUrl) {
        this.toonLinkUrl = toonLinkUrl;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getSurfaceUrl() {
        return surfaceUrl;
    }

    public void setSurfaceUrl(String surfaceUrl) {
        this.surfaceUrl = surfaceUrl;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public String getToonProtocolUrl() {
        return toonProtocolUrl;
    }

    public void setToonProtocolUrl(String toonProtocolUrl) {
        this.toonProtocolUrl = toonProtocolUrl;
    }

    /**
     * No caption text is supplied for BannerView items.
     */
    @Override
    public String getText() {
        return null;
    }

    /**
     * The same surfaceUrl that ToplineBannerInageLoader draws as the slide's front image.
     */
    @Override
    public String getImageUrl() {
        return surfaceUrl;
    }

    @Override
    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    /**
     * Returns JSON from JsonConversionUtil rather than a field list; ToplineHead sends it with
     * click tracking.
     */
    @Override
    public String toString() {
        return JsonConversionUtil.toJson(this);
    }
}
