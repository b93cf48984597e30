package com.syvero.forum.content.content.provider;

import android.app.Activity;
import android.content.Context;

import com.syvero.forum.protocols.forumcontent.AbstractGroupTopicListView;
import com.syvero.tlog.TLog;

/**
 * 小组内容模块对外的入口(toon://forumContentProvider)
 */
public class ForumContentProvider {

    private static final String GROUP_TOPIC_LIST_VIEW = "com.syvero.forum.content.content.view.GroupTopicListView";

    /**
     * 小组主页嵌入的话题列表; 话题列表所在的内容模块不在时返回 null
     */
    public static AbstractGroupTopicListView getGroupTopicListView(Activity activity) {
        try {
            return (AbstractGroupTopicListView) Class.forName(GROUP_TOPIC_LIST_VIEW)
                    .getConstructor(Context.class).newInstance(activity);
        } catch (Exception e) {
            TLog.logE("ForumContentProvider", "group topic list unavailable: " + e);
            return null;
        }
    }
}
