/*
 * Opens search screens and a floating window under the tsearchProvider host. The big-search and
 * floating-window routes send the bigSearchBBS value as scene. The two group-search routes attach
 * a Reject that sends the route to printLog. skipToSerachActivity and openPostSearchActivity
 * return early when the activity is null.
 */
package com.syvero.forum.router;

import android.app.Activity;
import android.content.Context;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.Map;

public class SearchModelsRouter extends BaseForumModuleRouter {


    static private String host = "tsearchProvider";
    static private String scheme = "toon";
    /**
     * Sent as scene by skipToSerachActivity and showXunFeiWindow.
     */
    static private String ForumProject = "bigSearchBBS";
    private static final String path_skipToSerachActivity = "/openGreatSearchActivity";
    private static final String path_openPostSearchActivity = "/openPostSearchActivity";
    //t圈存在的方法
    private static final String OPEN_T_GROUP_SEARCH = "/openTGroupSearch";
    private static final String OPEN_T_GROUP_POST_SEARCH = "/openTGroupPostSearch";
    //讯飞浮动窗
    private static final String path_showXunFeiWindow = "/showXunFeiWindow";
    /**
     * Map keys used by the two group-search methods. The other methods write the same activity key
     * as a literal.
     */
    private static final String KEY_ACTIVITY = "activity";
    private static final String KEY_GROUPID = "groupId";

    /**
     * 跳转到大搜索Activity
     *
     * @param activity
     */
    public void skipToSerachActivity(Activity activity, String feedId, int requestCode) {
        // A null activity ends the call before any map is built, so no route is opened.
        if (activity == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("feedId", null);
        //根据项目值来判断是哪个项目调用大搜索的
        map.put("scene", ForumProject);
        map.put("requestCode", requestCode);

        CPromise cPromise = AndroidRouter.open(scheme, host, path_skipToSerachActivity, map);
        cPromise.call();
    }

    /**
     * 显示讯飞浮动窗口
     *
     * @param context
     */
    public void showXunFeiWindow(Context context) {
        Map<String, Object> map = new HashMap<>();
        // Any Context the caller passes is stored under the activity key.
        map.put("activity", context);
        map.put("scene", ForumProject);
        // The request code is fixed at 1 for this route.
        map.put("requestCode", 1);
        CPromise cPromise = AndroidRouter.open(scheme, host, path_showXunFeiWindow, map);
        cPromise.call();
    }

    /**
     * 打开搜索工作组页面
     *
     * @param activity
     */
    public void openTGroupSearch(Activity activity) {
        Map<String, Object> map = new HashMap<>();
        map.put(KEY_ACTIVITY, activity);
        CPromise cPromise = AndroidRouter.open(scheme, host, OPEN_T_GROUP_SEARCH, map);
        cPromise.call(new Reject() {
            @Override
            public void call(Exception e) {
                // printLog gets only the scheme, host and path here, with no class name.
                printLog(scheme, host, OPEN_T_GROUP_SEARCH);
            }
        });
    }

    /**
     * 打开搜索工作组帖子页面
     *
     * @param activity
     * @param groupId
     */
    public void openTGroupPostSearch(Activity activity, String groupId) {
        Map<String, Object> map = new HashMap<>();
        map.put(KEY_ACTIVITY, activity);
        map.put(KEY_GROUPID, groupId);
        CPromise cPromise = AndroidRouter.open(scheme, host, OPEN_T_GROUP_POST_SEARCH, map);
        cPromise.call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, OPEN_T_GROUP_POST_SEARCH);
            }
        });
    }

    /**
     * 跳转到圈内搜索帖子
     *
     * @param activity
     */
    public void openPostSearchActivity(Activity activity, String forumId, int requestCode) {
        // Same null guard as skipToSerachActivity.
        if (activity == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        // forumId is sent as bbsFeedId.
        map.put("bbsFeedId", forumId);
        map.put("requestCode", requestCode);

        CPromise cPromise = AndroidRouter.open(scheme, host, path_openPostSearchActivity, map);
        cPromise.call();
    }
}
