/*
 * Serializable holder for a headline item: id, content id, file URL, app URL and an integer tag
 * type. It declares no setters or constructor, so fields keep their defaults unless filled from
 * outside.
 */
package com.syvero.customhomepage.bean;

import java.io.Serializable;

/**
 * 头条
 */
public class ToplineBean implements Serializable {

    private String id;
    private String contentId;
    private String fileUrl;
    private String appUrl;
    private int tagType;

    public String getId() {
        return id;
    }

    public String getContentId() {
        return contentId;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public int getTagType() {
        return tagType;
    }
}
