/*
 * Mutable editor block for an image, typed as ContentConfig.SOCIAL_TYPE_PICTURE, holding a local
 * path, an uploaded URL and a size.
 */
package com.welreren.content.business.editor.bean;

import com.welreren.content.business.config.ContentConfig;

/**
 * 图片: 本地路径和上传后的地址
 */
public class ContentImgBean extends BaseContentBean {

    /**
     * Local file path; imageUrl holds the address after upload, and each stays null until set.
     */
    private String localImgUrl;

    private String imageUrl;

    /**
     * Width and height default to 0 until their setters run.
     */
    private int imageWidth;

    private int imageHeight;

    public ContentImgBean() {
        super(ContentConfig.SOCIAL_TYPE_PICTURE);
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
