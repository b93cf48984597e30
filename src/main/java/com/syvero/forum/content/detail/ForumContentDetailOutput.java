/*
 * Holds the forum-specific fields of one content detail on top of the shared ContentDetailOutput:
 * pin and essential flags, author and group display data, a shared-content card, title texts and a
 * recommendation list. Each field has a plain getter and setter with no checks, so whatever a
 * caller stores is handed back unchanged. The one derived value is isTopStatus(), which turns the
 * nullable isTop code into a boolean by comparing it with VALUE_TOP_STATUS_YES.
 */
package com.syvero.forum.content.detail;

import com.syvero.forum.content.detail.bean.ForumContentDetailRecommendBean;
import com.syvero.forum.content.lib.content.detail.impl.ContentDetailOutput;

import java.util.List;

/**
 * All numeric fields are boxed Integer or Long, so an unset value stays null and is distinct from
 * zero. Any code that unboxes them must check for null first, as isTopStatus() does.
 */
public class ForumContentDetailOutput extends ContentDetailOutput {
    public static final int TYPE_FORUM_RECOMMEND_TAB = 999;
    public static final int TYPE_FORUM_SHARE_CARD = 998;
    public static final int TYPE_FORUM_RECOMMEND = 1000;
    public static final int TYPE_FORUM_SHARE_LINK = 1001;

    //  0表示没有置顶，1表示置顶
    private Integer isTop;
    private Integer essential;
    private String linkUrl;
    private String commentContent;
    private String collectId;
    private Integer identity;

    private Integer identityNew;
    //  发动态人的头像
    private String feedAvatar;
    //  该发动态人在所属群内的等级
    private String feedLevel;
    //  该发动态人的简介
    private String feedSubtitle;
    //  该发动态人的当前角色
    private Integer type;
    //  发动态人的名字
    private String feedTitle;
    private String groupTitle;
    private String icon;
    private Long userId;
    //  要被分享内容的feedId
    private String shareFeedId;
    //  要被分享内容的头像
    private String shareFeedAvatar;
    //  要被分享内容的名称
    private String shareFeedTitle;
    //  要被分享内容的简介
    private String shareFeedSubtitle;

    private String title;
    private String subtitle;

    /**
     * Stored and returned as the same list reference, so changes made through a reference held by
     * the setter's caller or the getter's caller show up here too.
     */
    private List<ForumContentDetailRecommendBean> recommend;

    private boolean isTopStatus;

    /**
     * Codes for isTop. isTopStatus() compares only against VALUE_TOP_STATUS_YES, so 0, any other
     * number and null all read as not pinned.
     */
    public static final int VALUE_TOP_STATUS_YES = 1;
    public static final int VALUE_TOP_STATUS_NO = 0;

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public Integer getEssential() {
        return essential;
    }

    public void setEssential(Integer essential) {
        this.essential = essential;
    }

    public String getFeedAvatar() {
        return feedAvatar;
    }

    public void setFeedAvatar(String feedAvatar) {
        this.feedAvatar = feedAvatar;
    }

    public String getFeedLevel() {
        return feedLevel;
    }

    public void setFeedLevel(String feedLevel) {
        this.feedLevel = feedLevel;
    }

    public String getFeedSubtitle() {
        return feedSubtitle;
    }

    public void setFeedSubtitle(String feedSubtitle) {
        this.feedSubtitle = feedSubtitle;
    }

    public String getFeedTitle() {
        return feedTitle;
    }

    public void setFeedTitle(String feedTitle) {
        this.feedTitle = feedTitle;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Integer getIdentity() {
        return identity;
    }

    public void setIdentity(Integer identity) {
        this.identity = identity;
    }

    public Integer getIdentityNew() {
        return identityNew;
    }

    public void setIdentityNew(Integer identityNew) {
        this.identityNew = identityNew;
    }

    public Integer getIsTop() {
        return isTop;
    }

    /**
     * Accepts any Integer, including null and values other than 0 or 1; nothing here normalises
     * it.
     */
    public void setIsTop(Integer isTop) {
        this.isTop = isTop;
    }

    /**
     * Derives the pinned flag from isTop rather than from a stored boolean. Null gives false;
     * otherwise the value is compared with 1, so isTop 1 gives true while 0 or 2 give false.
     */
    public boolean isTopStatus() {
        // Needed before the comparison because comparing an Integer with an int unboxes it, and
        // unboxing null throws NullPointerException.
        if (getIsTop() == null) {
            return false;
        }
        return getIsTop() == VALUE_TOP_STATUS_YES;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public List<ForumContentDetailRecommendBean> getRecommend() {
        return recommend;
    }

    /**
     * The list may be null, and getRecommend() then returns null, so callers that iterate it must
     * guard.
     */
    public void setRecommend(List<ForumContentDetailRecommendBean> recommend) {
        this.recommend = recommend;
    }

    public String getShareFeedAvatar() {
        return shareFeedAvatar;
    }

    public void setShareFeedAvatar(String shareFeedAvatar) {
        this.shareFeedAvatar = shareFeedAvatar;
    }

    public String getShareFeedId() {
        return shareFeedId;
    }

    public void setShareFeedId(String shareFeedId) {
        this.shareFeedId = shareFeedId;
    }

    public String getShareFeedSubtitle() {
        return shareFeedSubtitle;
    }

    public void setShareFeedSubtitle(String shareFeedSubtitle) {
        this.shareFeedSubtitle = shareFeedSubtitle;
    }

    public String getShareFeedTitle() {
        return shareFeedTitle;
    }

    public void setShareFeedTitle(String shareFeedTitle) {
        this.shareFeedTitle = shareFeedTitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
