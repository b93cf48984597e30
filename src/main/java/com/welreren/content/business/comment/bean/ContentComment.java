/*
 * Holds one comment as it arrives in a comment list response and as it is shown in the list:
 * author and target author, the ids of the comment, the commented object and its app, the text,
 * pictures, creation time and a type. The getters serve both the comment and list-item interfaces.
 * getItemType returns 3, which the binder factory maps to ContentCommentBinder. Only the raw
 * creation time is stored, and getCreateTimeText turns it into display text through DateUtil on
 * each call.
 */
package com.welreren.content.business.comment.bean;

import com.welreren.content.business.bean.AuthorBean;
import com.welreren.content.business.bean.img.ImageBean;
import com.welreren.content.business.comment.IContentComment;
import com.welreren.content.business.comment.IContentCommentItem;
import com.welreren.content.business.util.DateUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 评论对象
 */
public class ContentComment implements IContentCommentItem, IContentComment, Serializable {

    /**
     * Kept apart from commentId; the model reads commentId, not this field, to build the
     * previousId of the next page request.
     */
    protected String id;
    protected AuthorBean author;//评论人信息
    protected AuthorBean toAuthor;//被评论人信息
    private String commentId;//评论id
    private String rssId;//待评论的目标对象id
    private String contentId;//待评论的应用id
    private String toIdentityId;//被评论人identityId
    protected List<ImageBean> pictureList;// 图片列表
    private String content;//评论内容
    /**
     * Raw creation time; its display text is derived again on every getCreateTimeText call and is
     * never stored.
     */
    private long createTime;
    private int type;//评论类型

    public ContentComment() {
    }

    @Override
    public AuthorBean getAuthor() {
        return author;
    }

    @Override
    public String getCommentId() {
        return commentId;
    }

    @Override
    public String getCreateTimeText() {
        return DateUtil.getTimeCircle(createTime);
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public List<ImageBean> getPictureList() {
        return pictureList;
    }

    @Override
    public String getContentId() {
        return contentId;
    }

    @Override
    public String getRssId() {
        return rssId;
    }

    @Override
    public String getToIdentityId() {
        return toIdentityId;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public AuthorBean getToAuthor() {
        return toAuthor;
    }

    public void setToAuthor(AuthorBean toAuthor) {
        this.toAuthor = toAuthor;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setAuthor(AuthorBean author) {
        this.author = author;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPictureList(List<ImageBean> pictureList) {
        this.pictureList = pictureList;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public void setToIdentityId(String toIdentityId) {
        this.toIdentityId = toIdentityId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Must stay 3, because DefaultContentCommentBinderFactory casts every item that reports type 3
     * to ContentComment before building its binder.
     */
    @Override
    public int getItemType() {
        /** 评论条目类型 */
        return 3;
    }
}
