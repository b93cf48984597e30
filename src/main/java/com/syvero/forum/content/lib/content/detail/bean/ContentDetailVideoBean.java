/*
 * Row bean for a video in the post body: a resource URL, a separate image URL with its size, and a
 * duration.
 */
package com.syvero.forum.content.lib.content.detail.bean;

import com.syvero.forum.content.lib.content.detail.impl.ContentDetailOutput;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;

/**
 * 正文视频, type 3
 */
public class ContentDetailVideoBean implements IContentDetailItemBean {

    /**
     * Two URLs are kept separately: resUrl for the video resource and imageUrl for its image.
     */
    private String resUrl;

    private String imageUrl;

    /**
     * Image size is boxed; width or height may be null until set.
     */
    private Integer imageWidth;

    private Integer imageHeight;

    /**
     * Boxed and may be null; this bean does not fix the unit of the value.
     */
    private Integer duration;

    public String getResUrl() {
        return resUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Integer getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(Integer imageWidth) {
        this.imageWidth = imageWidth;
    }

    public Integer getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(Integer imageHeight) {
        this.imageHeight = imageHeight;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    @Override
    public int getType() {
        return ContentDetailOutput.TYPE_VIDEO;
    }
}
