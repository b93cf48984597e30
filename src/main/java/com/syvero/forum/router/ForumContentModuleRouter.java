/*
 * Opens forum content screens and supplies a group topic list view to other modules. Each open
 * method builds a parameter map that starts with the calling Activity, adds its arguments under
 * the keys the forumContentProvider reads, and fires the matching path with call without returning
 * anything. A Reject callback logs scheme, host and path when routing fails. getGroupTopicListView
 * is the one method that skips AndroidRouter and calls ForumContentProvider directly.
 */
package com.syvero.forum.router;

import android.app.Activity;

import com.syvero.forum.content.content.provider.ForumContentProvider;
import com.syvero.forum.protocols.forumcontent.AbstractGroupTopicListView;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

public class ForumContentModuleRouter extends BaseForumModuleRouter {

    public static final String scheme = "toon";
    public static final String host = "forumContentProvider";
    private static final String path_openTopicTypeManageActivity = "/openTopicTypeManageActivity";
    private static final String path_openForumRichEditActivity = "/openForumRichEditActivity";
    private static final String path_openMyCommentActivity = "/openMyCommentActivity";
    private static final String path_openMyTopicActivity = "/openMyTopicActivity";
    private static final String path_openRefineListActivity = "/openRefineListActivity";
    private static final String path_openForumContentDetailActivity = "/openForumContentDetailActivity";
    private static final String path_openDecodeForumContentDetailActivity = "/openDecodeForumContentDetailActivity";
    private static final String path_getGroupTopicListView = "/getGroupTopicListView";

    /**
     * forumId is sent as feedId, sourceFeedId as groupFeedId and forumName as groupName. The
     * provider reads these keys, so renaming a parameter here must leave the key strings
     * unchanged.
     */
    public void openTopicTypeManageActivity(Activity activity, String forumId, String sourceFeedId, String forumName) {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("activity", activity);
        parameters.put("feedId", forumId);
        parameters.put("groupFeedId", sourceFeedId);
        parameters.put("groupName", forumName);
        AndroidRouter.open(scheme, host, path_openTopicTypeManageActivity, parameters).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path_openTopicTypeManageActivity);
            }
        });
    }

    /**
     * All four values are passed through unchanged under their keys. The key strings are the
     * contract with the provider and must match what it reads exactly.
     */
    public void openForumRichEditActivity(Activity activity, String feedId, String groupFeedId, String mClassifyId) {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("activity", activity);
        parameters.put("feedId", feedId);
        parameters.put("groupFeedId", groupFeedId);
        parameters.put("mClassifyId", mClassifyId);
        AndroidRouter.open(scheme, host, path_openForumRichEditActivity, parameters).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path_openForumRichEditActivity);
            }
        });
    }

    /**
     * code is sent as requestCode, the same key that every method in this class taking an int code
     * uses. The int is autoboxed into the Object map.
     */
    public void openMyCommentActivity(Activity activity,int code) {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("activity", activity);
        parameters.put("requestCode",code);
        AndroidRouter.open(scheme, host, path_openMyCommentActivity, parameters).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path_openMyCommentActivity);
            }
        });
    }

    public void openMyTopicActivity(Activity activity,int code) {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("activity", activity);
        parameters.put("requestCode",code);
        AndroidRouter.open(scheme, host, path_openMyTopicActivity, parameters).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path_openMyTopicActivity);
            }
        });
    }

    /**
     * The second string argument, named userId here, is sent under groupFeedId, while forumId goes
     * under feedId.
     */
    public void openRefineListActivity(Activity activity, String forumId, String userId,int code) {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("activity", activity);
        parameters.put("feedId", forumId);
        parameters.put("groupFeedId", userId);
        parameters.put("requestCode",code);
        AndroidRouter.open(scheme, host, path_openRefineListActivity, parameters).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path_openRefineListActivity);
            }
        });
    }

    /**
     * Keys do not follow parameter names: topicId goes under contentId, topicFeedId under forumId,
     * forumId under feedId and status under visitType. For example, arguments (a, "t1", "f2",
     * "g3", 1, 100) send contentId=t1, forumId=f2, feedId=g3, visitType=1 and requestCode=100.
     */
    public void openForumContentDetailActivity(Activity activity, String topicId, String topicFeedId, String forumId, int status,int code) {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("activity", activity);
        parameters.put("contentId", topicId);
        parameters.put("forumId", topicFeedId);
        parameters.put("feedId", forumId);
        parameters.put("visitType", status);
        parameters.put("requestCode",code);
        AndroidRouter.open(scheme, host, path_openForumContentDetailActivity, parameters).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path_openForumContentDetailActivity);
            }
        });
    }

    /**
     * The url argument is sent under the key code and visitType under cardType, next to
     * requestCode. Both ints are autoboxed.
     */
    public void openDecodeForumContentDetailActivity(Activity activity, String url, int visitType,int code) {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("activity", activity);
        parameters.put("code", url);
        parameters.put("cardType", visitType);
        parameters.put("requestCode",code);
        AndroidRouter.open(scheme, host, path_openDecodeForumContentDetailActivity, parameters).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path_openDecodeForumContentDetailActivity);
            }
        });
    }

    /**
     * Calls ForumContentProvider's static method directly, so no route is opened, no Reject
     * logging applies, and its result is returned as it is.
     */
    public AbstractGroupTopicListView getGroupTopicListView(Activity activity) {
        return ForumContentProvider.getGroupTopicListView(activity);
    }
}
