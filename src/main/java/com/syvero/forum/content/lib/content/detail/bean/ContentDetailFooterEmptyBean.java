/*
 * Row bean for the blank space under the comment/like list, carrying how tall that space should
 * be.
 */
package com.syvero.forum.content.lib.content.detail.bean;

import com.syvero.forum.content.lib.content.detail.impl.ContentDetailOutput;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;

/**
 * 评论/点赞列表底部留白, type 104
 */
public class ContentDetailFooterEmptyBean implements IContentDetailItemBean {

    /**
     * Defaults to 0, so a footer whose height was never set has no height.
     */
    private int emptyHeight;

    public int getEmptyHeight() {
        return emptyHeight;
    }

    public void setEmptyHeight(int emptyHeight) {
        this.emptyHeight = emptyHeight;
    }

    @Override
    public int getType() {
        return ContentDetailOutput.TYPE_COMMENT_LIKE_EMPTY_FOOTER;
    }
}
