/*
 * Serializable wrapper around one image string so images can travel as a list of objects; the
 * string is stored unchecked.
 */
package com.welreren.content.business.report;

import java.io.Serializable;

/**
 * 举报附带的一张图片(本地路径或网络地址)
 */
public class ReportImageSource implements Serializable {

    private String imageSourceURL;

    public String getImageSourceURL() {
        return imageSourceURL;
    }

    public void setImageSourceURL(String imageSourceURL) {
        this.imageSourceURL = imageSourceURL;
    }
}
