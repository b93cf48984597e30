/*
 * Response of SpecialContract.Model.fetchSpecialList for one special: its title, a BannerGroupBean
 * carousel, the SpecialSubCategoryItem tabs and a page of ToplineNewsItemBean news. Its banner,
 * contentList and hasMore have the same types as in ToplineMainListBean, so both pages hand the
 * same news item type to their lists.
 */
package com.syvero.content.topline.topline.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 专题: 标题、轮播、子分类与新闻列表
 */
public class SpecialListBean implements Serializable {
    private String title;
    private BannerGroupBean banner;
    private List<SpecialSubCategoryItem> subCategoryList;
    private ArrayList<ToplineNewsItemBean> contentList;
    /**
     * hasMore is a boxed Integer, so it is null when absent; comparing it with an int unboxes it
     * and throws NullPointerException on null, so check first.
     */
    private Integer hasMore;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public BannerGroupBean getBanner() {
        return banner;
    }

    public void setBanner(BannerGroupBean banner) {
        this.banner = banner;
    }

    public List<SpecialSubCategoryItem> getSubCategoryList() {
        return subCategoryList;
    }

    public void setSubCategoryList(List<SpecialSubCategoryItem> subCategoryList) {
        this.subCategoryList = subCategoryList;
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
