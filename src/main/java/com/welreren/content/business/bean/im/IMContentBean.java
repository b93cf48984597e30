/*
 * A serializable holder for a picture URL, a media URL and the fields h and w, all strings that
 * are stored and returned without parsing or checks.
 */
package com.welreren.content.business.bean.im;

import java.io.Serializable;

/**
 * 发送到会话的视频内容
 */
public class IMContentBean implements Serializable {

    private String picUrl;

    private String url;

    private String h;

    private String w;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getH() {
        return h;
    }

    public void setH(String h) {
        this.h = h;
    }

    public String getW() {
        return w;
    }

    public void setW(String w) {
        this.w = w;
    }
}
