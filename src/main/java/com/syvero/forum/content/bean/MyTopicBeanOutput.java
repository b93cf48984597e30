/*
 * One page of my topics, in the same ToonTrends form as GroupContentListOutput; hasMore is a
 * primitive int that reads 0 unless set.
 */
package com.syvero.forum.content.bean;

import java.util.List;

/**
 * 我的主题，hasMore为1时还有下一页
 */
public class MyTopicBeanOutput {

    private List<ToonTrends> groupContentList;

    private int hasMore;

    public List<ToonTrends> getGroupContentList() {
        return groupContentList;
    }

    public void setGroupContentList(List<ToonTrends> groupContentList) {
        this.groupContentList = groupContentList;
    }

    public int getHasMore() {
        return hasMore;
    }

    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }
}
