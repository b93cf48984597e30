/*
 * Carries the discovery page's category list in one list field; setList stores the caller's
 * reference as given, so it stays null until set.
 */
package com.syvero.forum.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 发现页的分类列表
 */
public class ForumDiscoveryClassifyResponse implements Serializable {

    private List<ForumDiscoveryClassifyBean> list;

    public List<ForumDiscoveryClassifyBean> getList() {
        return list;
    }

    public void setList(List<ForumDiscoveryClassifyBean> list) {
        this.list = list;
    }
}
