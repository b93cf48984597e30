/*
 * Mutable editor block for a video, typed as ContentConfig.SOCIAL_TYPE_VIDEO, holding local and
 * uploaded addresses for both the cover image and the video file, plus an image width and height.
 */
package com.welreren.content.business.editor.bean;

import com.welreren.content.business.config.ContentConfig;

/**
 * 视频: 封面与视频的本地路径和上传后的地址
 */
public class ContentVideoBean extends BaseContentBean {

    /**
     * Cover pair: localImgUrl is the on-device path, imageUrl the address after upload.
     */
    private String localImgUrl;

    private String imageUrl;

    /**
     * Video pair, same split: localResUrl on device, resUrl after upload; every string is null
     * until set.
     */
    private String localResUrl;

    private String resUrl;

    /**
     * Both dimensions default to 0.
     */
    private int imageWidth;

    private int imageHeight;

    public ContentVideoBean() {
        super(ContentConfig.SOCIAL_TYPE_VIDEO);
    }

    public String getLocalImgUrl() {
        return localImgUrl;
    }

    public void setLocalImgUrl(String localImgUrl) {
        this.localImgUrl = localImgUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLocalResUrl() {
        return localResUrl;
    }

    public void setLocalResUrl(String localResUrl) {
        this.localResUrl = localResUrl;
    }

    public String getResUrl() {
        return resUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }
}
