/*
 * Row bean for one body image: its URL, boxed dimensions, and an ImageUrlListBean.
 */
package com.syvero.forum.content.lib.content.detail.bean;

import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.welreren.content.business.dependencies.bean.ImageUrlListBean;

/**
 * 正文图片, type 1; 写作模式下带全文图片列表用于预览
 */
public class ContentDetailImageBean implements IContentDetailItemBean {

    /**
     * Unlike sibling beans that return a fixed ContentDetailOutput constant, getType returns this
     * settable field, which stays 0 until setType is called.
     */
    private int type;

    private String imageUrl;

    /**
     * Width and height are boxed and may be null; unbox them only after a null check.
     */
    private Integer imageWidth;

    private Integer imageHeight;

    /**
     * Left null unless setUrlListBean is called.
     */
    private ImageUrlListBean urlListBean;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public ImageUrlListBean getUrlListBean() {
        return urlListBean;
    }

    public void setUrlListBean(ImageUrlListBean urlListBean) {
        this.urlListBean = urlListBean;
    }
}
