/*
 * Holds one like record (author, like id, creation time, liked content id and rss id) as a mutable
 * bean. Setters fill it, the IContentLike getters expose it read-only, and toString renders every
 * field for logging.
 */
package com.welreren.content.business.like.bean;

import com.welreren.content.business.bean.AuthorBean;
import com.welreren.content.business.like.IContentLike;

public class ContentLikeBean implements IContentLike {
    private AuthorBean author;
    private String likeId;
    private String createTime;
    private String contentId;
    private String rssId;

    @Override
    public AuthorBean getAuthor() {
        return author;
    }

    @Override
    public String getLikeId() {
        return likeId;
    }

    @Override
    public String getCreateTime() {
        return createTime;
    }

    @Override
    public String getContentId() {
        return contentId;
    }

    @Override
    public String getRssId() {
        return rssId;
    }

    public void setAuthor(AuthorBean author) {
        this.author = author;
    }

    public void setLikeId(String likeId) {
        this.likeId = likeId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    @Override
    public String toString() {
        // The author is turned into a string only when present, so a null author prints as "null"
        // instead of throwing on the dereference.
        String auth = "null";
        if (getAuthor() != null) {
            auth = getAuthor().toString();
        }
        // Starts from Object's default class-and-hash string, and the content id is printed under
        // the label "hostId".
        return super.toString() +
                "[" +
                "author = " + auth +
                " , " +
                "likeId = " + getLikeId() +
                " , " +
                "createTime = " + getCreateTime() +
                " , " +
                "hostId = " + getContentId() +
                " , " +
                "rssId = " + getRssId() +
                "]";
    }
}
