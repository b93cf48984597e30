/*
 * Keeps a per-user read flag for URLs and opens URLs through the app router. markRead and isReaded
 * share one key, the current user id followed by the URL, so a flag set under one user id is not
 * seen under another. openUrl passes URLs starting with "toon" through unchanged and sends every
 * other URL through dealUrl first, which appends an encoded user payload and the app type.
 */
package com.syvero.interact.interactive.util;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.syvero.interact.interactive.bean.RecommendItemInput;
import com.syvero.interact.interactive.router.InteractiveRouter;
import com.syvero.interact.router.AppModuleRouter;
import com.syvero.interact.router.UserModuleRouter;
import com.syvero.interact.router.bean.UserBean;
import com.syvero.tutils.JsonConversionUtil;
import com.welreren.toon.common.utils.SharedPreferencesUtil;

import java.util.Map;

public class InteractiveUtil {
    public static String mTitle = "";
    public static String mEventName = "";

    /**
     * 标记阅读
     */
    public static void markRead(String url) {
        String uid = SharedPreferencesUtil.getInstance().getUserId();
        // The key is the user id followed by the URL; isReaded must build exactly the same key to
        // find this flag.
        SharedPreferencesUtil.getInstance().setObject(uid + url, true);
    }

    /**
     * 是否已读
     *
     * @return true 已读 false 未读
     */
    public static boolean isReaded(String url) {
        String uid = SharedPreferencesUtil.getInstance().getUserId();
        Boolean isReaded = SharedPreferencesUtil.getInstance().getObject(uid + url, Boolean.class);
        // A missing entry comes back as null and is reported as unread.
        return isReaded == null ? false : isReaded;
    }


    public static void openUrl(String url, String eventName, final Activity activity, String funcName, String funcContent) {
        if (!TextUtils.isEmpty(url)) {
            // Protocol URLs skip dealUrl, so they carry no user payload.
            if (url.startsWith("toon")) {
                openToonProtocol(activity, url, funcName);
            } else {
                String dealtUrl = dealUrl(url);
                new AppModuleRouter().openAppDisplay(activity, dealtUrl);
            }
        }
    }

    public static void openToonProtocol(final Activity activity, String targetUrl, String eventName) {
        new AppModuleRouter().openAppDisplay(activity, targetUrl);
    }

    /**
     * 处理Url
     */
    public static String dealUrl(String url) {
        // An empty URL yields an empty string without reading any user or auth data.
        if (url.length() <= 0) {
            return "";
        }
        UserBean userBean = UserModuleRouter.getUserInfo();
        RecommendItemInput bean = new RecommendItemInput();
        Map<String, String> authInfo = InteractiveRouter.getUserAuthInfo();
        // Missing user or auth info leaves the matching payload fields unset instead of failing.
        if (null != userBean) {
            bean.setUserId(userBean.getIdentityId());
            bean.setPhone(userBean.getMobile());
        }
        if (null != authInfo) {
            bean.setAuthLevel(authInfo.get("certLevel"));
            bean.setUserName(authInfo.get("certName"));
            bean.setToonNo(authInfo.get("toonNo"));
            bean.setSex(authInfo.get("sex"));
        }
        String authInfoStr = JsonConversionUtil.toJson(bean);

        // The JSON payload is encoded by RecommendDataEncDecUtil and then URI-escaped so it can
        // sit inside a query value.
        String dataStr = Uri.encode(RecommendDataEncDecUtil.encode(authInfoStr));
        // Picks the separator for the payload: "list" becomes "list?interactuser=D", "list?"
        // becomes "list?interactuser=D", and "list?a=1" becomes "list?a=1&interactuser=D";
        // toonType is then always added after an ampersand.
        if (url.contains("?")) {
            if (url.substring(url.length() - 1,url.length()).equals("?")){
                url += "interactuser=" + dataStr;
            }else{
                url += "&interactuser=" + dataStr;
            }
        } else {
            if (url.substring(url.length() -1).equals("?")){
                url += "interactuser=" + dataStr;
            }else{
                url += "?interactuser=" + dataStr;
            }
        }
        url += "&toonType=" + ToonMetaData.TOON_APP_TYPE;
        Log.e("interactiveUtil url ","url ==  " +  url);
        return url;
    }
}
