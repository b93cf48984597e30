/*
 * Router endpoints under scheme toon and host forum that open forum screens. forumMain and
 * qrForumMain start ForumMainChangeActivity with a forumId extra, and forumRelation opens
 * ForumRelationActivity after setting up the logged-in user's database.
 */
package com.syvero.forum.provider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.forum.view.ForumMainChangeActivity;
import com.syvero.forum.view.ForumRelationActivity;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;
import com.welreren.content.business.db.DBManager;
import com.welreren.content.business.login.util.LoginUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 跳转圈子
 */
@RouterModule(host = "forum",scheme = "toon")
public class ContentForumProvider implements IRouter {

    @RouterPath("/forumMain")
    public void forumMain(Activity activity, String forumId, String feedId) {
        Bundle bundle = new Bundle();
        // An empty forumId falls back to feedId; forumId "" with feedId "f1" opens forum "f1".
        if (TextUtils.isEmpty(forumId) && !TextUtils.isEmpty(feedId)) {
            forumId = feedId;
        }
        bundle.putString("forumId", forumId);
        Intent intent = new Intent(activity, ForumMainChangeActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
    //二维码
    @RouterPath(value = "/qrForumMain")
    public void qrForumMain(Activity activity, String url) {
        Bundle bundle = new Bundle();
        // With an empty url the activity starts without a forumId extra.
        if (!TextUtils.isEmpty(url)) {
            String forumId = getQueryString(url, "forumId");
            bundle.putString("forumId", forumId);
        }
        Intent intent = new Intent(activity, ForumMainChangeActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @RouterPath("/forumRelation")
    public void forumRelation(Activity activity,int pageIndex){
        // The user's database is set up before starting an activity that may read it.
        initDB(activity);
        Intent intent = new Intent(activity, ForumRelationActivity.class);
        intent.putExtra("pageIndex",pageIndex);
        activity.startActivity(intent);
    }

    /**
     * 打开Activity前初始化DB
     */
    public void initDB(Activity activity) {
        String userId = LoginUtils.getInstance().getId();
        // With no logged-in user id the database setup is skipped.
        if (!TextUtils.isEmpty(userId)) {
            DBManager.getInstance().initDB(activity, userId);
        }
    }

    private Map<String, String> toMap(String url) {
        Map<String, String> map = null;
        // Returns null unless the url contains both "&" and "="; otherwise it splits on "&" and
        // then "=", so "a=1&b" gives a → "1" and b → "".
        if (url != null && url.indexOf("&") > -1 && url.indexOf("=") > -1) {
            map = new HashMap<>();
            String[] arrSplit = url.split("&");
            for (String strSplit : arrSplit) {
                String[] arrSplitEqual = strSplit.split("=");
                // 参数可能没有值
                map.put(arrSplitEqual[0], arrSplitEqual.length > 1 ? arrSplitEqual[1] : "");
            }

        }
        return map;
    }

    private String getQueryString(String url, String key) {
        // Returns "" when no map could be built, and null when the key is absent.
        if (toMap(url) != null) {
            return toMap(url).get(key);
        }
        return "";
    }

}
