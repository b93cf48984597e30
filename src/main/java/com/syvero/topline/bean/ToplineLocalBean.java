/*
 * Pairs a page's news feed items with the header modules to be inserted among them, as a
 * Serializable bean with plain accessors and no logic of its own.
 */
package com.syvero.topline.bean;

import com.syvero.forum.content.bean.TrendsHomePageListItem;

import java.io.Serializable;
import java.util.List;

public class ToplineLocalBean implements Serializable{
    private List<TrendsHomePageListItem> news; //列表新闻动态
    private List<ToplineHeaderBean> headerList; //插入的应用信息

    public List<TrendsHomePageListItem> getNews() {
        return news;
    }

    public void setNews(List<TrendsHomePageListItem> news) {
        this.news = news;
    }

    public List<ToplineHeaderBean> getHeaderList() {
        return headerList;
    }

    public void setHeaderList(List<ToplineHeaderBean> headerList) {
        this.headerList = headerList;
    }
}
