/*
 * Value object holding the parameters of one like, unlike or like-list request, which the model
 * reads through the input interfaces.
 */
package com.syvero.forum.content.lib.content.like.impl;

import com.syvero.forum.content.lib.content.like.IContentLikeListInput;

import java.util.Map;

/**
 * @describe: 负责封装论坛内容中点赞点赞请求接口请求参数:反馈ID,反馈来源ID,起始评论ID,结束评论ID,请求点赞记录数
 */
public class ContentLikeInput implements IContentLikeListInput {
    private String mFeedId;
    private String mRssId;
    private String mStartId;
    private String mEndId;
    private String mLine;
    /**
     * No constructor sets this, so it stays null until setExtraInputParams is called.
     */
    private Map<String, Object> extraInputParams;

    /**
     * Like and unlike use this form, and the paging fields stay null.
     */
    public ContentLikeInput(String feedId, String rssId) {
        this(feedId, rssId, null, null, null);
    }

    /**
     * The presenter's list request passes an empty feedId along with the paging values here.
     */
    public ContentLikeInput(String feedId, String rssId, String mStartId, String mEndId, String mLine) {
        this.mFeedId = feedId;
        this.mRssId = rssId;
        this.mStartId = mStartId;
        this.mEndId = mEndId;
        this.mLine = mLine;
    }

    @Override
    public String getFeedId() {
        return mFeedId;
    }


    @Override
    public String getRssId() {
        return mRssId;
    }

    @Override
    public String getStartId() {
        return mStartId;
    }

    @Override
    public String getEndId() {
        return mEndId;
    }

    @Override
    public String getLine() {
        return mLine;
    }

    /**
     * The post id is the rss id, so getRssId and getPostId return the same value.
     */
    @Override
    public String getPostId() {
        return mRssId;
    }

    @Override
    public Map<String, Object> getExtraInputParams() {
        return extraInputParams;
    }

    public void setExtraInputParams(Map<String, Object> extraInputParams) {
        this.extraInputParams = extraInputParams;
    }
}
