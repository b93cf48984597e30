/*
 * Row bean for the comment/like tab header: the tab state and both counts.
 */
package com.syvero.forum.content.lib.content.detail.bean;

import com.syvero.forum.content.lib.content.detail.impl.ContentDetailOutput;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.impl.ContentDetailTabStatus;

/**
 * 评论/点赞tab, type 103
 */
public class ContentDetailTabBean implements IContentDetailItemBean {

    /**
     * Null until set; holds the ContentDetailTabStatus value for this tab row.
     */
    private ContentDetailTabStatus tabStatus;

    /**
     * Both counts are primitive ints defaulting to 0, so an unset tab row reads as zero likes and
     * zero comments rather than null.
     */
    private int likeCount;

    private int commentCount;

    public ContentDetailTabStatus getTabStatus() {
        return tabStatus;
    }

    public void setTabStatus(ContentDetailTabStatus tabStatus) {
        this.tabStatus = tabStatus;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    @Override
    public int getType() {
        return ContentDetailOutput.TYPE_COMMENT_LIKE_TAB;
    }
}
