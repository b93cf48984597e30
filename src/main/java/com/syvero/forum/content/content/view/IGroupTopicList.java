/*
 * Declares the listener a host implements to follow the embedded group topic list; it adds
 * RecyclerView scroll-state callbacks to the decoupled listener from the protocols module.
 */
package com.syvero.forum.content.content.view;

import android.support.v7.widget.RecyclerView;

import com.syvero.forum.protocols.forumcontent.IGroupTopicListDecouple;

/**
 * 小组主页中的主题列表
 */
public interface IGroupTopicList {

    /**
     * 宿主还需要列表滚动状态时实现
     */
    interface GroupTopicListListener extends IGroupTopicListDecouple.IGroupTopicListListenerDecouple {

        void onScrollStateChanged(RecyclerView recyclerView, int newState);
    }
}
