/*
 * A bean holding one list of TopLineNewsBean; getNewsRefer and setNewsRefer read and write the
 * newsList field directly.
 */
package com.syvero.content.topline.detail.impl;

import com.syvero.content.topline.detail.bean.TopLineNewsBean;

import java.util.List;

/**
 * 相关资讯
 */

public class ToplineDetailNewsOutput {

    private List<TopLineNewsBean> newsList;

    public List<TopLineNewsBean> getNewsRefer() {
        return newsList;
    }

    public void setNewsRefer(List<TopLineNewsBean> newsRefer) {
        this.newsList = newsRefer;
    }

}
