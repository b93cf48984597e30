/*
 * Opens Flutter pages in an activity with a new engine, for URLs whose part before "?" is a key of
 * pageName. Unknown URLs and any thrown error are swallowed. Both overloads report false in every
 * case.
 */
package com.syvero.flutter;

import android.content.Context;

import com.idlefish.flutterboost.containers.BoostFlutterActivity;
import com.syvero.tlog.TLog;

import java.util.HashMap;
import java.util.Map;

public class PageRouter {
    public static final String FLUTTER_PAGE_URL = "sample://flutterPage";

    /**
     * Maps the base of an incoming URL to the route given to the Flutter side; each current entry
     * maps to itself.
     */
    public static final Map<String, String> pageName = new HashMap<String, String>() {
        {
            put("thome://main_page", "thome://main_page");
            put("homepage://advertising", "homepage://advertising");
            put("homepage://switch_role", "homepage://switch_role");
        }
    };

    public static boolean openPageByUrl(Context context, String url, Map params) {
        return openPageByUrl(context, url, params, 0);
    }

    public static boolean openPageByUrl(Context context, String url, Map params, int requestCode) {
        String uri = url.split("\\?")[0];
        TLog.logI("openPageByUrl", uri);
        try {
            if (pageName.containsKey(uri)) {
                String nativePageUrl = pageName.get(uri);
                // Each open builds a fresh engine with a transparent background; the activity is
                // started with startActivity, so requestCode has no effect and no result comes
                // back.
                context.startActivity(
                        BoostFlutterActivity.withNewEngine()
                                .url(nativePageUrl)
                                .params(params)
                                .backgroundMode(BoostFlutterActivity.BackgroundMode.transparent)
                                .build(context));
                return false;
            } else {
                return false;
            }
        } catch (Throwable t) {
            // Catches Throwable, so a failure to start the activity also ends as false, with
            // nothing logged.
            return false;
        }
    }
}
