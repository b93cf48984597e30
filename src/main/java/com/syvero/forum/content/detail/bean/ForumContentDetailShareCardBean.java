/*
 * An author bean extended with a comment text, the id of a shared resource and that resource's own
 * author bean, shown as a share card in a content detail list. The inherited AuthorBean fields
 * describe the card's owner: ForumContentDetailShareCardBinder uses identityId as the frame feed
 * id and the shared bean's title as the card text. equals and hashCode extend the parent's
 * versions with the three added fields.
 */
package com.syvero.forum.content.detail.bean;

import com.syvero.forum.content.detail.ForumContentDetailOutput;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.welreren.content.business.bean.AuthorBean;

public class ForumContentDetailShareCardBean extends AuthorBean implements IContentDetailItemBean {

    private String commentContent; // 评论内容
    private String shareFeedId; // 转发资源Id
    private AuthorBean shareFeed; // 转发资源

    public ForumContentDetailShareCardBean(String identityId, String title, String target, String headUrl) {
        super(identityId, title, target, headUrl);
    }

    /**
     * Copies identity, title, target and avatar from authorBean, so authorBean must be non-null;
     * the comment and share fields start as null.
     */
    public ForumContentDetailShareCardBean(AuthorBean authorBean) {
        super(authorBean.getIdentityId(), authorBean.getTitle(), authorBean.getTarget(), authorBean.getAvatar());
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getShareFeedId() {
        return shareFeedId;
    }

    public void setShareFeedId(String shareFeedId) {
        this.shareFeedId = shareFeedId;
    }

    public AuthorBean getShareFeed() {
        return shareFeed;
    }

    public void setShareFeed(AuthorBean shareFeed) {
        this.shareFeed = shareFeed;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes rather than using instanceof, so a subclass instance never equals
        // this class.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        ForumContentDetailShareCardBean that = (ForumContentDetailShareCardBean) o;

        // Null-safe comparison: two null values count as equal, one null and one non-null do not.
        if (commentContent != null ? !commentContent.equals(that.commentContent) : that.commentContent != null)
            return false;
        if (shareFeedId != null ? !shareFeedId.equals(that.shareFeedId) : that.shareFeedId != null) return false;
        return shareFeed != null ? shareFeed.equals(that.shareFeed) : that.shareFeed == null;
    }

    @Override
    public int hashCode() {
        // Starts from the parent hash because equals also requires super.equals, keeping equal
        // objects on equal hashes; each null field adds 0.
        int result = super.hashCode();
        result = 31 * result + (commentContent != null ? commentContent.hashCode() : 0);
        result = 31 * result + (shareFeedId != null ? shareFeedId.hashCode() : 0);
        result = 31 * result + (shareFeed != null ? shareFeed.hashCode() : 0);
        return result;
    }

    @Override
    public int getType() {
        return ForumContentDetailOutput.TYPE_FORUM_SHARE_CARD;
    }
}
