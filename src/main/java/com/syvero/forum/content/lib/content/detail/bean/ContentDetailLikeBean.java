/*
 * Adapts a ContentLikeBean into a detail row by copying its fields and reporting the like row
 * type.
 */
package com.syvero.forum.content.lib.content.detail.bean;

import com.syvero.forum.content.lib.content.detail.impl.ContentDetailOutput;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.like.bean.ContentLikeBean;

/**
 * 点赞列表中的一项, type 102
 */
public class ContentDetailLikeBean extends ContentLikeBean implements IContentDetailItemBean {

    /**
     * Copies eight properties one by one from likeBean; a property added to ContentLikeBean is not
     * carried over unless a line is added here. A null likeBean throws NullPointerException on the
     * first getter.
     */
    public ContentDetailLikeBean(ContentLikeBean likeBean) {
        setAuthor(likeBean.getAuthor());
        setFeedId(likeBean.getFeedId());
        setLikeId(likeBean.getLikeId());
        setCreateTime(likeBean.getCreateTime());
        setRemarkName(likeBean.getRemarkName());
        setRssId(likeBean.getRssId());
        setLikeScene(likeBean.getLikeScene());
        setExchanged(likeBean.isExchanged());
    }

    @Override
    public int getType() {
        return ContentDetailOutput.TYPE_LIKE;
    }
}
