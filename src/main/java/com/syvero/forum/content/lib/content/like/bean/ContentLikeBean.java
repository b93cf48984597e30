/*
 * Mutable data holder for a single like. It meets the like-entry interface through getAuthor and
 * also keeps the liker's card id, like id, creation time, remark name, rssId, scene and exchanged
 * flag. Every field has a plain getter and setter with no checks, so any value, including null, is
 * stored as given.
 */
package com.syvero.forum.content.lib.content.like.bean;

import com.syvero.forum.content.lib.content.like.IContentLikeBean;
import com.welreren.content.business.bean.AuthorBean;

/**
 * 一条点赞：点赞人、点赞id(分页游标)、时间
 */
public class ContentLikeBean implements IContentLikeBean {

    private AuthorBean author;
    private String feedId;
    /**
     * Per the class doc, this id doubles as the paging cursor; IContentLikeListInput's endId is
     * the last loaded like id.
     */
    private String likeId;
    /**
     * Primitive, so an unset time reads as 0.
     */
    private long createTime;
    private String remarkName;
    private String rssId;
    private String likeScene;
    private boolean exchanged;

    @Override
    public AuthorBean getAuthor() {
        return author;
    }

    public void setAuthor(AuthorBean author) {
        this.author = author;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getLikeId() {
        return likeId;
    }

    public void setLikeId(String likeId) {
        this.likeId = likeId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public String getLikeScene() {
        return likeScene;
    }

    public void setLikeScene(String likeScene) {
        this.likeScene = likeScene;
    }

    public boolean isExchanged() {
        return exchanged;
    }

    public void setExchanged(boolean exchanged) {
        this.exchanged = exchanged;
    }
}
