/*
 * Lets the forum home page embed a topic list it does not build itself. The host calls init with
 * its activity, the group info, a state listener and a head view, then forwards pause, activity
 * results and destroy. The list reports scrolling, title resets, load start and end, and refresh
 * completion back through the nested listener.
 */
package com.syvero.forum.protocols.forumcontent;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 小组主页嵌入的话题列表
 */
public interface IGroupTopicListDecouple {

    void init(Activity activity, IContentGroupInfo iContentGroupInfo, IGroupTopicListListenerDecouple stateListener, View headView);

    void setGroupName(String groupName);

    void pullDown();

    void pullUp();

    void onPause();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDestroy();

    void createContent();

    void setRightBtnShowState(boolean isInGroup);

    /**
     * 话题列表的状态回调
     */
    interface IGroupTopicListListenerDecouple {

        void onScrolled(RecyclerView recyclerView, int dx, int dy);

        void resetTitle();

        void onLoadStart();

        void onLoadEnd();

        void onPullDownRefreshComplete();

        void onPullUpRefreshComplete();
    }
}
