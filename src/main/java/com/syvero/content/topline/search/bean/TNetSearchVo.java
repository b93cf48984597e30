/*
 * Holds an online search response split by type; only the headline block is modelled, and it is
 * null until set.
 */
package com.syvero.content.topline.search.bean;

/**
 * 在线搜索结果, 按搜索类型分块
 */
public class TNetSearchVo {
    private TTopLinePostListNetVo headline;

    public TTopLinePostListNetVo getHeadline() {
        return headline;
    }

    public void setHeadline(TTopLinePostListNetVo headline) {
        this.headline = headline;
    }
}
