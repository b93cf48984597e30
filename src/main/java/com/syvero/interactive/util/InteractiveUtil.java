/*
 * Static helpers for read state and for opening links; openUrl chooses between a direct route and
 * the web app container, and dealUrl builds the query string for the container case.
 */
package com.syvero.interactive.util;

import android.app.Activity;
import android.text.TextUtils;

import com.solbeto.router.AndroidRouter;
import com.syvero.topline.util.ToplinePreferencesUtil;
import com.welreren.content.business.login.util.LoginUtils;
import com.welreren.toon.common.utils.AppContextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 互动的页面跳转与地址处理
 */
public class InteractiveUtil {

    /**
     * 是否已读
     *
     * @return true 已读 false 未读
     */
    public static boolean isReaded(String id) {
        // The read flag is stored under a per-user key built from the id; a missing entry reads as
        // unread.
        Boolean isReaded = ToplinePreferencesUtil.getInstance().getObject(ToplinePreferencesUtil.getInstance().getUserIdKey(id), Boolean.class);
        return isReaded == null ? false : isReaded;
    }

    /**
     * toon协议经路由打开, 其余地址处理后以网页应用打开
     *
     * @param personToken 地址是否带个人令牌
     */
    public static void openUrl(String url, Activity activity, String funcName, boolean personToken) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        if (url.startsWith("toon")) {
            AndroidRouter.open(url, params).call();
        } else {
            params.put("appUrl", dealUrl(url, personToken));
            AndroidRouter.open("toon", "tnwebappui", "/openapp", params).call();
        }
    }

    /**
     * 处理Url: 加上应用类型, 需要时加上个人令牌
     */
    public static String dealUrl(String url, boolean personToken) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        StringBuilder sb = new StringBuilder(url);
        // Picks the separator: no ? appends ?, a trailing ? or & appends nothing, otherwise &; for
        // example a/b becomes a/b?toonType=N and a/b?x=1 becomes a/b?x=1&toonType=N.
        if (!url.contains("?")) {
            sb.append("?");
        } else if (!url.endsWith("?") && !url.endsWith("&")) {
            sb.append("&");
        }
        // N comes from the toon_app_type meta-data, or 100 when it is absent.
        sb.append("toonType=").append(AppContextUtils.getIntMetaData("toon_app_type", 100));
        if (personToken) {
            // The token is appended as returned, without URL encoding.
            sb.append("&personToken=").append(LoginUtils.getInstance().getPersonToken());
        }
        return sb.toString();
    }
}
