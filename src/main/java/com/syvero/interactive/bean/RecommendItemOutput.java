/*
 * A Serializable holder for one sub-item of a recommend entry. Its twelve string fields cover
 * several kinds of item at once, and the class has no field that records which kind it is. A
 * reader therefore has to tell the kind apart by other means and expect the fields that do not
 * apply to be null. createTime is kept as text and is never parsed here.
 */
package com.syvero.interactive.bean;

import java.io.Serializable;

/**
 * 推荐条目中的子项: 轮播图、诉求、卡券等
 */
public class RecommendItemOutput implements Serializable {
    private String title;
    private String text;
    private String imageUrl;
    /**
     * linkUrl, detailUrl and url are three separate link fields, and the class never chooses
     * between them.
     */
    private String linkUrl;
    private String detailUrl;
    private String photo;
    private String icon;
    private String service;
    private String url;
    private String contents;
    private String complaintName;
    private String createTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getComplaintName() {
        return complaintName;
    }

    public void setComplaintName(String complaintName) {
        this.complaintName = complaintName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
