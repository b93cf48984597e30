/*
 * Mutable holder for one picture in the picture browser. It keeps the full-size URL, the thumbnail
 * URL, an optional id and the pixel size. Readers use it through IPicBrowserBean, and the setters
 * fill it in.
 */
package com.welreren.content.business.bean.img;

import com.welreren.content.business.view.picbrowser.IPicBrowserBean;

/**
 * 图片浏览器中的图片: 地址和可选的id
 */
public class PicBrowserBean implements IPicBrowserBean {

    /**
     * May stay null, because nothing in this class requires an id.
     */
    private String id;

    private String imgUrl;

    private String thumbnailUrl;

    /**
     * Width and height default to 0 until set, so a reader sees 0 for an unknown size.
     */
    private int width;

    private int height;

    @Override
    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    @Override
    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
