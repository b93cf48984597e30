/*
 * Holds the parameters of a comment-list request: an rss id, an optional content id, a line value,
 * and a start and end id, read through IContentCommentListInput.
 */
package com.syvero.forum.content.lib.content.comment.impl;

import com.syvero.forum.content.lib.content.comment.IContentCommentListInput;

/**
 * <p>
 * <b> 动态评论列表输入参数 </b>
 * </p>
 */
public class ContentCommentListInput implements IContentCommentListInput {
    private String line;
    private String startId;
    private String endId;
    private String rssId;
    private String contentId;

    /**
     * Leaves every field null until the setters are called.
     */
    public ContentCommentListInput() { }

    /**
     * Leaves contentId null. It can only be given through the five-argument constructor, since no
     * setter exists for it.
     */
    public ContentCommentListInput(String rssId, String line, String startId, String endId) {
        this(rssId,null,line,startId,endId);
    }
    public ContentCommentListInput(String rssId, String contentId, String line, String startId, String endId) {
        this.rssId = rssId;
        this.contentId = contentId;
        this.line = line;
        this.startId = startId;
        this.endId = endId;
    }

    @Override
    public String getEndId() {
        return endId;
    }

    @Override
    public String getLine() {
        return line;
    }

    @Override
    public String getRssId() {
        return rssId;
    }

    @Override
    public String getContentId() {
        return contentId;
    }

    @Override
    public String getStartId() {
        return startId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public void setStartId(String startId) {
        this.startId = startId;
    }

    public void setEndId(String endId) {
        this.endId = endId;
    }
}
