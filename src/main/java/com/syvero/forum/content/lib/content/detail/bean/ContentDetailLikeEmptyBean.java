/*
 * Stateless placeholder row that reports the like-empty type; it carries no data, so instances are
 * interchangeable.
 */
package com.syvero.forum.content.lib.content.detail.bean;

import com.syvero.forum.content.lib.content.detail.impl.ContentDetailOutput;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;

/**
 * 没有点赞时的占位, type -3
 */
public class ContentDetailLikeEmptyBean implements IContentDetailItemBean {

    @Override
    public int getType() {
        return ContentDetailOutput.TYPE_LIKE_EMPTY;
    }
}
