/*
 * Immutable request input that holds only a page number.
 */
package com.welreren.content.business.comment.impl;

import com.welreren.content.business.comment.IContentCommentListInput;

/**
 * 评论列表请求: page为0表示从第一页开始
 */
public class DefaultContentCommentListInput implements IContentCommentListInput {

    /**
     * There is no range check, so a negative value is passed through exactly as given.
     */
    private final int page;

    public DefaultContentCommentListInput(int page) {
        this.page = page;
    }

    @Override
    public int getPage() {
        return page;
    }
}
