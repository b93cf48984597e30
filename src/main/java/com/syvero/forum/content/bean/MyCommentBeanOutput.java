package com.syvero.forum.content.bean;

import java.util.List;

/**
 * 我的评论，hasMore为1时还有下一页
 */
public class MyCommentBeanOutput {

    private List<MyCommentBean> commentList;

    /**
     * Primitive int, so it reads 0 when never set, which under the rule above means no further
     * page.
     */
    private int hasMore;

    public List<MyCommentBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<MyCommentBean> commentList) {
        this.commentList = commentList;
    }

    public int getHasMore() {
        return hasMore;
    }

    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }
}
