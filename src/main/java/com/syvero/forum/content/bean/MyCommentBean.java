/*
 * Serializable holder for one comment record. It carries the comment's text, id, image and image
 * size; the ids, text, title and image of what it refers to; its creation time; a level; and forum
 * and feed display details. Apart from field access its only logic is the collapsed flag, which
 * starts as true. The full constructor sets thirteen fields and leaves level, forum name and the
 * feed name, avatar and subtitle null until their setters run.
 */
package com.syvero.forum.content.bean;

import java.io.Serializable;

public class MyCommentBean implements Serializable {
    private String commentContent;
    private String commentId;
    /**
     * Image width and height stay 0 when the no-argument constructor is used.
     */
    private int commentImageHeight;
    private int commentImageWidth;
    private String commentImageUrl;
    private String contentId;
    /**
     * Boxed Long, so it stays null after the no-argument constructor and getCreateTime can return
     * null. The full constructor boxes its long argument.
     */
    private Long createTime;
    private String feedId;
    private String groupFeedId;
    private String imageUrl;
    private String text;
    private String title;
    private String toFeedId;
    private String level;
    /**
     * Starts as true for every new instance, whichever constructor runs.
     */
    private boolean collapsed = true;
    private String forumName;
    private String feedName;
    private String feedAvatar;
    private String feedSubtitle;


    public String getFeedSubtitle() {
        return feedSubtitle;
    }

    public void setFeedSubtitle(String feedSubtitle) {
        this.feedSubtitle = feedSubtitle;
    }

    /**
     * Leaves every field at its default: collapsed true, numbers 0 and the rest null, for the
     * setters to fill in.
     */
    public MyCommentBean() {
    }

    public MyCommentBean(String commentContent, String commentId, int commentImageHeight,
                         int commentImageWidth, String commentImageUrl, String contentId,
                         long createTime, String feedId, String groupFeedId, String imageUrl, String text, String title, String toFeedId) {
        this.commentContent = commentContent;
        this.commentId = commentId;
        this.commentImageHeight = commentImageHeight;
        this.commentImageWidth = commentImageWidth;
        this.commentImageUrl = commentImageUrl;
        this.contentId = contentId;
        this.createTime = createTime;
        this.feedId = feedId;
        this.groupFeedId = groupFeedId;
        this.imageUrl = imageUrl;
        this.text = text;
        this.title = title;
        this.toFeedId = toFeedId;
    }


    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public int getCommentImageHeight() {
        return commentImageHeight;
    }

    public void setCommentImageHeight(int commentImageHeight) {
        this.commentImageHeight = commentImageHeight;
    }

    public int getCommentImageWidth() {
        return commentImageWidth;
    }

    public void setCommentImageWidth(int commentImageWidth) {
        this.commentImageWidth = commentImageWidth;
    }

    public String getCommentImageUrl() {
        return commentImageUrl;
    }

    public void setCommentImageUrl(String commentImageUrl) {
        this.commentImageUrl = commentImageUrl;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    /**
     * Unboxing this result into a long throws NullPointerException when no time was set.
     */
    public Long getCreateTime() {
        return createTime;
    }

    /**
     * Primitive overload, so a caller passing a long always stores a non-null time.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getGroupFeedId() {
        return groupFeedId;
    }

    public void setGroupFeedId(String groupFeedId) {
        this.groupFeedId = groupFeedId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getToFeedId() {
        return toFeedId;
    }

    public void setToFeedId(String toFeedId) {
        this.toFeedId = toFeedId;
    }

    /**
     * Boxed overload that accepts null, which clears the stored time.
     */
    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    public String getForumName() {
        return forumName;
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
    }

    public String getFeedName() {
        return feedName;
    }

    public void setFeedName(String feedName) {
        this.feedName = feedName;
    }

    public String getFeedAvatar() {
        return feedAvatar;
    }

    public void setFeedAvatar(String feedAvatar) {
        this.feedAvatar = feedAvatar;
    }
}
