/*
 * Holds the images produced by taking or choosing photos. It implements Serializable so it can be
 * written into an Intent extra, and the list is stored and returned as the same reference.
 */
package com.welreren.content.business.dependencies.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 图片列表, 拍照和选图的结果(extra "imageUrlListBean")
 */
public class ImageUrlListBean implements Serializable {

    private List<ImageUrlBean> imageUrlBeans;

    public List<ImageUrlBean> getImageUrlBeans() {
        return imageUrlBeans;
    }

    public void setImageUrlBeans(List<ImageUrlBean> imageUrlBeans) {
        this.imageUrlBeans = imageUrlBeans;
    }
}
