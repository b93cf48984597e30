/*
 * Serializable holder for a post's thumbnail strip: a shared URL prefix, two counts, a layout
 * direction and the per-image items.
 */
package com.syvero.forum.content.lib.content.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 功能：动态缩略图，图片地址为 root + item的thumb；direction 0 横排，其余竖排
 */
public class TrendsThumbnailBean implements Serializable {

    private String root;
    /**
     * imgCount and total are kept as separate counts, and nothing here compares either against the
     * size of list.
     */
    private int imgCount;
    private int total;
    private int direction;
    /**
     * The list is stored and returned by reference, and its items must themselves be Serializable
     * for this bean to serialize.
     */
    private List<TrendsThumbnailBeanItem> list;

    public String getRoot() {
        return root;
    }

    public void setRoot(String root) {
        this.root = root;
    }

    public int getImgCount() {
        return imgCount;
    }

    public void setImgCount(int imgCount) {
        this.imgCount = imgCount;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public List<TrendsThumbnailBeanItem> getList() {
        return list;
    }

    public void setList(List<TrendsThumbnailBeanItem> list) {
        this.list = list;
    }
}
