/*
 * Stateless row bean that only reports the comment-empty type, so any instance is interchangeable
 * with another.
 */
package com.syvero.forum.content.lib.content.detail.bean;

import com.syvero.forum.content.lib.content.detail.impl.ContentDetailOutput;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;

/**
 * 没有评论时的占位, type -2
 */
public class ContentDetailCommentEmptyBean implements IContentDetailItemBean {

    @Override
    public int getType() {
        return ContentDetailOutput.TYPE_COMMENT_EMPTY;
    }
}
