/*
 * Mutable holder for one comment that serves both as the add-comment input, through
 * IContentCommentAddInput, and as the item type the presenter keeps in its list. Plain getters and
 * setters carry each field, except getFeedId, which prefers the author's identity id over the
 * stored feed id. The copying constructor takes only part of another input: content, pictures,
 * rssId, reply targets and the author's identity id, which lands in feedId rather than in author.
 */
package com.syvero.forum.content.lib.content.comment.bean;

import com.syvero.forum.content.lib.content.bean.ImageItem;
import com.syvero.forum.content.lib.content.comment.IContentCommentAddInput;
import com.welreren.content.business.bean.AuthorBean;

import java.util.List;
import java.util.Map;

public class ContentCommentBean implements IContentCommentAddInput {
    private String content;
    /**
     * When non-null, the author's identity id is what getFeedId returns, so feedId below is
     * ignored.
     */
    private AuthorBean author;
    private List<ImageItem> pictureList;
    private String rssId;
    private String contentId;
    private String toCommentId;
    private String toFeedId;
    private AuthorBean toAuthor;
    private String commentId;
    /**
     * Read by getFeedId only while author is null.
     */
    private String feedId;
    private String createTime;

    /**
     * Passed to callers of the input interface as stored; neither constructor sets it.
     */
    private Map<String, Object> extraInputParams;
    private String remarkName;
    private String toRemarkName;

    public ContentCommentBean() {
    }

    /**
     * A null input leaves every field null. Fields the copy does not take over, such as contentId,
     * author, toAuthor, commentId and extraInputParams, stay null.
     */
    public ContentCommentBean(IContentCommentAddInput input) {
        if (input == null) {
            return;
        }
        this.setContent(input.getContent());
        // The input must carry a non-null author. Its identity id is stored as feedId, so on the
        // copy getAuthor returns null while getFeedId still returns that id.
        this.setFeedId(input.getAuthor().getIdentityId());
        this.setPictureList(input.getPictureList());
        this.setRssId(input.getRssId());
        this.setToCommentId(input.getToCommentId());
        this.setToFeedId(input.getToFeedId());
    }

    @Override
    public String getContent() {
        return content;
    }

    /**
     * Read from the author's identity id, or the stored feed id when no author is set, and empty
     * when neither is set; requestDelComment sends nothing for a comment whose value here is empty.
     */
    public String getFeedId() {
        if (author == null) {
            return feedId == null ? "" : feedId;
        }
        return author.getIdentityId();
    }

    @Override
    public List<ImageItem> getPictureList() {
        return pictureList;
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
    public String getToCommentId() {
        return toCommentId;
    }

    @Override
    public String getToFeedId() {
        return toFeedId;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Has no effect on getFeedId while an author is set.
     */
    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setPictureList(List<ImageItem> pictureList) {
        this.pictureList = pictureList;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setToCommentId(String toCommentId) {
        this.toCommentId = toCommentId;
    }

    public void setToFeedId(String toFeedId) {
        this.toFeedId = toFeedId;
    }

    @Override
    public AuthorBean getAuthor() {
        return author;
    }

    /**
     * Setting an author makes its identity id take precedence over feedId in getFeedId.
     */
    public void setAuthor(AuthorBean author) {
        this.author = author;
    }

    @Override
    public AuthorBean getToAuthor() {
        return toAuthor;
    }

    public void setToAuthor(AuthorBean toAuthor) {
        this.toAuthor = toAuthor;
    }

    @Override
    public Map<String, Object> getExtraInputParams() {
        return extraInputParams;
    }

    public void setExtraInputParams(Map<String, Object> extraInputParams) {
        this.extraInputParams = extraInputParams;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getToRemarkName() {
        return toRemarkName;
    }

    public void setToRemarkName(String toRemarkName) {
        this.toRemarkName = toRemarkName;
    }

}
