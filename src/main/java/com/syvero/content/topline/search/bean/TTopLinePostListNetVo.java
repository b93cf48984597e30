/*
 * Holds the headline block of a search response as a list of post results, null until set.
 */
package com.syvero.content.topline.search.bean;

import java.util.List;

/**
 * 搜索返回的头条块
 */
public class TTopLinePostListNetVo {
    private List<TTopLinePostVo> data;

    public List<TTopLinePostVo> getData() {
        return data;
    }

    public void setData(List<TTopLinePostVo> data) {
        this.data = data;
    }
}
