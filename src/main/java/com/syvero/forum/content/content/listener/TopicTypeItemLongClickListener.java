/*
 * Callback for a long press on a category row; returning true marks the press as consumed.
 */
package com.syvero.forum.content.content.listener;

import com.syvero.forum.content.content.bean.TopicTypeListBean;

/**
 * 长按一个主题分类，返回是否消费
 */
public interface TopicTypeItemLongClickListener {

    boolean onLongClick(TopicTypeListBean topicTypeListBean);
}
