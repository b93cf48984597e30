/*
 * One image of a news item, held in ToplineNewsItemBean.imageList, as a url string and a separate
 * thumb string, both null until set.
 */
package com.syvero.content.topline.topline.bean;

import java.io.Serializable;

/**
 * 头条列表条目的图片
 */
public class ImageBean implements Serializable {
    private String url;
    private String thumb;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
