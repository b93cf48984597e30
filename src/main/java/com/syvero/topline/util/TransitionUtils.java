/*
 * Opens other app screens through AndroidRouter "toon" routes: an app service page, a group's main
 * page and the search page. Each method packs the activity and its arguments into a map under the
 * keys the provider reads.
 */
package com.syvero.topline.util;

import android.app.Activity;
import android.support.v4.util.ArrayMap;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

public class TransitionUtils {

    /**
     * 跳转应用页面
     */
    public static void jumpAppService(Activity activity, Long appId, String appName, String appData, int type, String url, int isAuth) {
        // The app fields are nested in an inner map under "map"; appData is sent as appUrl and url
        // is sent as androidUrl.
        Map<String, Object> map = new HashMap<>();
        map.put("appId",appId);
        map.put("appTitle",appName);
        map.put("appUrl",appData);
        map.put("appType",type);
        map.put("androidUrl",url);
        map.put("isAuthentication",isAuth);
        Map<String, Object> maps = new HashMap<>();
        maps.put("activity", activity);
        maps.put("map", map);
        AndroidRouter.open("toon", "homeProvider", "/jumpAppForMap",
                maps).call();
    }


    /**
     * 跳转群组
     */
    public static void jumpGroup(Activity activity, String visitFeedId, String forumId) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("activity", activity);
        maps.put("visitFeedId", visitFeedId);
        maps.put("forumId", forumId);
        // The source tag and request code are fixed, so every group opened from here reports
        // "topline" and 111.
        maps.put("group_source", "topline");
        maps.put("requestCode", 111);
        AndroidRouter.open("toon", "forumFeedProvider", "/toForumMainActivity_1",maps).call();
    }

    /**
     * 打开搜索页面
     *
     * @param activity    启动Activity对象
     * @param scene       搜索场景
     * @param feedId      名片feedId
     * @param requestCode 请求码
     */
    public static void openSearchNoticeActivity(Activity activity, String scene, String feedId, int requestCode) {
        ArrayMap<String, Object> maps = new ArrayMap<>();
        maps.put("activity", activity);
        maps.put("feedId", feedId);
        maps.put("scene", scene);
        maps.put("requestCode", requestCode);
        // The empty Reject ignores routing failures.
        AndroidRouter.open("toon", "searchProvider", "/openGreatSearchActivity", maps).call(new Reject() {
            @Override
            public void call(Exception e) {
            }
        });
    }
}
