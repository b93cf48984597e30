/*
 * Wraps the category list returned by requestObtainTypeList; list is null until it is set, so
 * readers should check it before iterating.
 */
package com.syvero.forum.content.content.bean;

import java.util.List;

/**
 * 小组的主题分类列表
 */
public class ObtainTypeListOutput {

    private List<TopicTypeListBean> list;

    public List<TopicTypeListBean> getList() {
        return list;
    }

    public void setList(List<TopicTypeListBean> list) {
        this.list = list;
    }
}
