/*
 * Concrete like-list result with a settable total count and list of like beans. getLikeList
 * narrows the interface's wildcard list to ContentLikeBean, the type the model's list request is
 * bound to.
 */
package com.syvero.forum.content.lib.content.like.impl;

import com.syvero.forum.content.lib.content.like.IContentLikeListOutput;
import com.syvero.forum.content.lib.content.like.bean.ContentLikeBean;

import java.util.List;

/**
 * 点赞列表结果，likeCount为总数
 */
public class ContentLikeListOutput implements IContentLikeListOutput {

    /**
     * Boxed, so it is null until set, unlike a primitive count.
     */
    private Integer likeCount;
    private List<ContentLikeBean> likeList;

    @Override
    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    @Override
    public List<ContentLikeBean> getLikeList() {
        return likeList;
    }

    public void setLikeList(List<ContentLikeBean> likeList) {
        this.likeList = likeList;
    }
}
