/*
 * Response for the topline home page: a banner carousel, service entries, hot talk topics and a
 * page of news items, plus the hasMore paging flag. SpecialListBean uses the same banner,
 * contentList and hasMore types.
 */
package com.syvero.content.topline.topline.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 头条首页: 轮播、服务、热议与新闻列表
 */
public class ToplineMainListBean implements Serializable {
    private BannerGroupBean banner;
    /**
     * The lists are declared as ArrayList, not List, so the setters only accept ArrayList
     * instances.
     */
    private ArrayList<ToplineAppItemBean> apps;
    private ArrayList<ToplineHotTalkItemBean> hotTalks;
    private ArrayList<ToplineNewsItemBean> contentList;
    /**
     * Boxed, so it may be null; unboxing it without a check throws NullPointerException.
     */
    private Integer hasMore;

    public BannerGroupBean getBanner() {
        return banner;
    }

    public void setBanner(BannerGroupBean banner) {
        this.banner = banner;
    }

    public ArrayList<ToplineAppItemBean> getApps() {
        return apps;
    }

    public void setApps(ArrayList<ToplineAppItemBean> apps) {
        this.apps = apps;
    }

    public ArrayList<ToplineHotTalkItemBean> getHotTalks() {
        return hotTalks;
    }

    public void setHotTalks(ArrayList<ToplineHotTalkItemBean> hotTalks) {
        this.hotTalks = hotTalks;
    }

    public ArrayList<ToplineNewsItemBean> getContentList() {
        return contentList;
    }

    public void setContentList(ArrayList<ToplineNewsItemBean> contentList) {
        this.contentList = contentList;
    }

    public Integer getHasMore() {
        return hasMore;
    }

    public void setHasMore(Integer hasMore) {
        this.hasMore = hasMore;
    }
}
