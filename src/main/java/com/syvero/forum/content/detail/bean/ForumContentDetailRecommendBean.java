/*
 * Holds one recommended content entry for a content detail list: its content id, group feed id,
 * title, cover icon, creation time, group title and the left margin of its bottom separator.
 * getType returns the forum recommend item type constant. The forumFeed field is not set from the
 * entry's data: ForumContentDetailRecommendBinder fills it after fetching group info, then reads
 * it back to skip a repeat request and to open the group page.
 */
package com.syvero.forum.content.detail.bean;

import com.syvero.forum.content.detail.ForumContentDetailOutput;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.welreren.content.business.dependencies.bean.TNPFeed;

/**
 * 推荐内容，实体Bean
 **/
public class ForumContentDetailRecommendBean implements IContentDetailItemBean {

    private String contentId;
    private String groupFeedId;   // 群ID
    private String title; // 内容标题
    private String icon;  // 封面图
    /**
     * Boxed, so it can be unset; the binder passes it to DateUtil.getTimeCircle for the relative
     * time text.
     */
    private Long createTime;
    private String groupTitle; // 圈子群
    /**
     * The binder copies this into the bottom line's ConstraintLayout leftMargin, so it is in
     * pixels; the default is 0.
     */
    private int bottonLineMarginLeft; // 底部线条的左边距

    /**
     * Built by the binder from the first group returned for groupFeedId, holding that group's feed
     * id and name; null until such a request succeeds.
     */
    @Deprecated
    private TNPFeed forumFeed;    // 圈子Feed

    @Deprecated
    public TNPFeed getForumFeed() {
        return forumFeed;
    }

    @Deprecated
    public void setForumFeed(TNPFeed forumFeed) {
        this.forumFeed = forumFeed;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getGroupFeedId() {
        return groupFeedId;
    }

    public void setGroupFeedId(String groupFeedId) {
        this.groupFeedId = groupFeedId;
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

    @Override
    public int getType() {
        return ForumContentDetailOutput.TYPE_FORUM_RECOMMEND;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getBottonLineMarginLeft() {
        return bottonLineMarginLeft;
    }

    public void setBottonLineMarginLeft(int bottonLineMarginLeft) {
        this.bottonLineMarginLeft = bottonLineMarginLeft;
    }
}
