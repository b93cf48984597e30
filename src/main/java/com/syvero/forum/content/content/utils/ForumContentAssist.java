/*
 * Builds the launches for the group content screens. The two static methods pack their arguments
 * into Intent extras and start GroupTopicTypeActivity or TopicTypeManageActivity, returning
 * silently on a null activity and asking for no result. The instance method hands off to
 * TrendsAssist with group-specific extras.
 */
package com.syvero.forum.content.content.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.forum.content.content.view.GroupTopicTypeActivity;
import com.syvero.forum.content.content.view.TopicTypeManageActivity;
import com.welreren.content.business.oldeditor.TrendsAssist;

import java.util.HashMap;

/**
 * 打开小组内容的各页面
 */
public class ForumContentAssist {

    /**
     * 发帖的来源渠道：小组，发布结果按此渠道通知列表刷新
     */
    private static final int SOURCE_CHANNEL_FORUM = 1;

    /**
     * 某个分类下的主题列表
     */
    public static void openGroupTopicTypeActivity(Activity activity, int sourceChannel, String feedId, String groupFeedId,
                                                  String groupIdentity, String groupTypeName, String groupTypeId) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, GroupTopicTypeActivity.class);
        // Extras are looked up by key on the receiving side, so these key strings must stay in
        // step with what the opened screen reads; groupIdentity may be null.
        intent.putExtra("sourceChannel", sourceChannel);
        intent.putExtra("feedId", feedId);
        intent.putExtra("groupFeedId", groupFeedId);
        intent.putExtra("groupIdentity", groupIdentity);
        intent.putExtra("groupTypeName", groupTypeName);
        intent.putExtra("groupTypeId", groupTypeId);
        activity.startActivity(intent);
    }

    /**
     * 分类管理，isSort为true时进入排序
     */
    public static void openTopicTypeManageActivity(Activity activity, String groupName, String feedId, String groupFeedId,
                                                   boolean isSort) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, TopicTypeManageActivity.class);
        intent.putExtra("groupName", groupName);
        intent.putExtra("feedId", feedId);
        intent.putExtra("groupFeedId", groupFeedId);
        // The flag is stored under the key groupTypeSort, not isSort.
        intent.putExtra("groupTypeSort", isSort);
        activity.startActivity(intent);
    }

    /**
     * 在小组(可带分类)中发帖
     */
    public void openForumRichEditActivity(Activity activity, String feedId, String groupFeedId, String classifyId) {
        // Capacity 2 fits the most entries the map can get: groupFeedId always, plus classifyId
        // when it is set.
        HashMap<String, String> extra = new HashMap<>(2);
        extra.put("groupFeedId", groupFeedId);
        // TextUtils.isEmpty treats null and an empty string alike, so neither adds a classifyId
        // entry.
        if (!TextUtils.isEmpty(classifyId)) {
            extra.put("classifyId", classifyId);
        }
        TrendsAssist.openRichEditActivity(activity, feedId, null, extra, SOURCE_CHANNEL_FORUM);
    }
}
