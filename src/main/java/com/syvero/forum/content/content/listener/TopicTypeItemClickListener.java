/*
 * Callback for a tap on one topic category row, passing that row's TopicTypeListBean.
 */
package com.syvero.forum.content.content.listener;

import com.syvero.forum.content.content.bean.TopicTypeListBean;

/**
 * 点击一个主题分类
 */
public interface TopicTypeItemClickListener {

    void onClick(TopicTypeListBean topicTypeListBean);
}
