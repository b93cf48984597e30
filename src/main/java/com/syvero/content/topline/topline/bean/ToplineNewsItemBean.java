/*
 * One news item, used as contentList in both ToplineMainListBean and SpecialListBean. It carries
 * an id, title, fileUrl, tag type and createTime, plus source and category through ExtInfoBean and
 * any number of ImageBean images.
 */
package com.syvero.content.topline.topline.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 头条新闻条目, tagType 1 专题, 2 热点
 */
public class ToplineNewsItemBean implements Serializable {
    private String contentId;
    private String title;
    private String fileUrl;
    /**
     * tagType is a primitive int, so an item with no tag reads as 0, which is neither of the two
     * tag values listed in the class comment.
     */
    private int tagType;
    /**
     * createTime is kept as text; any date parsing or formatting is left to the caller.
     */
    private String createTime;
    private ExtInfoBean extInfo;
    private ArrayList<ImageBean> imageList;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public ExtInfoBean getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(ExtInfoBean extInfo) {
        this.extInfo = extInfo;
    }

    public ArrayList<ImageBean> getImageList() {
        return imageList;
    }

    public void setImageList(ArrayList<ImageBean> imageList) {
        this.imageList = imageList;
    }
}
