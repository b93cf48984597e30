/*
 * Wraps a comment record as an item of the content detail list. It inherits every comment field,
 * can be built from an existing ContentCommentBean, and reports the comment item type so the list
 * can tell it apart from feed, picture, voice and other entries.
 */
package com.syvero.forum.content.lib.content.detail.bean;

import com.syvero.forum.content.lib.content.detail.impl.ContentDetailOutput;
import com.syvero.forum.content.lib.content.comment.bean.ContentCommentBean;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;

public class ContentDetailCommentBean extends ContentCommentBean implements IContentDetailItemBean {

    public ContentDetailCommentBean() {
    }

    /**
     * Copies eleven properties one by one through the getters and setters; any property not listed
     * here is left as the no-argument state leaves it.
     */
    public ContentDetailCommentBean(ContentCommentBean contentCommentBean) {
        this.setAuthor(contentCommentBean.getAuthor());
        this.setCommentId(contentCommentBean.getCommentId());
        this.setContent(contentCommentBean.getContent());
        this.setCreateTime(contentCommentBean.getCreateTime());
        this.setFeedId(contentCommentBean.getFeedId());
        this.setPictureList(contentCommentBean.getPictureList());
        this.setRssId(contentCommentBean.getRssId());
        this.setToCommentId(contentCommentBean.getToCommentId());
        this.setToAuthor(contentCommentBean.getToAuthor());
        this.setRemarkName(contentCommentBean.getRemarkName());
        this.setToRemarkName(contentCommentBean.getToRemarkName());
    }

    @Override
    public int getType() {
        return ContentDetailOutput.TYPE_COMMENT;
    }
}
