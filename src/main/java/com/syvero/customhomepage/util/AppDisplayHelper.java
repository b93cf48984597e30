/*
 * Opens an app display page from a title, URL and app ID after checking the required auth level.
 * The public entry points fill an OpenAuthAppInfo, validate the level through HomepageRouter,
 * store the resolved number in toonNo, append the person token to the URL when the app ID is
 * nonzero, and then route by URL prefix. The URL is edited in place on the passed object, so the
 * caller's instance ends up holding the final URL.
 */
package com.syvero.customhomepage.util;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.customhomepage.AppConfig;
import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.OpenAuthAppInfo;
import com.syvero.customhomepage.configs.ToonMetaData;
import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

public class AppDisplayHelper {

    public static final String TAG = "AppDisplayHelper";

    public static void openAppDisplayWithAuthInfo(Activity activity, String title, String url, String appId, int authLevel) {
        // An empty URL stops here, before any info object is built or any auth check runs.
        if (TextUtils.isEmpty(url))
            return;
        OpenAuthAppInfo appInfo = new OpenAuthAppInfo();
        appInfo.title = title;
        appInfo.url = url;
        appInfo.appId = appId;
        appInfo.requiredAuthLevel = authLevel;
        openAppDisplay(activity, appInfo);
    }

    public static void openAppDisplay(Activity activity, OpenAuthAppInfo openAuthAppInfo) {
        if (activity == null) {
            return;
        }

        // When the auth level check fails, nothing is opened and the URL is left untouched.
        if (!HomepageRouter.isAuthLevelValid(activity, openAuthAppInfo.requiredAuthLevel))
            return;

        openAuthAppInfo.toonNo = HomepageRouter.getToonNo(activity, openAuthAppInfo.requiredAuthLevel);

        // appId must parse as a long: an empty ID or the value zero skips the token, and a
        // non-numeric ID throws NumberFormatException from Long.valueOf.
        if (!TextUtils.isEmpty(openAuthAppInfo.appId) && Long.valueOf(openAuthAppInfo.appId) != 0) {
            appendPersonToken(openAuthAppInfo);
        }

        openToonAppDisplay(activity, openAuthAppInfo);
    }

    private static void openToonAppDisplay(Activity activity, OpenAuthAppInfo appDisplayInfo) {
        String url = appDisplayInfo.url;
        if (TextUtils.isEmpty(url))
            return;

        // A "MWAP:" prefix selects the MWAP route and is stripped first, so "MWAP:page" opens
        // "page"; any other URL goes to the plain app display route unchanged.
        if (url.startsWith("MWAP:")) {
            String realUrl = url.substring("MWAP:".length(), url.length());
            HomepageRouter.openMwapAppDisplay(activity,realUrl);
        } else {
            HomepageRouter.openAppDisplay(activity, url);
        }
    }

    private static void appendPersonToken(OpenAuthAppInfo openAuthAppInfo){
        // The separator depends on whether a query string already exists: "a" becomes
        // "a?personToken=" and "a?x=1" becomes "a?x=1&personToken=", and then the token from
        // AppConfig is appended.
        if (openAuthAppInfo.url.contains("?"))
            openAuthAppInfo.url += "&personToken=";
        else
            openAuthAppInfo.url += "?personToken=";
        String personToken = AppConfig.newInstance().getPersonToken();
        openAuthAppInfo.url += personToken;
    }

    private static void appendToonAppType(OpenAuthAppInfo openAuthAppInfo) {
        if (openAuthAppInfo.url.contains("?"))
            openAuthAppInfo.url += "&toonType=";
        else
            openAuthAppInfo.url += "?toonType=";
        openAuthAppInfo.url += ToonMetaData.TOON_APP_TYPE;
    }

    private static void appendToonCode(OpenAuthAppInfo openAuthAppInfo, String toonNo) {
        if (openAuthAppInfo.url.contains("?"))
            openAuthAppInfo.url += "&code=";
        else
            openAuthAppInfo.url += "?code=";
        openAuthAppInfo.url += toonNo;
    }

    private static boolean checkBjcaApp(Activity activity,OpenAuthAppInfo appDisplayInfo) {
        // The match is on the displayed title being equal to a localized string resource, not on
        // the app ID; on a match the activity and info are passed to the "BJCAProvider" router
        // path and true is returned.
        String bjcaTitle = activity.getResources().getString(R.string.hp_beijing_credit);
        if (TextUtils.equals(appDisplayInfo.title,bjcaTitle)) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("activity",activity);
            map.put("info",appDisplayInfo);
            AndroidRouter.open("toon", "BJCAProvider", "/startAppDisplay", map).call();
            return true;
        }
        return false;
    }
}
