/*
 * Public entry of the group content module: each method turns the caller's arguments into a screen
 * launch, either directly with an Intent or through ForumContentAssist and ContentDetailAssist.
 * The instance methods keep no state, so any instance behaves the same. The my-comment, my-topic
 * and refine openers do nothing on a null activity and start their screen for a result with the
 * given requestCode; the other methods leave null handling to the helper they call.
 */
package com.syvero.forum.content.content.provider;

import android.app.Activity;
import android.content.Intent;

import com.syvero.forum.content.content.utils.ForumContentAssist;
import com.syvero.forum.content.content.view.GroupTopicListView;
import com.syvero.forum.content.detail.ContentDetailAssist;
import com.syvero.forum.content.lib.content.bean.ContentDetailAssistBean;
import com.syvero.forum.content.view.MyCommentActivity;
import com.syvero.forum.content.view.MyTopicActivity;
import com.syvero.forum.protocols.forumcontent.AbstractGroupTopicListView;

/**
 * 小组内容模块对外的入口(toon://forumContentProvider)
 */
public class ForumContentProvider {

    /**
     * 我的主题
     */
    private static final int TOPIC_TYPE_MINE = 0;
    /**
     * 小组的精华主题
     */
    private static final int TOPIC_TYPE_REFINE = 2;

    /**
     * 小组主页嵌入的话题列表
     */
    public static AbstractGroupTopicListView getGroupTopicListView(Activity activity) {
        // Each call builds a new view bound to the activity; nothing is cached.
        return new GroupTopicListView(activity);
    }

    public void openTopicTypeManageActivity(Activity activity, String feedId, String groupFeedId) {
        // Delegates with a null groupName; the four-argument form always passes isSort false.
        openTopicTypeManageActivity(activity, feedId, groupFeedId, null);
    }

    public void openTopicTypeManageActivity(Activity activity, String feedId, String groupFeedId, String groupName) {
        ForumContentAssist.openTopicTypeManageActivity(activity, groupName, feedId, groupFeedId, false);
    }

    public void openForumRichEditActivity(Activity activity, String feedId, String groupFeedId, String mClassifyId) {
        // An empty or null classifyId opens the editor without a category, because
        // ForumContentAssist adds that extra only when it is non-empty.
        new ForumContentAssist().openForumRichEditActivity(activity, feedId, groupFeedId, mClassifyId);
    }

    public void openForumRichEditActivityByAgreement(Activity activity, String feedId, String groupFeedId, String classifyId) {
        // Same delegation as openForumRichEditActivity, reached under a second name.
        new ForumContentAssist().openForumRichEditActivity(activity, feedId, groupFeedId, classifyId);
    }

    public void openGroupTopicTypeActivity(Activity activity, int sourceChannel, String feedId, String groupFeedId,
                                           String groupIdentity, String groupTypeName, String groupTypeId) {
        ForumContentAssist.openGroupTopicTypeActivity(activity, sourceChannel, feedId, groupFeedId, groupIdentity,
                groupTypeName, groupTypeId);
    }

    /**
     * 身份未知，由分类页自己查询是否为小组成员
     */
    public void openGroupTopicTypeActivity(Activity activity, String feedId, String groupFeedId, String classifyId,
                                           String classifyName, int sourceChannel) {
        // Remaps this overload onto the helper's order: classifyName goes in as groupTypeName,
        // classifyId as groupTypeId, and groupIdentity is null.
        ForumContentAssist.openGroupTopicTypeActivity(activity, sourceChannel, feedId, groupFeedId, null,
                classifyName, classifyId);
    }

    public void openMyCommentActivity(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }
        activity.startActivityForResult(new Intent(activity, MyCommentActivity.class), requestCode);
    }

    public void openMyTopicActivity(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, MyTopicActivity.class);
        // The values 0 and 2 used by these two openers match the ones documented on
        // MyTopicContract.View.getTopicType.
        intent.putExtra("topicType", TOPIC_TYPE_MINE);
        activity.startActivityForResult(intent, requestCode);
    }

    public void openRefineListActivity(Activity activity, String feedId, String groupFeedId, int requestCode) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, MyTopicActivity.class);
        // The elite list also needs the group's ids, which the mine list does not get.
        intent.putExtra("topicType", TOPIC_TYPE_REFINE);
        intent.putExtra("feedId", feedId);
        intent.putExtra("groupFeedId", groupFeedId);
        activity.startActivityForResult(intent, requestCode);
    }

    public void openForumContentDetailActivity(Activity activity, String contentId, String forumId, String feedId,
                                               int visitType, int requestCode) {
        // contentId fills both content id arguments of the bean, followed by the fixed values -1
        // and 0.
        ContentDetailAssist.openForumDetailActivity(activity,
                new ContentDetailAssistBean(feedId, contentId, contentId, -1, 0), requestCode);
    }

    /**
     * 由内容号(code)打开内容详情，访问的名片取默认名片
     */
    public void openDecodeForumContentDetailActivity(Activity activity, String code, int cardType, int requestCode) {
        // Built like openForumContentDetailActivity, except that feedId is null and code takes
        // both content id positions.
        ContentDetailAssist.openForumDetailActivity(activity,
                new ContentDetailAssistBean(null, code, code, -1, 0), requestCode);
    }
}
