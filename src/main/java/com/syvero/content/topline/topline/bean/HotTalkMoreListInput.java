/*
 * Paging input for HotTalkListContract.Model; reset clears endId so the next fetch asks for the
 * first page.
 */
package com.syvero.content.topline.topline.bean;

/**
 * 热议列表请求参数, endId为null时取第一页
 */
public class HotTalkMoreListInput {
    private String endId;

    public String getEndId() {
        return endId;
    }

    public void setEndId(String endId) {
        this.endId = endId;
    }

    public void reset() {
        endId = null;
    }
}
